/*
 * Binds the item_records layout, whose RelativeLayout root contains nine required views: two
 * RelativeLayout areas, two images, a play toggle, title and duration texts, a LinearLayout and a
 * ConstraintLayout. inflate builds the tree, optionally attaches it, and passes its root to bind,
 * which looks up every child by id and constructs the holder only when all of them are present.
 * Callers then reach each child through its public final field, and getRoot returns the row
 * itself.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class ItemRecordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout deleteTask;

  @NonNull
  public final RelativeLayout editTask;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final TextView recordDurationText;

  @NonNull
  public final ToggleButton recordPlayButton;

  @NonNull
  public final TextView recordTitleText;

  @NonNull
  public final LinearLayout rowBG;

  @NonNull
  public final ConstraintLayout rowFG;

  private ItemRecordsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout deleteTask,
      @NonNull RelativeLayout editTask, @NonNull ImageView imgDelete, @NonNull ImageView imgEdit,
      @NonNull TextView recordDurationText, @NonNull ToggleButton recordPlayButton,
      @NonNull TextView recordTitleText, @NonNull LinearLayout rowBG,
      @NonNull ConstraintLayout rowFG) {
    this.rootView = rootView;
    this.deleteTask = deleteTask;
    this.editTask = editTask;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.recordDurationText = recordDurationText;
    this.recordPlayButton = recordPlayButton;
    this.recordTitleText = recordTitleText;
    this.rowBG = rowBG;
    this.rowFG = rowFG;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView attaches afterwards, so attachToParent true with
    // a null parent fails on that call.
    View root = inflater.inflate(R.layout.item_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static ItemRecordsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order the fields are declared, and the first one that returns null breaks
    // out with id naming it; e.g. if img_edit and rowFG are both absent, img_edit is reported,
    // since it is tried fourth and rowFG ninth.
    missingId: {
      id = R.id.delete_task;
      RelativeLayout deleteTask = ViewBindings.findChildViewById(rootView, id);
      if (deleteTask == null) {
        break missingId;
      }

      id = R.id.edit_task;
      RelativeLayout editTask = ViewBindings.findChildViewById(rootView, id);
      if (editTask == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.record_duration_text;
      TextView recordDurationText = ViewBindings.findChildViewById(rootView, id);
      if (recordDurationText == null) {
        break missingId;
      }

      id = R.id.record_play_button;
      ToggleButton recordPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (recordPlayButton == null) {
        break missingId;
      }

      id = R.id.record_title_text;
      TextView recordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleText == null) {
        break missingId;
      }

      id = R.id.rowBG;
      LinearLayout rowBG = ViewBindings.findChildViewById(rootView, id);
      if (rowBG == null) {
        break missingId;
      }

      id = R.id.rowFG;
      ConstraintLayout rowFG = ViewBindings.findChildViewById(rootView, id);
      if (rowFG == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the nine children are passed in
      // constructor order.
      return new ItemRecordsBinding((RelativeLayout) rootView, deleteTask, editTask, imgDelete,
          imgEdit, recordDurationText, recordPlayButton, recordTitleText, rowBG, rowFG);
    }
    // getResourceName yields package:type/entry, e.g.
    // "com.brimetor.mymicrophone:id/record_play_button" when that toggle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null return, so bind never
    // yields a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
