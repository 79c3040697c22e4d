/*
 * Binds the fragment_effects layout: a banner, a close button, an effects RecyclerView and its
 * LinearLayout container, a title, an EQ ToggleButton and an eq_view child. The inflate overloads
 * feed the tree into bind, which looks the children up in a fixed order and fails on the first
 * absent one. The eq_view child is not exposed as a plain View; bind passes it to
 * LayoutEqBinding.bind and stores that result, so EQ controls are reached through eqView.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

public final class FragmentEffectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView effectsList;

  @NonNull
  public final LinearLayout effectsListLayout;

  @NonNull
  public final TextView effectsTitle;

  @NonNull
  public final ToggleButton eqButton;

  @NonNull
  public final LayoutEqBinding eqView;

  private FragmentEffectsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout banner,
      @NonNull ImageButton closeButton, @NonNull RecyclerView effectsList,
      @NonNull LinearLayout effectsListLayout, @NonNull TextView effectsTitle,
      @NonNull ToggleButton eqButton, @NonNull LayoutEqBinding eqView) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeButton = closeButton;
    this.effectsList = effectsList;
    this.effectsListLayout = effectsListLayout;
    this.effectsTitle = effectsTitle;
    this.eqButton = eqButton;
    this.eqView = eqView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call, so it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first absent view in this
    // order: banner, close_button, effects_list, effects_list_layout, effects_title, eq_button,
    // eq_view.
    missingId: {
      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.effects_list;
      RecyclerView effectsList = ViewBindings.findChildViewById(rootView, id);
      if (effectsList == null) {
        break missingId;
      }

      id = R.id.effects_list_layout;
      LinearLayout effectsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectsListLayout == null) {
        break missingId;
      }

      id = R.id.effects_title;
      TextView effectsTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsTitle == null) {
        break missingId;
      }

      id = R.id.eq_button;
      ToggleButton eqButton = ViewBindings.findChildViewById(rootView, id);
      if (eqButton == null) {
        break missingId;
      }

      id = R.id.eq_view;
      // This view is passed to LayoutEqBinding.bind next, so only its presence is checked here.
      View eqView = ViewBindings.findChildViewById(rootView, id);
      if (eqView == null) {
        break missingId;
      }
      // Reached only after every sibling lookup has succeeded, so it never runs when an earlier
      // view is absent.
      LayoutEqBinding binding_eqView = LayoutEqBinding.bind(eqView);

      // The root must be a ConstraintLayout or the cast throws.
      return new FragmentEffectsBinding((ConstraintLayout) rootView, banner, closeButton, effectsList,
          effectsListLayout, effectsTitle, eqButton, binding_eqView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
