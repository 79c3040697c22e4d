package com.brimetor.mymicrophone.ui.base.presentation.presenter

import com.brimetor.mymicrophone.ui.base.interactor.MvpInteractor
import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

/**
 * Base class for every Presenter, it has MvpInteractor,
 * which used to inject business logic and reference to View
 *
 * @param interactor Gets an interactor which enables business logic;
 */
abstract class BasePresenter<T : MvpView> internal constructor(private val interactor: MvpInteractor) : MvpPresenter<T> {

    /**
     * Null whenever no view is attached; callers use view?. so that calls arriving after
     * onDetachView do nothing.
     */
    var view: T? = null

    override fun onAttachView(mvpView: T) {
        view = mvpView
    }

    override fun onDetachView() {
        view = null
    }

}
