/*
 * Declares the main menu presenter's entry points: one handler per toggle button taking its
 * checked state, the sound value and engine setup passed down, and the privacy policy and terms of
 * service links.
 */
package com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter

import com.brimetor.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.view.MainMenuView

interface MainMenuPresenter : MvpPresenter<MainMenuView> {
    fun onVolumeButtonClick(checked: Boolean)
    fun onSettingsButtonClick(checked: Boolean)
    fun onPowerButtonClick(checked: Boolean)
    fun onRecordButtonClick(checked: Boolean)
    fun setSoundValue(value: Int)
    fun initializeEngine()

    fun onPrivacyPolicyClick()

    fun onToSClick()
}
