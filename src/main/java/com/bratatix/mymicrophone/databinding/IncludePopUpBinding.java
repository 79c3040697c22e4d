/*
 * Gives typed access to a pop-up layout whose ConstraintLayout root holds one image and two
 * buttons. Either inflate overload builds the view tree and hands it to bind. bind can also be
 * called directly on a tree built elsewhere. It looks up each required child by id, stops at the
 * first one absent, and throws naming it, so a returned instance always has all three references
 * set. After construction the object only holds these references and does no further lookup.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

public final class IncludePopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final Button nextLimitedButton;

  @NonNull
  public final Button nextSaleButton;

  private IncludePopUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull Button nextLimitedButton, @NonNull Button nextSaleButton) {
    this.rootView = rootView;
    this.bg = bg;
    this.nextLimitedButton = nextLimitedButton;
    this.nextSaleButton = nextSaleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root comes back detached and its XML
    // layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns the layout's own root for bind
    // to use. Attachment is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePopUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.next_limited_button;
      Button nextLimitedButton = ViewBindings.findChildViewById(rootView, id);
      if (nextLimitedButton == null) {
        break missingId;
      }

      id = R.id.next_sale_button;
      Button nextSaleButton = ViewBindings.findChildViewById(rootView, id);
      if (nextSaleButton == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here rather than the missing-view exception.
      return new IncludePopUpBinding((ConstraintLayout) rootView, bg, nextLimitedButton,
          nextSaleButton);
    }
    // id still holds the constant of the lookup that failed. For example, if bg and
    // next_limited_button are found but next_sale_button is not, id is R.id.next_sale_button and
    // the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
