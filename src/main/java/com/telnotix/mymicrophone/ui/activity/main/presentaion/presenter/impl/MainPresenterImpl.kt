/*
 * Main presenter that keeps the interactor in its own private field and also passes it to
 * BasePresenter. Attaching and detaching the view come entirely from BasePresenter.
 */
package com.telnotix.mymicrophone.ui.activity.main.presentaion.presenter.impl

import com.telnotix.mymicrophone.ui.activity.main.interactor.MainInteractor
import com.telnotix.mymicrophone.ui.activity.main.presentaion.presenter.MainPresenter
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.MainView
import com.telnotix.mymicrophone.ui.base.presentation.presenter.BasePresenter

class MainPresenterImpl(
    private val interactor: MainInteractor
) : BasePresenter<MainView>(interactor), MainPresenter {

}
