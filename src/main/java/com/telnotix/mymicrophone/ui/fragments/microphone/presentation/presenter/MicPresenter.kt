/*
 * Declares what the microphone screen calls on its presenter: setup once the view is ready,
 * stepping through microphones, toggling the graph list, selecting a microphone, and reading the
 * stored choice and condenser count.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter

import android.graphics.Bitmap
import com.telnotix.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneView

interface MicPresenter: MvpPresenter<MicrophoneView> {
    fun viewIsReady()
    fun onClickInfoButton(checked: Boolean)
    fun onPreviousClick()
    fun onNextClick()
    fun getMicrophoneGraphList(): List<Bitmap>
    fun selectMicrophone(position: Int)
    fun selectMicrophone()
    fun getSelectMicrophone(): Int
    fun getCondenserRecCount(): Int
    fun setMicHeight(height: Int)
}
