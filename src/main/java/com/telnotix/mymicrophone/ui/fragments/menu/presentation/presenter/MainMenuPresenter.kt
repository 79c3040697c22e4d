/*
 * Actions the main-menu screen forwards to its presenter: toggle-button clicks with their new
 * checked state, volume changes, engine start, view teardown and the privacy policy link.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter

import com.telnotix.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.MainMenuView

interface MainMenuPresenter : MvpPresenter<MainMenuView> {
    fun onPowerButtonClick(checked: Boolean)
    fun onSettingsButtonClick(checked: Boolean)
    fun onVolumeButtonClick(checked: Boolean)
    fun onRecordButtonClick(checked: Boolean)
    fun onViewDestroyed()
    fun setSoundValue(value: Int)
    fun initializeEngine()

    fun onPrivacyPolicyClick()
}
