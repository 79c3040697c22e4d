/*
 * Binds the dialog_edit_record layout, whose RelativeLayout root holds a title TextView and an
 * EditText for a new name. inflate creates the views and passes the root to bind. bind resolves
 * the title first, then the EditText, and throws a NullPointerException naming whichever id it
 * finds missing first.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

public final class DialogEditRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText enterNewNameEditText;

  private DialogEditRecordBinding(@NonNull RelativeLayout rootView,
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
  public static DialogEditRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditRecordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the missing view.
    int id;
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

      // The root must be a RelativeLayout; a layout whose root is any other type fails this cast
      // with ClassCastException even when both children exist.
      return new DialogEditRecordBinding((RelativeLayout) rootView, dialogTitle,
          enterNewNameEditText);
    }
    // getResourceName turns the numeric id into its resource name for the message, such as the
    // enterNewNameEditText entry when only the EditText is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
