package com.brimetor.mymicrophone.ui.activity.main.presentaion.view

import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

/**
 * Interface for MainActivity
 *
 */
interface MainView: MvpView
