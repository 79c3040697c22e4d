/*
 * Supplies microphone preview bitmaps and passes a microphone choice onward by index.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.interactor

import android.graphics.Bitmap

interface MicrophoneInteractor {
    fun getMicrophoneGraphList(): MutableList<Bitmap>

    fun selectMicrophone(position: Int)
}
