/*
 * Wraps the item_fx layout: an inflate overload creates the views and passes the root to bind,
 * which resolves the block image, the toggle button and the constraint container by id and keeps
 * them in final fields beside the root. Both inflate overloads end in bind, so every instance has
 * all three children non-null.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class ItemFxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBlock;

  @NonNull
  public final ToggleButton itemButton;

  @NonNull
  public final ConstraintLayout itemView;

  private ItemFxBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemBlock,
      @NonNull ToggleButton itemButton, @NonNull ConstraintLayout itemView) {
    this.rootView = rootView;
    this.itemBlock = itemBlock;
    this.itemButton = itemButton;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to generate layout params here; attaching is left to the addView call,
    // which requires parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_block, item_button, item_view; the first null breaks out with
    // id left at that view's id, skipping the return.
    missingId: {
      id = R.id.item_block;
      ImageView itemBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemBlock == null) {
        break missingId;
      }

      id = R.id.item_button;
      ToggleButton itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.item_view;
      ConstraintLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      return new ItemFxBinding((LinearLayout) rootView, itemBlock, itemButton, itemView);
    }
    // getResourceName gives package:type/entry, e.g. "com.brimetor.mymicrophone:id/item_button"
    // when item_button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
