/*
 * Callback used to close a fragment.
 */
package com.telnotix.mymicrophone.ui.fragments;

public interface OnCloseButtonClickListener {
    void closeFragment();
}
