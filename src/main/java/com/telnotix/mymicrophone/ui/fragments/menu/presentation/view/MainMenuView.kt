/*
 * Declares the calls a main-menu presenter makes on its screen. Visibility setters take Android
 * View visibility constants and progress setters take plain integers. The rest open a link or an
 * activity, close the screen, log a saved recording or report a recording failure.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.view

import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface MainMenuView : MvpView {

    fun setVolumeButtonVisibility(visibility: Int)

    fun onPowerButton()

    fun toggleRecButton(checked: Boolean)

    fun setDurationVisibility(visibility: Int)

    fun setRecordProgress(progress: Int)

    fun setSavedVisibility(visibility: Int)

    fun setNotSavedVisibility(visibility: Int)

    fun setVolumeViewVisibility(visibility: Int)

    fun setVolumeProgress(progress: Int)

    fun setSettingsVisibility(visibility: Int)

    fun showPrivacyPolicy(privacyUrl: String)

    fun hidePrivacyPolicy()

    fun finish()

    fun startOfferActivity()

    fun saveRecordEvent()

    fun showRecordError()
}
