/*
 * Gives subclass fragments the same regular and bold font helpers, loading from the assets of the
 * fragment's context.
 */
package com.brimetor.mymicrophone.ui.base.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public class BaseFragment extends Fragment {

    protected void setGothamProRegularFont(TextView textView) {
        // requireNonNull throws NullPointerException if the fragment has no context, so call these
        // only while it is attached.
        textView.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), "fonts/GothamPro.ttf"));
    }

    protected void setGothamProBoldFont(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), "fonts/GothamPro-Bold.ttf"));
    }
}
