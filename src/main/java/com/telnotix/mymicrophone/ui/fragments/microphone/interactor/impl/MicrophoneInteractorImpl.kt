/*
 * Serves the microphone screen by passing work to managers. Graphs come straight from the
 * microphone manager. Selection turns an index into stored settings, which the audio manager then
 * applies.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.interactor.impl

import android.graphics.Bitmap
import com.telnotix.mymicrophone.data.manager.audio.AudioManager
import com.telnotix.mymicrophone.data.manager.microphone.MicrophoneManager
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.ui.fragments.microphone.interactor.MicrophoneInteractor

class MicrophoneInteractorImpl(
    private val microphoneManager: MicrophoneManager,
    private val audioManager: AudioManager,
    private val storageManager: StorageManager
) : MicrophoneInteractor {

    override fun getMicrophoneGraphList(): List<Bitmap> = microphoneManager.getMicrophoneGraphList()

    override fun selectMicrophone(position: Int) {
        // The position indexes the stored microphone settings, so it must be a valid index into
        // them.
        audioManager.selectMicrophone(storageManager.getMicSettings()[position])
    }
}
