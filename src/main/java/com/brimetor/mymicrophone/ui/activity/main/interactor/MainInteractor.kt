/*
 * Defines the interactor contract for the main screen; it adds nothing beyond MvpInteractor.
 */
package com.brimetor.mymicrophone.ui.activity.main.interactor

import com.brimetor.mymicrophone.ui.base.interactor.MvpInteractor

interface MainInteractor : MvpInteractor {
}
