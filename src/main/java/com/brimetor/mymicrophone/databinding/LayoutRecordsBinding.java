/*
 * Connects the layout_records layout to typed, final fields for its buttons, title, ads text, list
 * and container. inflate builds the tree and can attach it to a parent, then bind finds each
 * required child by ID and hands them to the private constructor. The first child that cannot be
 * found stops bind with a NullPointerException naming that resource, so a returned binding always
 * has every field set.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class LayoutRecordsBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to ConstraintLayout, so any other root class
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RelativeLayout although named as a button; the layout must keep that class for this
   * ID.
   */
  @NonNull
  public final RelativeLayout closeRecordsButton;

  @NonNull
  public final TextView disableAdsTextView;

  @NonNull
  public final LinearLayout recordsLinearLayout;

  @NonNull
  public final RecyclerView recordsRecyclerView;

  @NonNull
  public final TextView recordsTitle;

  @NonNull
  public final ImageButton removeAdsButton;

  @NonNull
  public final ImageButton settingsButton;

  private LayoutRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout closeRecordsButton, @NonNull TextView disableAdsTextView,
      @NonNull LinearLayout recordsLinearLayout, @NonNull RecyclerView recordsRecyclerView,
      @NonNull TextView recordsTitle, @NonNull ImageButton removeAdsButton,
      @NonNull ImageButton settingsButton) {
    this.rootView = rootView;
    this.closeRecordsButton = closeRecordsButton;
    this.disableAdsTextView = disableAdsTextView;
    this.recordsLinearLayout = recordsLinearLayout;
    this.recordsRecyclerView = recordsRecyclerView;
    this.recordsTitle = recordsTitle;
    this.removeAdsButton = removeAdsButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; attaching is done just below when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here to the error path, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.closeRecordsButton;
      RelativeLayout closeRecordsButton = ViewBindings.findChildViewById(rootView, id);
      if (closeRecordsButton == null) {
        break missingId;
      }

      id = R.id.disableAdsTextView;
      TextView disableAdsTextView = ViewBindings.findChildViewById(rootView, id);
      if (disableAdsTextView == null) {
        break missingId;
      }

      id = R.id.recordsLinearLayout;
      LinearLayout recordsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordsLinearLayout == null) {
        break missingId;
      }

      id = R.id.recordsRecyclerView;
      RecyclerView recordsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recordsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recordsTitle;
      TextView recordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordsTitle == null) {
        break missingId;
      }

      id = R.id.removeAdsButton;
      ImageButton removeAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views; argument order must match the
      // constructor's.
      return new LayoutRecordsBinding((ConstraintLayout) rootView, closeRecordsButton,
          disableAdsTextView, recordsLinearLayout, recordsRecyclerView, recordsTitle,
          removeAdsButton, settingsButton);
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
