/*
 * Binds the dialog_edit_record_layout view tree to typed fields: a RelativeLayout root holding a
 * title TextView and an EditText for a new name. Inflation goes through bind, which checks both
 * children in a fixed order before building the instance.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class DialogEditRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText enterNewNameEditText;

  private DialogEditRecordLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogTitle, @NonNull EditText enterNewNameEditText) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.enterNewNameEditText = enterNewNameEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; the explicit addView below
    // does that, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edit_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditRecordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run dialogTitle first, then enterNewNameEditText, so when both are absent the error
    // names dialogTitle, the first one tried.
    missingId: {
      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.enterNewNameEditText;
      EditText enterNewNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterNewNameEditText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new DialogEditRecordLayoutBinding((RelativeLayout) rootView, dialogTitle,
          enterNewNameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
