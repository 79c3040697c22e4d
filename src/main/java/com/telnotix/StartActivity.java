/*
 * Decides the first screen at launch: if the injected billing interactor reports premium, it opens
 * MainActivity, otherwise OfferActivity. Shortcut data from the launching intent is carried into
 * the new intent, and this activity then finishes so it does not stay on the back stack.
 */
package com.telnotix;

import android.content.Intent;
import android.os.Bundle;

import com.telnotix.mymicrophone.ui.activity.main.ShortcutSectionKt;
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity;
import com.telnotix.mymicrophone.ui.offer.OfferActivity;
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import javax.inject.Inject;

public class StartActivity extends Hilt_StartActivity {

    @Inject
    BillingContract billingInteractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the task root, it finishes and returns without opening either
        // screen, leaving the task's existing activities in place.
        if (!isTaskRoot()){
            finish();
            return;
        }
        if (billingInteractor.isPremiumActivated()){
            startMain();
        } else {
            startOffer();
        }
    }

    private void startOffer(){
        startActivity(
                ShortcutSectionKt.withShortcutSectionOf(
                        new Intent(this, OfferActivity.class), getIntent()
                )
        );
        finish();
    }

    private void startMain(){
        startActivity(
                ShortcutSectionKt.withShortcutSectionOf(
                        new Intent(this, MainActivity.class), getIntent()
                )
        );
        finish();
    }

}
