/*
 * Callbacks a microphone presenter uses to swap the list and detail panels, fill in microphone
 * details and update the select button.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view

import android.graphics.Bitmap
import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface MicrophoneView : MvpView {
    fun showGraphicList(height: Int)
    fun hideGraphicList(height: Int)
    fun setSettingMic(micText: String, micImage: Bitmap)
    fun setSelectButton(micUse: Int, isUsed: Boolean)
}
