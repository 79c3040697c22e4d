/*
 * Builds a microphone presenter wired to the app-wide managers. It fetches them from App with the
 * given context, wraps the microphone and audio managers in an interactor, and hands the context
 * and interactor to MicPresenterImpl. Each call creates a new interactor and a new presenter.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter.factory

import android.content.Context

import com.brimetor.mymicrophone.App
import com.brimetor.mymicrophone.data.manager.Managers
import com.brimetor.mymicrophone.ui.fragments.microphone.interactor.MicrophoneInteractor
import com.brimetor.mymicrophone.ui.fragments.microphone.interactor.impl.MicrophoneInteractorImpl
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter.MicPresenter
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter.impl.MicPresenterImpl

class MicPresenterFactory {
    companion object {
        fun createPresenter(context: Context): MicPresenter {
            val managers: Managers = App.getManagers(context)
            val interactor: MicrophoneInteractor = MicrophoneInteractorImpl(managers.microphoneManager, managers.audioManager)
            return MicPresenterImpl(context, interactor)
        }
    }
}
