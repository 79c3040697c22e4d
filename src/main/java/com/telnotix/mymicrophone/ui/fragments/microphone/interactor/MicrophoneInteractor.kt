/*
 * Lists the data calls the microphone screen needs: one graph bitmap per microphone, and applying
 * a microphone by index.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.interactor

import android.graphics.Bitmap
import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor

interface MicrophoneInteractor : MvpInteractor {
    fun getMicrophoneGraphList(): List<Bitmap>
    fun selectMicrophone(position: Int)
}
