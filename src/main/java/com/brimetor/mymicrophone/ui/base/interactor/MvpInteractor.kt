package com.brimetor.mymicrophone.ui.base.interactor

/**
 * Basic interface for Interactor (Business Logic)
 */
interface MvpInteractor
