/*
 * Implements the main screen's interactor; all its behaviour is inherited from BaseInteractor, and
 * it declares no members of its own.
 */
package com.brimetor.mymicrophone.ui.activity.main.interactor.impl

import com.brimetor.mymicrophone.ui.activity.main.interactor.MainInteractor
import com.brimetor.mymicrophone.ui.base.interactor.BaseInteractor

class MainInteractorImpl : BaseInteractor(), MainInteractor {
}
