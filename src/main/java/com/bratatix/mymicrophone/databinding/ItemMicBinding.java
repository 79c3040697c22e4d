/*
 * Binds one microphone item: a LinearLayout root holding an image, description and title texts,
 * and an inner ConstraintLayout. The inflate overloads build the item and pass it to bind. bind
 * resolves the four children in order and throws a NullPointerException naming the first one
 * missing, so a returned binding always has every field set. The item_block and item_view ids are
 * the same R.id constants the effect item binding uses, and each lookup searches only below the
 * given root.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

public final class ItemMicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBlock;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemTitle;

  /**
   * Holds the inner layout found by R.id.item_view rather than the root; the outer LinearLayout is
   * returned by getRoot.
   */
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
    // Inflates with no parent and no attachment, leaving the item detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so the returned view is the item root; addView then attaches
    // it only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run item_block, item_description, item_title, item_view. With both texts missing,
      // the message names item_description because that check comes first.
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

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new ItemMicBinding((LinearLayout) rootView, itemBlock, itemDescription, itemTitle,
          itemView);
    }
    // Reports the resource name of whichever id the failed lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
