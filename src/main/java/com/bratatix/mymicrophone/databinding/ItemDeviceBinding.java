/*
 * Binds one device row: a LinearLayout root with a check image, a title text and a type image.
 * Either inflate overload builds the row and passes it to bind. bind looks the three children up
 * in order and throws for the first id not found, so a returned binding always holds all three.
 * bind may also be used on an already inflated row to get typed references without inflating
 * again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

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
    // Produces a detached row with no parent, so the row's XML layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the row root; the optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order check_device, device_title, type_device decides which id the error names when
      // more than one is missing.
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

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDeviceBinding((LinearLayout) rootView, checkDevice, deviceTitle, typeDevice);
    }
    // Names the id of the first failed lookup, e.g. device_title when the check image is present
    // but the title is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
