/*
 * Concrete interactor that the factory hands to MainPresenterImpl; it adds nothing to
 * BaseInteractor.
 */
package com.telnotix.mymicrophone.ui.activity.main.interactor.impl

import com.telnotix.mymicrophone.ui.activity.main.interactor.MainInteractor
import com.telnotix.mymicrophone.ui.base.interactor.BaseInteractor

class MainInteractorImpl : BaseInteractor(), MainInteractor {

}
