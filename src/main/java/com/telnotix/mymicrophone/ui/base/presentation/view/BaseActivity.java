/*
 * Gives activities helpers that apply a typeface from bundled asset files to a `TextView`. Each
 * call builds a new `Typeface` from the file.
 */
package com.telnotix.mymicrophone.ui.base.presentation.view;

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
