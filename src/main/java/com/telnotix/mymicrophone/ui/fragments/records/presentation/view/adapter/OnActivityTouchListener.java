/*
 * Single-method callback that passes a MotionEvent to its implementer.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.adapter;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
