/*
 * Binds the item_device layout to typed fields: inflate creates the view tree from the layout
 * resource and passes its root to bind, which finds the three required children by id and wraps
 * them with the root in final fields. bind is public, so it also works on a view inflated
 * elsewhere. If any required id is absent, bind throws instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkDevice;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final ImageView typeDevice;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkDevice,
      @NonNull TextView deviceTitle, @NonNull ImageView typeDevice) {
    this.rootView = rootView;
    this.checkDevice = checkDevice;
    this.deviceTitle = deviceTitle;
    this.typeDevice = typeDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here with false lets the inflater build the root's layout params from parent
    // without adding it; attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried, so the message names
    // the first missing view; e.g. if check_device is found but device_title is not, it ends in
    // id/device_title.
    missingId: {
      id = R.id.check_device;
      ImageView checkDevice = ViewBindings.findChildViewById(rootView, id);
      if (checkDevice == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.type_device;
      ImageView typeDevice = ViewBindings.findChildViewById(rootView, id);
      if (typeDevice == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new ItemDeviceBinding((LinearLayout) rootView, checkDevice, deviceTitle, typeDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
