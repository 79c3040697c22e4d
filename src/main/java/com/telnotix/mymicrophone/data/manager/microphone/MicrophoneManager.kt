/*
 * Declares a single call that returns a list of Bitmap images.
 */
package com.telnotix.mymicrophone.data.manager.microphone

import android.graphics.Bitmap

interface MicrophoneManager {
    fun getMicrophoneGraphList(): List<Bitmap>
}
