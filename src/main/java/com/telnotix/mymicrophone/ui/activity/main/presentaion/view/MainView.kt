/*
 * View contract for the main screen that declares nothing beyond MvpView.
 */
package com.telnotix.mymicrophone.ui.activity.main.presentaion.view

import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface MainView : MvpView {

}
