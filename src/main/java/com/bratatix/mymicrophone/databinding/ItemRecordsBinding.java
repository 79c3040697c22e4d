/*
 * Keeps typed references to the views of the item_records layout, so a caller reaches the row's
 * title and duration texts, play toggle, rowBG and rowFG containers, and the delete, edit, save
 * and share containers without repeated lookups. inflate builds the view tree from
 * R.layout.item_records and hands its root to bind. bind looks up each child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The
 * constructor is private, so every instance comes through bind with all twelve child fields
 * non-null.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

public final class ItemRecordsBinding implements ViewBinding {
  /**
   * The root is the view that bind received, cast to RelativeLayout, and getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aiEffect;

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

  @NonNull
  public final RelativeLayout saveTask;

  @NonNull
  public final RelativeLayout shareTask;

  private ItemRecordsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aiEffect,
      @NonNull RelativeLayout deleteTask, @NonNull RelativeLayout editTask,
      @NonNull ImageView imgDelete, @NonNull ImageView imgEdit,
      @NonNull TextView recordDurationText, @NonNull ToggleButton recordPlayButton,
      @NonNull TextView recordTitleText, @NonNull LinearLayout rowBG,
      @NonNull ConstraintLayout rowFG, @NonNull RelativeLayout saveTask,
      @NonNull RelativeLayout shareTask) {
    this.rootView = rootView;
    this.aiEffect = aiEffect;
    this.deleteTask = deleteTask;
    this.editTask = editTask;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.recordDurationText = recordDurationText;
    this.recordPlayButton = recordPlayButton;
    this.recordTitleText = recordTitleText;
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.saveTask = saveTask;
    this.shareTask = shareTask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // added anywhere; the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true, so root is
    // the layout's own root view rather than the parent; it is then added by hand below.
    View root = inflater.inflate(R.layout.item_records, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks out of this labeled block to the throw after it, with id still
    // holding the id that failed; the return inside is reached only when all twelve lookups
    // succeed.
    missingId: {
      id = R.id.ai_effect;
      ImageView aiEffect = ViewBindings.findChildViewById(rootView, id);
      if (aiEffect == null) {
        break missingId;
      }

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

      id = R.id.save_task;
      RelativeLayout saveTask = ViewBindings.findChildViewById(rootView, id);
      if (saveTask == null) {
        break missingId;
      }

      id = R.id.share_task;
      RelativeLayout shareTask = ViewBindings.findChildViewById(rootView, id);
      if (shareTask == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type ends in a
      // ClassCastException here rather than in the missing-view error.
      return new ItemRecordsBinding((RelativeLayout) rootView, aiEffect, deleteTask, editTask,
          imgDelete, imgEdit, recordDurationText, recordPlayButton, recordTitleText, rowBG, rowFG,
          saveTask, shareTask);
    }
    // getResourceName yields the full name, so a missing share_task is reported as the package
    // name followed by ":id/share_task".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning a binding with null fields, is what lets every public
    // field be marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
