package com.brimetor.mymicrophone.ui.base.interactor

/**
 * Base implementation for Interactor
 */

open class BaseInteractor : MvpInteractor
