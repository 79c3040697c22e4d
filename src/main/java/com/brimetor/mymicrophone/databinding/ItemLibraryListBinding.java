/*
 * Binds the item_library_list layout, whose root is a ConstraintLayout holding a play toggle and
 * two text views for a song's position and title. inflate builds the tree from the layout and
 * always ends in bind, which fetches the three children by id and constructs the holder only when
 * all exist; otherwise it throws naming the missing id.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class ItemLibraryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton itemPlayButton;

  @NonNull
  public final TextView itemSongPosition;

  @NonNull
  public final TextView itemSongTitle;

  private ItemLibraryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton itemPlayButton, @NonNull TextView itemSongPosition,
      @NonNull TextView itemSongTitle) {
    this.rootView = rootView;
    this.itemPlayButton = itemPlayButton;
    this.itemSongPosition = itemSongPosition;
    this.itemSongTitle = itemSongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; the explicit addView below does any attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_library_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryListBinding bind(@NonNull View rootView) {
    int id;
    // The label and the string variable after it share the name missingId but live in separate
    // Java namespaces; break missingId leaves id set to the lookup that failed.
    missingId: {
      id = R.id.item_play_button;
      ToggleButton itemPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayButton == null) {
        break missingId;
      }

      id = R.id.item_song_position;
      TextView itemSongPosition = ViewBindings.findChildViewById(rootView, id);
      if (itemSongPosition == null) {
        break missingId;
      }

      id = R.id.item_song_title;
      TextView itemSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSongTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemLibraryListBinding((ConstraintLayout) rootView, itemPlayButton,
          itemSongPosition, itemSongTitle);
    }
    // The message reads e.g. "Missing required view with ID:
    // com.brimetor.mymicrophone:id/item_song_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
