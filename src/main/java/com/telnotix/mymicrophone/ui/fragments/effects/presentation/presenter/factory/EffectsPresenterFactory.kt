/*
 * Builds the effects presenter from the app's shared managers. The interactor gets the audio and
 * storage managers plus a lambda that calls isPremiumActivated again on every use, so premium
 * status is read fresh rather than captured once.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter.factory

import android.content.Context
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.ui.fragments.effects.interactor.EffectsInteractor
import com.telnotix.mymicrophone.ui.fragments.effects.interactor.impl.EffectsInteractorImpl
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter.EffectsPresenter
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter.impl.EffectsPresenterImpl

class EffectsPresenterFactory {
    companion object {
        fun createPresenter(
            context: Context,
            isPremiumActivated: () -> Boolean
        ): EffectsPresenter {
            val managers = App.getManagers(context)
            val interactor: EffectsInteractor =
                EffectsInteractorImpl(managers.audioManager, managers.storageManager) { isPremiumActivated.invoke() }
            // The presenter gets the same premium check directly, and constructing it calls
            // interactor.initializeEngine() from its init block.
            return EffectsPresenterImpl(context, interactor, isPremiumActivated)
        }
    }
}
