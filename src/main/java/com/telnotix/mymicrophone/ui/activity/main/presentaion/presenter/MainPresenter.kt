/*
 * Presenter contract for MainView, limited to the attach and detach calls inherited from
 * MvpPresenter.
 */
package com.telnotix.mymicrophone.ui.activity.main.presentaion.presenter

import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.MainView
import com.telnotix.mymicrophone.ui.base.presentation.presenter.MvpPresenter

interface MainPresenter : MvpPresenter<MainView> {
}
