/*
 * Binds the fragment_effects layout under a ConstraintLayout root: a banner, a close button, an
 * effects list with its container, a title, an EQ toggle and an included EQ section. bind resolves
 * the six plain views first and the included view last. It then binds that view through
 * IncludeEqBinding.bind, so eqView exposes its own binding object instead of a raw View. A missing
 * id stops the sequence with a NullPointerException naming it; otherwise every field is filled.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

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

  /**
   * Holds a binding object, not a View; the included section's root and children are reached
   * through IncludeEqBinding.
   */
  @NonNull
  public final IncludeEqBinding eqView;

  private FragmentEffectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout banner, @NonNull ImageButton closeButton,
      @NonNull RecyclerView effectsList, @NonNull LinearLayout effectsListLayout,
      @NonNull TextView effectsTitle, @NonNull ToggleButton eqButton,
      @NonNull IncludeEqBinding eqView) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the missing view.
    int id;
    missingId: {
      // banner is checked first; reordering these blocks changes which id the error reports when
      // several views are absent, but not whether bind succeeds.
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
      // Fetched as a plain View and handed to IncludeEqBinding.bind, which resolves the included
      // layout's own children.
      View eqView = ViewBindings.findChildViewById(rootView, id);
      if (eqView == null) {
        break missingId;
      }
      // Runs only after all six other views were found, and nothing here catches what it throws,
      // so any exception from it leaves this bind unchanged.
      IncludeEqBinding binding_eqView = IncludeEqBinding.bind(eqView);

      return new FragmentEffectsBinding((ConstraintLayout) rootView, banner, closeButton,
          effectsList, effectsListLayout, effectsTitle, eqButton, binding_eqView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
