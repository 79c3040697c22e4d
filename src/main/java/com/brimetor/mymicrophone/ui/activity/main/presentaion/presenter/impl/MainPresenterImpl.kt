/*
 * Implements the main screen's presenter by passing the interactor it receives up to
 * BasePresenter. It defines nothing of its own, so all its behaviour comes from BasePresenter.
 */
package com.brimetor.mymicrophone.ui.activity.main.presentaion.presenter.impl

import com.brimetor.mymicrophone.ui.activity.main.interactor.MainInteractor
import com.brimetor.mymicrophone.ui.activity.main.presentaion.presenter.MainPresenter
import com.brimetor.mymicrophone.ui.activity.main.presentaion.view.MainView
import com.brimetor.mymicrophone.ui.base.presentation.presenter.BasePresenter

class MainPresenterImpl(
    private val interactor: MainInteractor
) : BasePresenter<MainView>(interactor), MainPresenter
