/*
 * Empty root type that presenters take as their interactor dependency.
 */
package com.telnotix.mymicrophone.ui.base.interactor

interface MvpInteractor {

}
