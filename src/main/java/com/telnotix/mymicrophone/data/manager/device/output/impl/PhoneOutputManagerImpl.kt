/*
 * Gets the system AudioManager on every call, puts audio into in-call mode and sets the
 * speakerphone flag from the argument.
 */
package com.telnotix.mymicrophone.data.manager.device.output.impl

import android.content.Context
import android.media.AudioManager

import com.telnotix.mymicrophone.data.manager.device.output.PhoneOutputManager

class PhoneOutputManagerImpl(private val context: Context) : PhoneOutputManager {
    override fun enablePhoneOutput(enabled: Boolean) {
        val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        audioManager.let {
            // The mode always ends as MODE_IN_CALL whatever enabled is; passing through
            // MODE_NORMAL first makes the final assignment a change of mode rather than a repeat
            // of the same value.
            audioManager.mode = AudioManager.MODE_NORMAL
            audioManager.mode = AudioManager.MODE_IN_CALL
            // Only this flag follows the argument: true turns the speakerphone on and false turns
            // it off.
            audioManager.isSpeakerphoneOn = enabled
        }
    }
}
