/*
 * Wraps three Buttons in typed fields over a ConstraintLayout root. The inflate overloads inflate
 * R.layout.settings_layout and delegate to bind. bind resolves the buttons by id in a fixed order
 * and throws on the first one absent. Callers therefore get either a complete binding or an
 * exception, never a binding with a null field.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button showEmailSupport;

  @NonNull
  public final Button showPrivacyPolicyButton;

  @NonNull
  public final Button showToSButton;

  private SettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button showEmailSupport, @NonNull Button showPrivacyPolicyButton,
      @NonNull Button showToSButton) {
    this.rootView = rootView;
    this.showEmailSupport = showEmailSupport;
    this.showPrivacyPolicyButton = showPrivacyPolicyButton;
    this.showToSButton = showToSButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run showEmailSupport, showPrivacyPolicyButton, then showToSButton, and only the
      // first missing one is reported. A layout lacking all three yields a message naming
      // R.id.showEmailSupport.
      id = R.id.showEmailSupport;
      Button showEmailSupport = ViewBindings.findChildViewById(rootView, id);
      if (showEmailSupport == null) {
        break missingId;
      }

      id = R.id.showPrivacyPolicyButton;
      Button showPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (showPrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.showToSButton;
      Button showToSButton = ViewBindings.findChildViewById(rootView, id);
      if (showToSButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast throws ClassCastException for any other view
      // type, even when all three buttons were found.
      return new SettingsLayoutBinding((ConstraintLayout) rootView, showEmailSupport,
          showPrivacyPolicyButton, showToSButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
