/*
 * Empty marker type that bounds the view type parameter of presenters.
 */
package com.telnotix.mymicrophone.ui.base.presentation.view

interface MvpView {

}
