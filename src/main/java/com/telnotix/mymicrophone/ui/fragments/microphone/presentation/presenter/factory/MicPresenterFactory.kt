/*
 * Builds a microphone presenter from the app's shared managers. It wraps the microphone, audio and
 * storage managers in an interactor, then passes that interactor, the context and the premium
 * check to the presenter.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter.factory

import android.content.Context
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.ui.fragments.microphone.interactor.impl.MicrophoneInteractorImpl
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter.MicPresenter
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter.impl.MicPresenterImpl

class MicPresenterFactory {
    companion object {
        /**
         * The premium check is passed as a function, so the presenter asks for the current state
         * on each selection.
         */
        fun createPresenter(context: Context, isPremiumActivated: () -> Boolean): MicPresenter {
            val managers = App.getManagers(context)
            val interactor = MicrophoneInteractorImpl(
                managers.microphoneManager,
                managers.audioManager,
                managers.storageManager
            )
            return MicPresenterImpl(context, interactor, isPremiumActivated)
        }
    }
}
