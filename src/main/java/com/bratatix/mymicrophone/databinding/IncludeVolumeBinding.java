/*
 * Binds the volume layout, a LinearLayout root containing one SeekBar exposed as volumeSeekBar.
 * inflate creates the tree and defers to bind. bind finds the bar by the volume_seek_bar id and
 * throws a NullPointerException carrying that resource name when it is absent.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

public final class IncludeVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar volumeSeekBar;

  private IncludeVolumeBinding(@NonNull LinearLayout rootView, @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached unless attachToParent triggers the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVolumeBinding bind(@NonNull View rootView) {
    int id = R.id.volume_seek_bar;
    SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
    if (volumeSeekBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Unlike the ConstraintLayout-rooted bindings, this root must be a LinearLayout, or the cast
    // throws ClassCastException.
    return new IncludeVolumeBinding((LinearLayout) rootView, volumeSeekBar);
  }
}
