/*
 * Exposes the views of R.layout.start_offer as twenty-one typed public fields over a
 * ConstraintLayout root. Either inflate overload inflates that layout and passes the root to bind.
 * bind resolves twenty fields by child id and takes the remaining one, scroll, from the root
 * itself. It checks ids one after another in field order and stops at the first absent view,
 * throwing a NullPointerException that names it. The private constructor is reached only after
 * every lookup succeeds, so every public field is non-null.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class StartOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyButton;

  /**
   * Typed as TextView rather than Button, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView continueButton;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView limited;

  /**
   * Found by id in bind, unlike scroll, which is the root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView policyBtn;

  @NonNull
  public final ProgressBar progressBuy;

  @NonNull
  public final ProgressBar progressSale;

  @NonNull
  public final TextView sale;

  @NonNull
  public final ImageView saleImage;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for it, so this
   * field can never be the one reported missing.
   */
  @NonNull
  public final ConstraintLayout scroll;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView subscription;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView termsBtn;

  @NonNull
  public final ConstraintLayout termsLayout;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final LinearLayout termsSubs;

  @NonNull
  public final TextView termsSubsOldPrice;

  @NonNull
  public final TextView termsSubsPrice;

  /**
   * This is the last id bind checks, so its absence is reported only when all nineteen earlier
   * lookups succeeded.
   */
  @NonNull
  public final ToggleButton termsToggleButton;

  /**
   * Only bind calls this, after every lookup has returned non-null. Arguments follow field order,
   * and scroll and rootView both receive the root.
   */
  private StartOfferBinding(@NonNull ConstraintLayout rootView, @NonNull Button buyButton,
      @NonNull TextView continueButton, @NonNull Guideline endMargin, @NonNull TextView limited,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView policyBtn,
      @NonNull ProgressBar progressBuy, @NonNull ProgressBar progressSale, @NonNull TextView sale,
      @NonNull ImageView saleImage, @NonNull ConstraintLayout scroll,
      @NonNull Guideline startMargin, @NonNull TextView subscription, @NonNull TextView terms,
      @NonNull TextView termsBtn, @NonNull ConstraintLayout termsLayout,
      @NonNull TextView termsOfUse, @NonNull LinearLayout termsSubs,
      @NonNull TextView termsSubsOldPrice, @NonNull TextView termsSubsPrice,
      @NonNull ToggleButton termsToggleButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.continueButton = continueButton;
    this.endMargin = endMargin;
    this.limited = limited;
    this.mainLayout = mainLayout;
    this.policyBtn = policyBtn;
    this.progressBuy = progressBuy;
    this.progressSale = progressSale;
    this.sale = sale;
    this.saleImage = saleImage;
    this.scroll = scroll;
    this.startMargin = startMargin;
    this.subscription = subscription;
    this.terms = terms;
    this.termsBtn = termsBtn;
    this.termsLayout = termsLayout;
    this.termsOfUse = termsOfUse;
    this.termsSubs = termsSubs;
    this.termsSubsOldPrice = termsSubsOldPrice;
    this.termsSubsPrice = termsSubsPrice;
    this.termsToggleButton = termsToggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, the root is added afterwards with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.start_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartOfferBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before its lookup. On a break, id therefore names the view that was
      // missing rather than the last one found.
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_margin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.limited;
      TextView limited = ViewBindings.findChildViewById(rootView, id);
      if (limited == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.policy_btn;
      TextView policyBtn = ViewBindings.findChildViewById(rootView, id);
      if (policyBtn == null) {
        break missingId;
      }

      id = R.id.progress_buy;
      ProgressBar progressBuy = ViewBindings.findChildViewById(rootView, id);
      if (progressBuy == null) {
        break missingId;
      }

      id = R.id.progress_sale;
      ProgressBar progressSale = ViewBindings.findChildViewById(rootView, id);
      if (progressSale == null) {
        break missingId;
      }

      id = R.id.sale;
      TextView sale = ViewBindings.findChildViewById(rootView, id);
      if (sale == null) {
        break missingId;
      }

      id = R.id.sale_image;
      ImageView saleImage = ViewBindings.findChildViewById(rootView, id);
      if (saleImage == null) {
        break missingId;
      }

      // scroll is the root itself, so no id is assigned for it and it can't be reported missing.
      // This cast throws ClassCastException when the root is not a ConstraintLayout, once the ten
      // views before it were found.
      ConstraintLayout scroll = (ConstraintLayout) rootView;

      id = R.id.start_margin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.subscription;
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms_btn;
      TextView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.terms_layout;
      ConstraintLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.terms_subs;
      LinearLayout termsSubs = ViewBindings.findChildViewById(rootView, id);
      if (termsSubs == null) {
        break missingId;
      }

      id = R.id.terms_subs_old_price;
      TextView termsSubsOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (termsSubsOldPrice == null) {
        break missingId;
      }

      id = R.id.terms_subs_price;
      TextView termsSubsPrice = ViewBindings.findChildViewById(rootView, id);
      if (termsSubsPrice == null) {
        break missingId;
      }

      id = R.id.terms_toggle_button;
      ToggleButton termsToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (termsToggleButton == null) {
        break missingId;
      }

      return new StartOfferBinding((ConstraintLayout) rootView, buyButton, continueButton,
          endMargin, limited, mainLayout, policyBtn, progressBuy, progressSale, sale, saleImage,
          scroll, startMargin, subscription, terms, termsBtn, termsLayout, termsOfUse, termsSubs,
          termsSubsOldPrice, termsSubsPrice, termsToggleButton);
    }
    // Example: with the first nineteen views present and terms_toggle_button absent, id holds
    // R.id.terms_toggle_button. getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
