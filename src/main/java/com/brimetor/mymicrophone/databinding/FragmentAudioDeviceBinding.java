/*
 * Gives typed access to the views of the fragment_audio_device layout: a close ImageButton, a
 * device RecyclerView, a title TextView and two nested ConstraintLayouts, find_device_progress and
 * tab_layout. The inflate overloads create the tree and delegate to bind. bind resolves all five
 * children in declaration order and stops at the first absent one. It calls the private
 * constructor only when every lookup succeeds, so a returned instance never has a null field.
 */
package com.brimetor.mymicrophone.databinding;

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

import com.brimetor.mymicrophone.R;

public final class FragmentAudioDeviceBinding implements ViewBinding {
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
    // Delegates with a null parent and no attachment, so the root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflation from attaching; the parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_audio_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id; a layout holding
    // close_button and device_list but lacking device_title leaves id at R.id.device_title for the
    // message below.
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
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
