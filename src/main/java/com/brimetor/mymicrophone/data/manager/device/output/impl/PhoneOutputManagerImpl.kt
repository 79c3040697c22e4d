/*
 * Switches phone output through the system AudioManager: each call sets the mode to normal, then
 * to in-call, then sets the speakerphone flag from the argument.
 */
package com.brimetor.mymicrophone.data.manager.device.output.impl

import android.content.Context
import android.media.AudioManager
import com.brimetor.mymicrophone.data.manager.device.output.PhoneOutputManager

class PhoneOutputManagerImpl(private val context: Context) : PhoneOutputManager {

    /**
     * Enable phone output
     */
    override fun enablePhoneOtput(enable: Boolean) {
        // The AudioManager is looked up again on every call; nothing is kept between calls.
        val audiomanager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audiomanager.mode = AudioManager.MODE_NORMAL
        audiomanager.mode = AudioManager.MODE_IN_CALL
        audiomanager.isSpeakerphoneOn = enable
    }
}
