/*
 * Forwards microphone requests to two managers. The bitmap list comes straight from
 * MicrophoneManager, and a selection by index goes to AudioManager. The class keeps no state of
 * its own.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.interactor.impl

import android.graphics.Bitmap

import com.brimetor.mymicrophone.data.manager.audio.AudioManager
import com.brimetor.mymicrophone.data.manager.microphone.MicrophoneManager
import com.brimetor.mymicrophone.ui.fragments.microphone.interactor.MicrophoneInteractor

class MicrophoneInteractorImpl(private val microphoneManager: MicrophoneManager, private val audioManager: AudioManager) : MicrophoneInteractor {

    override fun getMicrophoneGraphList(): MutableList<Bitmap> {
        return microphoneManager.microphoneGraphList
    }

    override fun selectMicrophone(position: Int) {
        audioManager.selectMicrophone(position)
    }
}
