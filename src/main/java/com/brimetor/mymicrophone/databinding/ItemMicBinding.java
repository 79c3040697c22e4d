/*
 * Binds the item_mic layout, a LinearLayout root holding a block image, title and description text
 * views and a ConstraintLayout container. inflate creates the tree, optionally adds it to a
 * parent, then hands it to bind. bind fetches the four children by id in a fixed order and either
 * returns a holder with all of them set or throws naming the first absent one.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class ItemMicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBlock;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ConstraintLayout itemView;

  private ItemMicBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemBlock,
      @NonNull TextView itemDescription, @NonNull TextView itemTitle,
      @NonNull ConstraintLayout itemView) {
    this.rootView = rootView;
    this.itemBlock = itemBlock;
    this.itemDescription = itemDescription;
    this.itemTitle = itemTitle;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMicBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent while leaving
    // attachment to the addView call below, which needs parent non-null.
    View root = inflater.inflate(R.layout.item_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMicBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are missing: if both item_title and
    // item_view are absent, only item_title appears, since the first null breaks out.
    missingId: {
      id = R.id.item_block;
      ImageView itemBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemBlock == null) {
        break missingId;
      }

      id = R.id.item_description;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_view;
      ConstraintLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      return new ItemMicBinding((LinearLayout) rootView, itemBlock, itemDescription, itemTitle,
          itemView);
    }
    // getResourceName yields package:type/entry, e.g.
    // "com.brimetor.mymicrophone:id/item_description".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
