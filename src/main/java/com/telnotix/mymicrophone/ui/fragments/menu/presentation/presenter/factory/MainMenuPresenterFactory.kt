/*
 * Builds the main-menu presenter from the application's shared managers. It looks up the Managers
 * for the given context and wires their audio, storage, file and recording-saver managers into a
 * new interactor. That interactor is then handed to the presenter.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter.factory

import android.content.Context

import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.data.manager.Managers
import com.telnotix.mymicrophone.ui.fragments.menu.interactor.MainMenuInteractor
import com.telnotix.mymicrophone.ui.fragments.menu.interactor.impl.MainMenuInteractorImpl
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter.MainMenuPresenter
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter.impl.MainMenuPresenterImpl

class MainMenuPresenterFactory {
    companion object {
        @JvmStatic
        fun createPresenter(
            context: Context,
            isPremiumActivated: () -> Boolean
        ): MainMenuPresenter {
            val managers: Managers = App.getManagers(context)
            val interactor: MainMenuInteractor = MainMenuInteractorImpl(
                managers.audioManager,
                managers.storageManager,
                managers.fileManager,
                managers.recordingSaver
            )
            // The premium check is wrapped rather than evaluated here, so the presenter asks it
            // again at every decision.
            return MainMenuPresenterImpl(context, interactor) { isPremiumActivated() }
        }
    }
}
