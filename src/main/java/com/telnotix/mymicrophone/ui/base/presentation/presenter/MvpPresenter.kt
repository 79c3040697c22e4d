/*
 * Lifecycle contract in which a view is attached to the presenter and later detached from it.
 */
package com.telnotix.mymicrophone.ui.base.presentation.presenter

import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface MvpPresenter<V : MvpView> {

    fun onAttachView(mvpView: V)

    fun onDetachView()
}
