/*
 * Builds a music presenter by wiring the audio and storage managers from App.getManagers into a
 * new interactor. Each call returns a fresh interactor and presenter pair.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.factory

import android.content.Context
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.ui.fragments.music.interactor.impl.MusicInteractorImpl
import com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.MusicPresenter
import com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.impl.MusicPresenterImpl

class MusicPresenterFactory {
    companion object {
        fun createPresenter(context: Context): MusicPresenter {
            val managers = App.getManagers(context)
            val interactor = MusicInteractorImpl(
                managers.audioManager,
                managers.storageManager
            )
            return MusicPresenterImpl(interactor)
        }
    }
}
