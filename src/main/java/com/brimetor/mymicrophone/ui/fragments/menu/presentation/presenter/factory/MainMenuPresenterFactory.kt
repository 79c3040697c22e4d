/*
 * Builds a MainMenuPresenter by taking the app-wide managers from App.getManagers, wrapping them
 * in a MainMenuInteractorImpl and passing that interactor with the context to
 * MainMenuPresenterImpl, so each call returns a new presenter and interactor.
 */
package com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter.factory

import android.content.Context

import com.brimetor.mymicrophone.App
import com.brimetor.mymicrophone.ui.fragments.menu.interactor.impl.MainMenuInteractorImpl
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter.MainMenuPresenter
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter.impl.MainMenuPresenterImpl

class MainMenuPresenterFactory {

    companion object {

        @JvmStatic
        fun createPresenter(context: Context) : MainMenuPresenter {
            val managers = App.getManagers(context)
            val audioManager = managers.audioManager
            val fileManager = managers.fileManager
            val storageManager = managers.storageManager
            // The constructor takes storageManager before fileManager, the reverse of the order
            // they are read here.
            val interactor = MainMenuInteractorImpl(audioManager, storageManager, fileManager)
            return MainMenuPresenterImpl(context, interactor)
        }
    }
}
