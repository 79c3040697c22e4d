package com.brimetor.mymicrophone.ui.base.presentation.view

/**
 * Basic interface for every View
 *
 * Implementation of this interface will have ability to communicate with Presenter
 */
interface MvpView
