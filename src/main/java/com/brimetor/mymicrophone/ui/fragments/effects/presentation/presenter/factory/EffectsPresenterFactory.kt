/*
 * Builds a ready EffectsPresenter from a Context by taking the managers App.getManagers returns
 * and wiring them into a new EffectsInteractorImpl.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter.factory

import android.content.Context

import com.brimetor.mymicrophone.App
import com.brimetor.mymicrophone.ui.fragments.effects.interactor.impl.EffectsInteractorImpl
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter.EffectsPresenter
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter.impl.EffectsPresenterImpl

class EffectsPresenterFactory {

    companion object {
        /**
         * Each call creates a new interactor and presenter; the same context goes both to
         * App.getManagers and to the presenter.
         */
        fun createPresenter(context: Context): EffectsPresenter {
            val managers = App.getManagers(context)
            val interactor = EffectsInteractorImpl(
                managers.fileManager,
                managers.storageManager,
                managers.audioManager
            )
            return EffectsPresenterImpl(
                context,
                interactor
            )
        }
    }
}
