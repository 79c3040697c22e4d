/*
 * Defines the presenter contract for the main screen: MvpPresenter bound to MainView, with no
 * further methods.
 */
package com.brimetor.mymicrophone.ui.activity.main.presentaion.presenter

import com.brimetor.mymicrophone.ui.activity.main.presentaion.view.MainView
import com.brimetor.mymicrophone.ui.base.presentation.presenter.MvpPresenter

interface MainPresenter : MvpPresenter<MainView>
