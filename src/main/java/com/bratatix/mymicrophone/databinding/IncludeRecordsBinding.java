/*
 * Gives typed access to the records panel layout. Its ConstraintLayout root holds a RelativeLayout
 * used as the close control, two text views, a LinearLayout, a RecyclerView and two image buttons.
 * inflate builds the view tree and passes it to bind. bind checks seven ids in a fixed order and
 * stops at the first one missing, reporting it by resource name in a NullPointerException. An
 * instance is created only when all seven views are found, so every public field of a returned
 * binding is non-null.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

public final class IncludeRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private IncludeRecordsBinding(@NonNull ConstraintLayout rootView,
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
  public static IncludeRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attachment returns the root detached, so layout parameters
    // declared on the XML root are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately with addView rather than by the inflater, so this always gets
    // back the layout's own root to bind. A null parent together with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.include_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this sequence, so when several views are missing only the first one in
      // it is reported. For example, with both recordsTitle and settingsButton absent, the message
      // names recordsTitle because its check comes earlier.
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

      // The root cast requires the layout's top view to be a ConstraintLayout; with another type
      // this throws ClassCastException instead of the missing-view exception.
      return new IncludeRecordsBinding((ConstraintLayout) rootView, closeRecordsButton,
          disableAdsTextView, recordsLinearLayout, recordsRecyclerView, recordsTitle,
          removeAdsButton, settingsButton);
    }
    // getResourceName turns the numeric id of the failed lookup into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
