/*
 * Open, empty base implementation of MvpInteractor for concrete interactors to extend.
 */
package com.telnotix.mymicrophone.ui.base.interactor

open class BaseInteractor : MvpInteractor {

}
