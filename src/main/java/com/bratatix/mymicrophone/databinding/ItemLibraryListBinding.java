/*
 * Binds one library list row: a ConstraintLayout root with a ToggleButton play control and two
 * text views for position and title. Either inflate overload builds the row and passes it to bind.
 * bind finds the three children in a fixed order and throws for the first one missing, so a
 * returned binding always holds all three. Callers reach the play toggle and both texts through
 * the public fields and the whole row through getRoot.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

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
    // Returns the row detached, with no parent to resolve its XML layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater, so bind always receives the row root. The
    // addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_library_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The sequence item_play_button, item_song_position, item_song_title sets which id is
      // reported. For example, a row missing only its title passes the first two checks and fails
      // on item_song_title.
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

      // The root cast requires a ConstraintLayout and throws ClassCastException for any other root
      // type.
      return new ItemLibraryListBinding((ConstraintLayout) rootView, itemPlayButton,
          itemSongPosition, itemSongTitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
