/*
 * Gives subclass activities helpers that set a TextView to the regular or bold font from the app's
 * assets, building a new Typeface on each call.
 */
package com.brimetor.mymicrophone.ui.base.presentation.view;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected void setGothamProRegularFont(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamPro.ttf"));
    }

    protected void setGothamProBoldFont(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamPro-Bold.ttf"));
    }

}
