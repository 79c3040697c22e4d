/*
 * Gives typed access to every view of the start offer layout, including a nested binding for an
 * included pop-up, so callers avoid repeated lookups. inflate always creates the layout detached,
 * adds it to parent only when asked, and hands the root to bind. bind also serves a root that was
 * inflated elsewhere. bind resolves each child in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name, so a binding exists only when every view was
 * found.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

import com.bratatix.mymicrophone.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so no field
 * of a returned binding is null.
 */
public final class StartOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final ImageButton closeBottomLeft;

  @NonNull
  public final ImageButton closeBottomRight;

  @NonNull
  public final ImageButton closeTopLeft;

  @NonNull
  public final ImageButton closeTopRight;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView limited;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView policyBtn;

  /**
   * popUp holds a binding object built by IncludePopUpBinding.bind over the included view, not the
   * view itself.
   */
  @NonNull
  public final IncludePopUpBinding popUp;

  @NonNull
  public final ProgressBar progressBuy;

  @NonNull
  public final ProgressBar progressSale;

  @NonNull
  public final TextView sale;

  @NonNull
  public final ImageView saleImage;

  /**
   * scroll is the root cast in bind, so scroll and getRoot return the same ConstraintLayout
   * instance.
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
  public final ToggleButton termsToggleButton;

  @NonNull
  public final LinearLayout textOverButton;

  @NonNull
  public final TextView textOverSubsPrice;

  @NonNull
  public final LinearLayout textUnderButton;

  @NonNull
  public final TextView textUnderSubsPrice;

  private StartOfferBinding(@NonNull ConstraintLayout rootView, @NonNull Button buyButton,
      @NonNull ImageButton closeBottomLeft, @NonNull ImageButton closeBottomRight,
      @NonNull ImageButton closeTopLeft, @NonNull ImageButton closeTopRight,
      @NonNull TextView continueButton, @NonNull Guideline endMargin, @NonNull TextView limited,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView policyBtn,
      @NonNull IncludePopUpBinding popUp, @NonNull ProgressBar progressBuy,
      @NonNull ProgressBar progressSale, @NonNull TextView sale, @NonNull ImageView saleImage,
      @NonNull ConstraintLayout scroll, @NonNull Guideline startMargin,
      @NonNull TextView subscription, @NonNull TextView terms, @NonNull TextView termsBtn,
      @NonNull ConstraintLayout termsLayout, @NonNull TextView termsOfUse,
      @NonNull ToggleButton termsToggleButton, @NonNull LinearLayout textOverButton,
      @NonNull TextView textOverSubsPrice, @NonNull LinearLayout textUnderButton,
      @NonNull TextView textUnderSubsPrice) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.closeBottomLeft = closeBottomLeft;
    this.closeBottomRight = closeBottomRight;
    this.closeTopLeft = closeTopLeft;
    this.closeTopRight = closeTopRight;
    this.continueButton = continueButton;
    this.endMargin = endMargin;
    this.limited = limited;
    this.mainLayout = mainLayout;
    this.policyBtn = policyBtn;
    this.popUp = popUp;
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
    this.termsToggleButton = termsToggleButton;
    this.textOverButton = textOverButton;
    this.textOverSubsPrice = textOverSubsPrice;
    this.textUnderButton = textUnderButton;
    this.textUnderSubsPrice = textUnderSubsPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout params
    // against, and attachToParent false keeps the other overload from touching parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater returns the layout root rather than
    // parent; with attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.start_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and falls through to the
    // exception below. id is set before each lookup, so at that point it names the view that was
    // not found.
    missingId: {
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.close_bottom_left;
      ImageButton closeBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomLeft == null) {
        break missingId;
      }

      id = R.id.close_bottom_right;
      ImageButton closeBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomRight == null) {
        break missingId;
      }

      id = R.id.close_top_left;
      ImageButton closeTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (closeTopLeft == null) {
        break missingId;
      }

      id = R.id.close_top_right;
      ImageButton closeTopRight = ViewBindings.findChildViewById(rootView, id);
      if (closeTopRight == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Guidelines are views inside the ConstraintLayout, so they are looked up and required like
      // any other child.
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

      id = R.id.pop_up;
      // Only the include's own root is null-checked here; the nested binding is built from it at
      // once, before the remaining lookups run.
      View popUp = ViewBindings.findChildViewById(rootView, id);
      if (popUp == null) {
        break missingId;
      }
      IncludePopUpBinding binding_popUp = IncludePopUpBinding.bind(popUp);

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

      // The root is cast instead of searched for because findChildViewById looks only at
      // descendants of rootView. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after all the earlier lookups have succeeded.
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

      id = R.id.terms_toggle_button;
      ToggleButton termsToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (termsToggleButton == null) {
        break missingId;
      }

      id = R.id.text_over_button;
      LinearLayout textOverButton = ViewBindings.findChildViewById(rootView, id);
      if (textOverButton == null) {
        break missingId;
      }

      id = R.id.text_over_subs_price;
      TextView textOverSubsPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOverSubsPrice == null) {
        break missingId;
      }

      id = R.id.text_under_button;
      LinearLayout textUnderButton = ViewBindings.findChildViewById(rootView, id);
      if (textUnderButton == null) {
        break missingId;
      }

      id = R.id.text_under_subs_price;
      TextView textUnderSubsPrice = ViewBindings.findChildViewById(rootView, id);
      if (textUnderSubsPrice == null) {
        break missingId;
      }

      // Reaching this return means every lookup succeeded; rootView is cast again for the root
      // field, so it and scroll refer to the same view.
      return new StartOfferBinding((ConstraintLayout) rootView, buyButton, closeBottomLeft,
          closeBottomRight, closeTopLeft, closeTopRight, continueButton, endMargin, limited,
          mainLayout, policyBtn, binding_popUp, progressBuy, progressSale, sale, saleImage, scroll,
          startMargin, subscription, terms, termsBtn, termsLayout, termsOfUse, termsToggleButton,
          textOverButton, textOverSubsPrice, textUnderButton, textUnderSubsPrice);
    }
    // Example: if terms_btn is missing but every view looked up before it exists, id still holds
    // R.id.terms_btn. getResourceName turns it into its full package:type/entry name, and the
    // message ends with that name. The exception is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
