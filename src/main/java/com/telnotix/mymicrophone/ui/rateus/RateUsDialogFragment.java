/*
 * Shows a rating prompt dialog at most while a stored preference allows it. showIfAllowed
 * checks that preference through PreferencesHelper, shows the dialog, then updates the preference.
 * The dialog inflates a layout holding a rating bar and two buttons. Ratings 1 to 3 show a
 * centered toast, while 4 or 5 open the app's store page. Each button press is logged as an
 * analytics event and closes the dialog.
 */
package com.telnotix.mymicrophone.ui.rateus;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.bratatix.mymicrophone.R;
import com.telnotix.mymicrophone.helpers.PreferencesHelper;
import com.brimetor.ecosystem.data.AnalyticsEventsKt;

import java.util.Objects;

public class RateUsDialogFragment {
    private static final String RECORDS_FRAGMENT = "Records";

    private RateUsDialogFragment instance;

    /**
     * Creates the instance on the first call and caches it in this object's field, so later calls
     * on the same object return it.
     */
    public RateUsDialogFragment getInstance() {
        if (instance == null) {
            instance = new RateUsDialogFragment();
        }
        return instance;
    }

    public void showIfAllowed(Activity context) {
        // The preference is updated right after the dialog is shown, so whether later calls show
        // it again depends on that stored value.
        if (PreferencesHelper.getInstance(context).isShowRateUs()) {
            showRatingDialog(context);
            PreferencesHelper.getInstance(context).disableShowRateUs(false);
        }
    }

    private void showRatingDialog(Activity context) {
        AnalyticsEventsKt.logEvent("rate.us.show", "name", RECORDS_FRAGMENT);
        final Dialog dialog = new Dialog(context);
        // requireNonNull throws if the dialog has no window; the transparent background lets the
        // layout's own shape replace the default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = context.getLayoutInflater().inflate(R.layout.dialog_rate_us, null);

        dialog.setContentView(view);

        final RatingBar ratingBar = view.findViewById(R.id.ratingbar);
        final Button laterButton = view.findViewById(R.id.later_button);
        Button rateButton = view.findViewById(R.id.rate_button);

        rateButton.setOnClickListener(v -> {
            // The float rating is truncated toward zero, so 3.5 becomes 3 and shows the toast. A
            // rating of 0 matches neither branch, but the event is still logged and the dialog
            // dismissed.
            int rating = (int) ratingBar.getRating();
            if (rating == 1 || rating == 2 || rating == 3) {
                Toast toast = Toast.makeText(
                        context,
                        R.string.rate_us_message,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (rating == 4 || rating == 5) {
                // The store app's page, or the web page where no store app is installed.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
            // Logs the untruncated float, for example "4.5", rather than the int used for
            // branching.
            AnalyticsEventsKt.logEvent("rate.now", "rating", String.valueOf(ratingBar.getRating()));
            dialog.dismiss();
        });

        laterButton.setOnClickListener(v -> {
            dialog.cancel();
            AnalyticsEventsKt.logEvent("rate.later");
        });

        dialog.show();
    }

}
