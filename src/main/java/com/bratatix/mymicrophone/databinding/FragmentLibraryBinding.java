/*
 * Ties the views of the library screen layout to typed fields, so callers reach each widget
 * without doing their own lookups. A caller gets an instance from one of the inflate overloads,
 * which build the view tree and hand it to bind. A caller that already holds the tree can call
 * bind directly. bind resolves every required id in a fixed order, then either builds the object
 * from the root and ten child views or throws with the name of the first id it could not find. The
 * instance holds no other state, and every field is fixed at construction.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

/**
 * Each public field refers to a view inside the tree returned by getRoot, and none can be
 * reassigned after bind has built the object.
 */
public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiFeaturePopup;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final TextView cancelGenerationButton;

  @NonNull
  public final RelativeLayout closeLibraryButton;

  @NonNull
  public final RecyclerView libraryRecyclerView;

  @NonNull
  public final TextView libraryTitle;

  @NonNull
  public final ConstraintLayout processingAlert;

  @NonNull
  public final TextView processingTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout songLinearLayout;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiFeaturePopup, @NonNull LinearLayout banner,
      @NonNull TextView cancelGenerationButton, @NonNull RelativeLayout closeLibraryButton,
      @NonNull RecyclerView libraryRecyclerView, @NonNull TextView libraryTitle,
      @NonNull ConstraintLayout processingAlert, @NonNull TextView processingTv,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout songLinearLayout) {
    this.rootView = rootView;
    this.aiFeaturePopup = aiFeaturePopup;
    this.banner = banner;
    this.cancelGenerationButton = cancelGenerationButton;
    this.closeLibraryButton = closeLibraryButton;
    this.libraryRecyclerView = libraryRecyclerView;
    this.libraryTitle = libraryTitle;
    this.processingAlert = processingAlert;
    this.processingTv = processingTv;
    this.progressBar = progressBar;
    this.songLinearLayout = songLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and lets parent only supply layout params, then attaches with
    // addView, so bind gets the same root either way. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    // Each lookup searches below rootView, and a null result jumps past the constructor call to
    // the error code. If both banner and progressBar are absent, only banner is reported, because
    // the checks stop at the first null.
    missingId: {
      id = R.id.ai_feature_popup;
      TextView aiFeaturePopup = ViewBindings.findChildViewById(rootView, id);
      if (aiFeaturePopup == null) {
        break missingId;
      }

      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cancel_generation_button;
      TextView cancelGenerationButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelGenerationButton == null) {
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

      id = R.id.processing_alert;
      ConstraintLayout processingAlert = ViewBindings.findChildViewById(rootView, id);
      if (processingAlert == null) {
        break missingId;
      }

      id = R.id.processing_tv;
      TextView processingTv = ViewBindings.findChildViewById(rootView, id);
      if (processingTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.songLinearLayout;
      LinearLayout songLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (songLinearLayout == null) {
        break missingId;
      }

      // The root of the bound tree must be a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all ten lookups have already succeeded.
      return new FragmentLibraryBinding((ConstraintLayout) rootView, aiFeaturePopup, banner,
          cancelGenerationButton, closeLibraryButton, libraryRecyclerView, libraryTitle,
          processingAlert, processingTv, progressBar, songLinearLayout);
    }
    // getResourceName gives the full name, e.g.
    // com.bratatix.mymicrophone:id/ai_feature_popup, so the message names the exact
    // absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
