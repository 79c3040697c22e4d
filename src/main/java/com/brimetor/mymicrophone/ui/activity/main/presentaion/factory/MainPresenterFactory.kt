/*
 * Builds the main screen's presenter by creating a new MainInteractorImpl and passing it to a new
 * MainPresenterImpl. Each call returns a new pair, and nothing is cached between calls.
 */
package com.brimetor.mymicrophone.ui.activity.main.presentaion.factory

import com.brimetor.mymicrophone.ui.activity.main.interactor.MainInteractor
import com.brimetor.mymicrophone.ui.activity.main.interactor.impl.MainInteractorImpl
import com.brimetor.mymicrophone.ui.activity.main.presentaion.presenter.MainPresenter
import com.brimetor.mymicrophone.ui.activity.main.presentaion.presenter.impl.MainPresenterImpl

class MainPresenterFactory {
    companion object {
        @JvmStatic
        fun createPresenter(): MainPresenter {
            // Typing the variable as the interface means the presenter depends only on
            // MainInteractor.
            val interactor: MainInteractor = MainInteractorImpl()
            return MainPresenterImpl(interactor)
        }
    }
}
