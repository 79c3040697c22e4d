/*
 * Binds one effect item: a LinearLayout root holding an image, a ToggleButton and an inner
 * ConstraintLayout. The inflate overloads build the item and pass it to bind. bind resolves the
 * three children in order and throws a NullPointerException naming the first one missing. A
 * returned binding therefore has every field set. The view returned by getRoot is the outer
 * LinearLayout, not the inner layout held in itemView.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

public final class ItemFxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBlock;

  @NonNull
  public final ToggleButton itemButton;

  /**
   * Holds the child found by R.id.item_view, which is distinct from the root; the LinearLayout
   * root is reachable only through getRoot.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachment off returns the item root itself; addView below then attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go item_block, item_button, item_view, so a layout lacking both the toggle and the
      // inner layout is reported as missing item_button.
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

      // The cast requires a LinearLayout at the top of the tree and throws ClassCastException
      // otherwise.
      return new ItemFxBinding((LinearLayout) rootView, itemBlock, itemButton, itemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
