/*
 * Declares no members beyond those inherited from MvpInteractor, which declares none.
 */
package com.telnotix.mymicrophone.ui.activity.main.interactor

import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor

interface MainInteractor : MvpInteractor {

}
