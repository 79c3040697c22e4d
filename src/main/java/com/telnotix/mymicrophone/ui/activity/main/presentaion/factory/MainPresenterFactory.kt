/*
 * Builds the main presenter by creating a new MainInteractorImpl and passing it into
 * MainPresenterImpl, so each createPresenter call returns its own presenter and interactor pair.
 * @JvmStatic lets Java callers call it on the class itself.
 */
package com.telnotix.mymicrophone.ui.activity.main.presentaion.factory

import com.telnotix.mymicrophone.ui.activity.main.interactor.MainInteractor
import com.telnotix.mymicrophone.ui.activity.main.interactor.impl.MainInteractorImpl
import com.telnotix.mymicrophone.ui.activity.main.presentaion.presenter.MainPresenter
import com.telnotix.mymicrophone.ui.activity.main.presentaion.presenter.impl.MainPresenterImpl

class MainPresenterFactory {
    companion object {
        @JvmStatic
        fun createPresenter(): MainPresenter {
            val interactor: MainInteractor = MainInteractorImpl()
            return MainPresenterImpl(interactor)
        }
    }
}
