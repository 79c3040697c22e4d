/*
 * Gives callers typed references to the rate-us dialog's later button, rate button, rating bar and
 * root layout, so they avoid repeated lookups. Both inflate overloads end in bind, and bind can
 * also take a root that was inflated elsewhere. bind looks up each required child by id and throws
 * if any is absent, so a returned binding never holds a null view.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final RatingBar ratingbar;

  private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull Button laterButton,
      @NonNull LinearLayout linearlayout, @NonNull Button rateButton,
      @NonNull RatingBar ratingbar) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.linearlayout = linearlayout;
    this.rateButton = rateButton;
    this.ratingbar = ratingbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than parent;
    // attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.later_button;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // linearlayout is the root itself, cast rather than looked up, so bind fails with
      // ClassCastException if the given root is not a LinearLayout.
      LinearLayout linearlayout = (LinearLayout) rootView;

      id = R.id.rate_button;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      return new DialogRateUsBinding((LinearLayout) rootView, laterButton, linearlayout, rateButton,
          ratingbar);
    }
    // id still holds the id whose lookup returned null, so the message names the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
