/*
 * Sends the user on to MainActivity or SOActivity depending on purchase state. When online it sets
 * up PurchaseHelper and registers a listener: success opens the main screen and failure opens
 * SOActivity. When offline it decides at once from the flag stored in PreferencesHelperEco. Both
 * exits go through startMain or startSO.
 */
package com.brimetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brimetor.mymicrophone.SOActivity;
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco;
import com.brimetor.mymicrophone.ecosystems.PurchaseHelper;
import com.brimetor.ecosystem.data.AnalyticsEventsKt;
import com.brimetor.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity;
import com.brimetor.mymicrophone.utils.InternetHelper;

/**
 * Class for start activity
 */
public class StartActivity extends Activity {

    /**
     * On create
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No screen is started directly in this branch, so the activity stays until one of the two
        // listener callbacks runs.
        if (InternetHelper.INSTANCE.isNetworkAvailable(this)) {
            PurchaseHelper.INSTANCE.initPurchaseManager(this);
            PurchaseHelper.INSTANCE.setOnPayment(new PurchaseHelper.OnPaymentListener() {
                @Override
                public void successPayment() {
                    startMain();
                }

                @Override
                public void failurePayment() {
                    startSO();
                }
            });
        } else {
            // Offline: rely on the stored purchase state
            if (PreferencesHelperEco.Companion.getInstance(this).isPurchase()) {
                startMain();
            } else {
                startSO();
            }
        }
    }

    /**
     * Start SO screen
     */
    private void startSO() {
        // removeOnPayment goes to the same PurchaseHelper singleton that received the listener in
        // onCreate. finish() takes this activity off the back stack, so Back does not return to
        // it.
        PurchaseHelper.INSTANCE.removeOnPayment();
        startActivity(new Intent(this, SOActivity.class));
        finish();
    }

    /**
     * Start main
     */
    private void startMain() {
        PurchaseHelper.INSTANCE.removeOnPayment();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * On start
     */
    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs every time the activity becomes visible, so both events can be logged more
        // than once per launch.
        AnalyticsEventsKt.logEvent("Start_Session");
        AnalyticsEventsKt.logEvent("Init_Balance");
    }
}
