/*
 * Wraps the fragment_library layout so callers reach its banner, the RelativeLayout
 * closeLibraryButton, the library RecyclerView, the title TextView and songLinearLayout through
 * final fields. Both inflate overloads route through bind. bind checks the five children in order
 * and throws on the first one absent, so a constructed instance always holds non-null views.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final RelativeLayout closeLibraryButton;

  @NonNull
  public final RecyclerView libraryRecyclerView;

  @NonNull
  public final TextView libraryTitle;

  @NonNull
  public final LinearLayout songLinearLayout;

  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout banner,
      @NonNull RelativeLayout closeLibraryButton, @NonNull RecyclerView libraryRecyclerView,
      @NonNull TextView libraryTitle, @NonNull LinearLayout songLinearLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeLibraryButton = closeLibraryButton;
    this.libraryRecyclerView = libraryRecyclerView;
    this.libraryTitle = libraryTitle;
    this.songLinearLayout = songLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the conditional addView below does, keeping attachment in one
    // place.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it identifies the absent view; with banner
    // and closeLibraryButton present but libraryRecyclerView absent, the exception names
    // libraryRecyclerView.
    missingId: {
      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.closeLibraryButton;
      RelativeLayout closeLibraryButton = ViewBindings.findChildViewById(rootView, id);
      if (closeLibraryButton == null) {
        break missingId;
      }

      id = R.id.libraryRecyclerView;
      RecyclerView libraryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (libraryRecyclerView == null) {
        break missingId;
      }

      id = R.id.libraryTitle;
      TextView libraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryTitle == null) {
        break missingId;
      }

      id = R.id.songLinearLayout;
      LinearLayout songLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (songLinearLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new FragmentLibraryBinding((ConstraintLayout) rootView, banner, closeLibraryButton,
          libraryRecyclerView, libraryTitle, songLinearLayout);
    }
    // Resolves the id to its resource name so the message names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
