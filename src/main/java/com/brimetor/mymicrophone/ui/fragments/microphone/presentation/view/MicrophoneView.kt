/*
 * Contract the presenter uses to drive the microphone screen: switch panels to a target height and
 * fill in details.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.presentation.view

import android.graphics.Bitmap
import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

interface MicrophoneView: MvpView {

    fun showGraphicList(height: Int)
    fun hideGraphicList(height: Int)
    fun setSettingMic(micText: String, bitmap: Bitmap)
    fun setSelectButton(micUse: Int, isActive: Boolean)

}
