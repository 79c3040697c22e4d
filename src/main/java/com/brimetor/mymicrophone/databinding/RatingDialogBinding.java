/*
 * Gives typed access to a dialog with a RatingBar and two Buttons. Either inflate overload
 * inflates R.layout.rating_dialog and hands the root to bind. bind looks up each child id in turn
 * and builds the binding only if all are found. The root is held twice: as rootView for getRoot
 * and as the public linearlayout field.
 */
package com.brimetor.mymicrophone.databinding;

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

import com.brimetor.mymicrophone.R;

public final class RatingDialogBinding implements ViewBinding {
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

  private RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull Button laterButton,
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
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot stays false lets the parent supply layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.later_button;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // There is no lookup here: linearlayout is the root itself. It can't be reported missing and
      // is the same object that getRoot returns.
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

      return new RatingDialogBinding((LinearLayout) rootView, laterButton, linearlayout,
          rateButton, ratingbar);
    }
    // Example: if later_button is found but rate_button is not, id still holds R.id.rate_button,
    // and the message carries that resource's full name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
