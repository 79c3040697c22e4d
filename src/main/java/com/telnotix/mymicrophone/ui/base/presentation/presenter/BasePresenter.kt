/*
 * Base presenter that stores the attached view so that subclasses and callers can reach it through
 * the public view property.
 */
package com.telnotix.mymicrophone.ui.base.presentation.presenter

import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor
import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

abstract class BasePresenter<T : MvpView>(
    private val interactor: MvpInteractor
) : MvpPresenter<T> {

    /**
     * Null before onAttachView and after onDetachView, and a second attach replaces the earlier
     * view.
     */
    var view: T? = null

    override fun onAttachView(mvpView: T) {
        this.view = mvpView
    }

    override fun onDetachView() {
        this.view = null
    }
}
