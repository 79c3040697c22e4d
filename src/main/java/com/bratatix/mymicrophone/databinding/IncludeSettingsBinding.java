/*
 * Binds the settings layout, whose ConstraintLayout root holds a single button found by the
 * showPrivacyPolicyButton id. The inflate overloads build the tree and pass it to bind. bind
 * either returns a binding holding the root and the button or throws naming the missing id. With
 * only one required child there is no labelled block, just one direct check.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

public final class IncludeSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button showPrivacyPolicyButton;

  private IncludeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button showPrivacyPolicyButton) {
    this.rootView = rootView;
    this.showPrivacyPolicyButton = showPrivacyPolicyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.include_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSettingsBinding bind(@NonNull View rootView) {
    int id = R.id.showPrivacyPolicyButton;
    Button showPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
    if (showPrivacyPolicyButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root of the supplied tree is not a ConstraintLayout.
    return new IncludeSettingsBinding((ConstraintLayout) rootView, showPrivacyPolicyButton);
  }
}
