/*
 * Shows a start-up subscription offer screen. It loads store prices through PurchaseHelper, fills
 * the price, terms and discount views, and lets the user buy the product "1motrialsale", open the
 * terms panel or its links, or continue to MainActivity. onCreate must set up the binding and
 * PurchaseHelper before setListener, because setListener reads the views and asks PurchaseHelper
 * for the trial state. That request's callback, checkIsTrial, fetches the products and passes the
 * two prices to loadProductWithTrial or loadProductNotTrial. The activity closes itself once
 * preferences report a purchase.
 */
package com.brimetor.mymicrophone;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eco.gdpr.GDPRManager;
import com.brimetor.mymicrophone.databinding.StartOfferBinding;
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco;
import com.brimetor.mymicrophone.ecosystems.PurchaseHelper;
import com.brimetor.ecosystem.data.AnalyticsEventsKt;
import com.brimetor.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity;
import com.brimetor.mymicrophone.ui.base.presentation.view.BaseActivity;
import com.huawei.hms.iap.entity.ProductInfo;

public class SOActivity extends BaseActivity {

    /**
     * Immersive full-screen bits, applied by hideSystemUI, its visibility listener and
     * onWindowFocusChanged, so the same set is restored whenever the system drops it.
     */
    private final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LOW_PROFILE;


    /**
     * Replaced on each open or close of the terms panel, so only the newest slide animation is
     * held.
     */
    private ObjectAnimator animator;
    private PreferencesHelperEco preferencesHelper;
    private PurchaseHelper purchaseHelper;
    private StartOfferBinding binding;
    private Animation enlargeAnimation;
    /**
     * Supplies the terms-of-service and privacy URLs opened by the two link buttons.
     */
    private final GDPRManager gdpr = new GDPRManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StartOfferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        purchaseHelper = PurchaseHelper.INSTANCE;

        // Must run before setListener, which calls checkTrial and, through checkIsTrial,
        // getAllProducts on this helper.
        purchaseHelper.initPurchaseManager(this);

        preferencesHelper = PreferencesHelperEco.Companion.getInstance(this);

