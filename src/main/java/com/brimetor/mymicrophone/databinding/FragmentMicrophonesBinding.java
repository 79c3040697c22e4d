/*
 * Binds the microphones screen layout to typed, final fields, one per required view under the
 * root. Callers use inflate to build the tree, or bind to attach to an existing one. Both reach
 * bind, which finds each view by id in field order and builds the instance only after all of them
 * are found. A missing id stops the process with an exception that names it. getRoot returns the
 * root that bind was given.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

/**
 * The constructor is private, so the only ways to obtain an instance are inflate and bind.
 */
public final class FragmentMicrophonesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView graphicBg;

  @NonNull
  public final ImageView graphicImage;

  @NonNull
  public final ConstraintLayout graphicView;

  @NonNull
  public final ToggleButton infoButton;

  @NonNull
  public final TextView microphoneTitle;

  @NonNull
  public final RecyclerView microphonesList;

  @NonNull
  public final ImageButton nextMicButton;

  @NonNull
  public final ImageButton previousMicButton;

  @NonNull
  public final LinearLayout selectMicView;

  @NonNull
  public final ToggleButton selectedMicrophoneButton;

  @NonNull
  public final TextView titleSettingsMic;

  /**
   * Called only from bind once every lookup has returned a view, so each argument is non-null when
   * stored.
   */
  private FragmentMicrophonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout banner, @NonNull ImageButton closeButton,
      @NonNull ImageView graphicBg, @NonNull ImageView graphicImage,
      @NonNull ConstraintLayout graphicView, @NonNull ToggleButton infoButton,
      @NonNull TextView microphoneTitle, @NonNull RecyclerView microphonesList,
      @NonNull ImageButton nextMicButton, @NonNull ImageButton previousMicButton,
      @NonNull LinearLayout selectMicView, @NonNull ToggleButton selectedMicrophoneButton,
      @NonNull TextView titleSettingsMic) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeButton = closeButton;
    this.graphicBg = graphicBg;
    this.graphicImage = graphicImage;
    this.graphicView = graphicView;
    this.infoButton = infoButton;
    this.microphoneTitle = microphoneTitle;
    this.microphonesList = microphonesList;
    this.nextMicButton = nextMicButton;
    this.previousMicButton = previousMicButton;
    this.selectMicView = selectMicView;
    this.selectedMicrophoneButton = selectedMicrophoneButton;
    this.titleSettingsMic = titleSettingsMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicrophonesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicrophonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params, but attaching is done separately below. A true
    // attachToParent therefore needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_microphones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicrophonesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break out of this labeled block leaves it holding the
    // id that was not found. Example: if close_button and graphic_bg are found but graphic_image
    // is missing, id is R.id.graphic_image when the block exits. Lookups stop at the first miss,
    // so later ids are not checked on that failure.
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

      id = R.id.graphic_bg;
      ImageView graphicBg = ViewBindings.findChildViewById(rootView, id);
      if (graphicBg == null) {
        break missingId;
      }

      id = R.id.graphic_image;
      ImageView graphicImage = ViewBindings.findChildViewById(rootView, id);
      if (graphicImage == null) {
        break missingId;
      }

      id = R.id.graphic_view;
      ConstraintLayout graphicView = ViewBindings.findChildViewById(rootView, id);
      if (graphicView == null) {
        break missingId;
      }

      id = R.id.info_button;
      ToggleButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.microphone_title;
      TextView microphoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (microphoneTitle == null) {
        break missingId;
      }

      id = R.id.microphones_list;
      // The list is only located here. Its adapter and layout manager are not set anywhere in this
      // class.
      RecyclerView microphonesList = ViewBindings.findChildViewById(rootView, id);
      if (microphonesList == null) {
        break missingId;
      }

      id = R.id.next_mic_button;
      ImageButton nextMicButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMicButton == null) {
        break missingId;
      }

      id = R.id.previous_mic_button;
      ImageButton previousMicButton = ViewBindings.findChildViewById(rootView, id);
      if (previousMicButton == null) {
        break missingId;
      }

      id = R.id.select_mic_view;
      LinearLayout selectMicView = ViewBindings.findChildViewById(rootView, id);
      if (selectMicView == null) {
        break missingId;
      }

      id = R.id.selected_microphone_button;
      ToggleButton selectedMicrophoneButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedMicrophoneButton == null) {
        break missingId;
      }

      id = R.id.title_settings_mic;
      TextView titleSettingsMic = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingsMic == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. Casting the root to ConstraintLayout throws a
      // ClassCastException if the layout's top view has another class.
      return new FragmentMicrophonesBinding((ConstraintLayout) rootView, banner, closeButton,
          graphicBg, graphicImage, graphicView, infoButton, microphoneTitle, microphonesList,
          nextMicButton, previousMicButton, selectMicView, selectedMicrophoneButton,
          titleSettingsMic);
    }
    // Converts the numeric id into its full resource name, so the message says which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
