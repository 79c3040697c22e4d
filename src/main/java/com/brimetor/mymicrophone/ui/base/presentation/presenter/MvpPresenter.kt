package com.brimetor.mymicrophone.ui.base.presentation.presenter

import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

/**
 * Basic interface for every Presenter, have access to View and some basic methods
 *
 */
interface MvpPresenter<in V : MvpView> {

    /**
     * Attach View to presenter
     * @param mvpView Receives View
     */
    fun onAttachView(mvpView: V)

    /**
     * Detach View from presenter
     */
    fun onDetachView()

}
