/*
 * Declares the calls a main-menu presenter can make on its screen: recording and save events,
 * volume and record progress, saved and not-saved state, showing the privacy policy and terms, and
 * visibility changes for several controls.
 */
package com.brimetor.mymicrophone.ui.fragments.menu.presentation.view

import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

interface MainMenuView : MvpView {

    fun onPowerButton()

    fun saveRecordEvent()

    fun toggleRecButton(visible: Boolean)

    fun setVolumeProgress(progress: Int)

    /**
     * Visibility is passed as an Int here and in the other set*Visibility calls, while
     * toggleRecButton takes a Boolean.
     */
    fun setVolumeViewVisibility(visibility: Int)

    fun hidePrivacyPolicy()

    fun setNotSavedVisibility(visibility: Int)

    fun setSavedVisibility(visibility: Int)

    fun showPrivacyPolicy(privacyUrl: String)

    fun showToS(tos: String)

    fun setRecordProgress(progress: Int)

    fun setSettingsVisibility(visibility: Int)

    fun setVolumeButtonVisibility(visibility: Int)

    fun setDurationVisibility(visibility: Int)
}
