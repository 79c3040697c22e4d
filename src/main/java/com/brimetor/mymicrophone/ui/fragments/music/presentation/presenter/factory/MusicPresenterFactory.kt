/*
 * Builds a music presenter from the app-wide managers returned by App.getManagers. Each call
 * creates a new MusicInteractorImpl around the file, storage and audio managers and a new
 * MusicPresenterImpl on top of it. Presenters made by separate calls therefore share the managers
 * but not the interactor.
 */
package com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter.factory

import android.content.Context
import com.brimetor.mymicrophone.App
import com.brimetor.mymicrophone.ui.fragments.music.interactor.MusicInteractor
import com.brimetor.mymicrophone.ui.fragments.music.interactor.impl.MusicInteractorImpl
import com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter.MusicPresenter
import com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter.impl.MusicPresenterImpl

class MusicPresenterFactory {
    companion object {
        fun createPresenter(context: Context): MusicPresenter {
            val managers = App.getManagers(context)
            val interactor: MusicInteractor = MusicInteractorImpl(
                managers.fileManager,
                managers.storageManager,
                managers.audioManager
            )
            return MusicPresenterImpl(interactor)
        }
    }
}
