/*
 * Binds the fragment_audio_device layout: a close ImageButton, a RecyclerView for devices, a title
 * TextView and two nested ConstraintLayouts, all under a ConstraintLayout root. Both inflate
 * overloads end in bind, which checks the five children in declaration order. It returns a binding
 * only when every child is present, and otherwise throws a NullPointerException that names the
 * first absent id. The fields are final, so a binding always refers to the views found at bind
 * time.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

public final class FragmentAudioDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as a
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final ConstraintLayout findDeviceProgress;

  @NonNull
  public final ConstraintLayout tabLayout;

  private FragmentAudioDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull RecyclerView deviceList,
      @NonNull TextView deviceTitle, @NonNull ConstraintLayout findDeviceProgress,
      @NonNull ConstraintLayout tabLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.deviceList = deviceList;
    this.deviceTitle = deviceTitle;
    this.findDeviceProgress = findDeviceProgress;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDeviceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      // Both findDeviceProgress and tabLayout are typed as ConstraintLayout; the type here must
      // match the view in the layout, or the generic result of findChildViewById fails with
      // ClassCastException on assignment.
      id = R.id.find_device_progress;
      ConstraintLayout findDeviceProgress = ViewBindings.findChildViewById(rootView, id);
      if (findDeviceProgress == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentAudioDeviceBinding((ConstraintLayout) rootView, closeButton, deviceList,
          deviceTitle, findDeviceProgress, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