        hideSystemUI();
        setListener();
        initAnimation();
    }

    private void setListener() {
        // The lambda calls the private no-argument startActivity, not
        // Activity.startActivity(Intent).
        binding.continueButton.setOnClickListener(v -> startActivity());

        binding.buyButton.setOnClickListener(v -> {
            // Launches payment for the fixed product id, then logs the buy event and records which
            // offer the purchase came from.
            purchaseHelper.gotoPay(SOActivity.this, "1motrialsale");
            AnalyticsEventsKt.logEvent("IAP.buy", "offerType", "start_offer");
            preferencesHelper.setCurrentOffer("start_offer");
        });
        binding.terms.setOnClickListener(v -> {
            // The panel's visibility decides the direction, so one button both opens and closes
            // the terms.
            if (binding.termsLayout.getVisibility() == View.INVISIBLE) {
                openTerms();
            } else {
                closeTerms();
            }
        });

        binding.mainLayout.setOnTouchListener((v, event) -> {
            // A press anywhere on the main layout while the terms panel is open closes it and
            // consumes the event. Returning false otherwise lets the touch pass on to child views.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (binding.termsLayout.getVisibility() == View.VISIBLE)) {
                closeTerms();
                return true;
            }
            return false;
        });

        binding.termsBtn.setOnClickListener(v -> {
            goToUrl(gdpr.getTosUrl());
        });

        binding.policyBtn.setOnClickListener(v -> {
            goToUrl(gdpr.getPrivacyUrl());
        });

        // The answer arrives later in checkIsTrial, so the price views keep their inflated state
        // until then.
        purchaseHelper.checkTrial(this::checkIsTrial);
    }


    private void checkIsTrial(Boolean isTrial) {
        Log.d("log_tag", "trialActive -> " + isTrial);

        // Prices are applied only in the success listener. No failure listener is added here, so
        // on failure the views stay unchanged.
        purchaseHelper.getAllProducts().addOnSuccessListener(result -> {
            // The product whose id contains "1motrialsale" gives p2, the discounted price. Every
            // other product overwrites p1, so with several such products the last one wins. With a
            // null or empty result, both stay empty strings.
            String p1 = "", p2 = "";
            if (result != null &&
                    result.getProductInfoList().size() != 0) {
                for (ProductInfo productInfo : result.getProductInfoList()) {
                    if (productInfo.getProductId().contains("1motrialsale"))
                        p2 = productInfo.getPrice();
                    else
                        p1 = productInfo.getPrice();
                }
            }

            // The trial branch sets the trial texts directly and hides the struck-out old price.
            // loadProductWithTrial then writes the same texts again and fills the sale badge.
            if (isTrial) {
                binding.termsSubsPrice.setText(String.format(getString(R.string.so_term_subs_trial), p2, p1));
                binding.termsSubsOldPrice.setVisibility(View.GONE);
                binding.buyButton.setText(R.string.so_buy_btn_trial);
                binding.termsOfUse.setText(String.format(getString(R.string.so_terms_of_use_trial), p2));
                loadProductWithTrial(p1, p2);
            } else {
                loadProductNotTrial(p1, p2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so once preferences record a purchase, the next resume of this
        // screen moves on to MainActivity.
        if (PreferencesHelperEco.Companion.getInstance(this).isPurchase()) {
            startActivity();
        }
    }

    private void loadProductWithTrial(String oldPrice, String trialPrice) {
        // The trial price counts as missing only when it is the literal text "null". In that case
        // the button is disabled and the spinners stay shown.
        if (!trialPrice.equals("null")) {
            binding.termsSubsPrice.setText(String.format(getString(R.string.so_term_subs_trial), trialPrice, oldPrice));
            binding.termsOfUse.setText(String.format(getString(R.string.so_terms_of_use_trial), trialPrice));
            binding.progressBuy.setVisibility(View.GONE);
            calculateSale(oldPrice, trialPrice);
            enableButton();
        } else {
            disableButton();
        }
    }


    private void loadProductNotTrial(String oldPrice, String trialPrice) {
        // Here oldPrice (p1) decides whether anything is shown and gets a strike-through.
        // trialPrice (p2) is shown as the current price in both the price and terms texts.
        if (!oldPrice.equals("")) {
            binding.termsSubsOldPrice.setPaintFlags(binding.termsSubsOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.termsSubsPrice.setText(String.format(getString(R.string.so_term_subs), trialPrice));
            binding.termsSubsOldPrice.setText(String.format(getString(R.string.so_term_subs_old), oldPrice));
            binding.termsOfUse.setText(String.format(getString(R.string.so_terms_of_use), trialPrice));
            binding.progressBuy.setVisibility(View.GONE);
            calculateSale(oldPrice, trialPrice);
            enableButton();
        } else {
            disableButton();
        }
    }


    private void hideSystemUI() {
        // Lets the window draw the system bar backgrounds itself, so the full-screen layout can
        // extend behind them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().getDecorView().setSystemUiVisibility(flags);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            // When the system clears the fullscreen bit, for example after a swipe reveals the
            // bars, the whole flag set is applied again.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on regaining focus, since other windows such as dialogs can reset the decor
        // view's UI visibility.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every onStart, so coming back from the background counts as another show.
        AnalyticsEventsKt.logEvent("offerShow", "offerType", "start_offer");
    }


    /**
     * Used by both the continue button and the purchase check in onResume. It finishes this
     * activity so Back from MainActivity does not return to the offer.
     */
    private void startActivity() {
        AnalyticsEventsKt.logEvent("offerClose", "offerType", "start_offer");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void goToUrl(String url) {
        // The system picks a viewer for the URL. If no app can handle it, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void disableButton() {
        // Shows the spinners and blanks the buy text while no usable price is available.
        // enableButton reverses each of these six view changes.
        binding.buyButton.setEnabled(false);
        binding.sale.setVisibility(View.INVISIBLE);
        binding.termsSubs.setVisibility(View.INVISIBLE);
        binding.buyButton.setText("");
        binding.progressSale.setVisibility(View.VISIBLE);
        binding.progressBuy.setVisibility(View.VISIBLE);
    }

    private void enableButton() {
        binding.buyButton.setEnabled(true);
        binding.sale.setVisibility(View.VISIBLE);
        binding.termsSubs.setVisibility(View.VISIBLE);
        binding.buyButton.setText(getText(R.string.so_buy_btn));
        binding.progressSale.setVisibility(View.INVISIBLE);
        binding.progressBuy.setVisibility(View.INVISIBLE);
    }

    private void calculateSale(String oldPrice, String trialPrice) {

        // Strips everything but digits, so currency signs and separators vanish: "$4.99" becomes
        // "499" and "$1.99" becomes "199". A price with no digits makes parseInt throw.
        String oldDigits = oldPrice.replaceAll("[^0-9]", "");
        String saleDigits = trialPrice.replaceAll("[^0-9]", "");

        Log.d("log_tag", "p1 -> " + oldDigits);
        Log.d("log_tag", "p2 -> " + saleDigits);

        // Percent off = (old − sale) / (old / 100). For the example, (499 − 199) / 4.99 ≈ 60.12.
        Double discount = (Double.parseDouble((Integer.parseInt(oldDigits) - Integer.parseInt(saleDigits)) / (Integer.parseInt(oldDigits) / 100.0) + ""));

        // Rounded to a whole number as text, giving "60" for the example. Its last digit picks the
        // branch below, and 60 lands in case 0, so the badge shows 60.
        String percentText = String.format("%.0f", discount);
        switch (Integer.parseInt(percentText.substring(percentText.length() - 1))) {
            case 0:
            case 5:
                binding.sale.setText(String.format(getString(R.string.so_sale), (int) Double.parseDouble(percentText)));
                binding.sale.setVisibility(View.VISIBLE);
                binding.progressSale.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 6:
            case 7:
                binding.sale.setText(String.format(getString(R.string.so_sale), (int) Math.round(Double.parseDouble(percentText))));
                binding.sale.setVisibility(View.VISIBLE);
                binding.progressSale.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
            case 8:
            case 9:
                binding.sale.setText(String.format(getString(R.string.so_sale), (int) Math.ceil(Double.parseDouble(percentText))));
                binding.sale.setVisibility(View.VISIBLE);
                binding.progressSale.setVisibility(View.GONE);
                break;
        }
    }

    private void closeTerms() {
        // Hides the panel first, then slides mainLayout from minus the panel height back to 0 over
        // 250 ms.
        binding.termsLayout.setVisibility(View.INVISIBLE);
        animator = ObjectAnimator.ofFloat(binding.mainLayout, "translationY",
                -binding.termsLayout.getHeight(), 0);
        animator.setDuration(250);
        animator.start();
        // Flips the toggle rather than setting it, so it matches the panel only while every open
        // is paired with a close.
        binding.termsToggleButton.setChecked(!binding.termsToggleButton.isChecked());
    }


    private void openTerms() {
        // The panel height is read at call time, and mainLayout moves up by exactly that amount.
        // The panel is made visible before the slide starts.
        animator = ObjectAnimator.ofFloat(binding.mainLayout, "translationY",
                0.0f, -binding.termsLayout.getHeight());
        animator.setDuration(250);
        binding.termsLayout.setVisibility(View.VISIBLE);
        animator.start();
        binding.termsToggleButton.setChecked(!binding.termsToggleButton.isChecked());
    }

    private void initAnimation() {
        // Plays once on the buy button, when the activity is created.
        enlargeAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        binding.buyButton.startAnimation(enlargeAnimation);
    }
}
