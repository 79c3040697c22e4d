/*
 * Interface that hands out a list of bitmaps for the microphone graph.
 */
package com.brimetor.mymicrophone.data.manager.microphone

import android.graphics.Bitmap

interface MicrophoneManager {

    fun getMicrophoneGraphList(): List<Bitmap>
}
