/*
 * Builds a records presenter. It takes the storage, file and audio managers from the
 * application-wide container for the given context, wraps them in an interactor and passes that
 * interactor to the presenter.
 */
package com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter.factory

import android.content.Context

import com.brimetor.mymicrophone.App
import com.brimetor.mymicrophone.ui.fragments.records.interactor.impl.RecordsInteractorImpl
import com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter.RecordsPresenter
import com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter.impl.RecordsPresenterImpl

class RecordsPresenterFactory {
    companion object {
        @JvmStatic
        fun createPresenter(context: Context): RecordsPresenter {
            val managers = App.getManagers(context)
            val interactor = RecordsInteractorImpl(managers.storageManager,
                managers.fileManager, managers.audioManager)
            return RecordsPresenterImpl(interactor)
        }
    }
}
