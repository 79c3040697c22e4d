/*
 * Defines the microphone screen's presenter: stepping through microphone settings, showing or
 * hiding the graph list, and choosing a microphone either by an explicit index or by the setting
 * currently shown.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter

import android.graphics.Bitmap

import com.brimetor.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneView

interface MicPresenter : MvpPresenter<MicrophoneView> {

    fun viewIsReady()

    fun onClickInfoButton(checked: Boolean)
    fun onPreviousClick()
    fun onNextClick()
    fun getMicrophoneGraphList(): MutableList<Bitmap>
    fun selectMicrophone(position: Int)
    fun getSelectMicrophone(): Int
    fun setMicHeight(height: Int)
    /**
     * Chooses the setting currently on screen rather than taking an index.
     */
    fun selectMicrophone()
}
