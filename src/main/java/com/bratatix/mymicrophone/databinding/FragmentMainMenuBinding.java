/*
 * Binds the main menu layout's widgets, guidelines and two included sub-layouts to typed fields.
 * The inflate overloads build the view tree and pass it to bind, and bind can also be called on a
 * tree that already exists. bind looks up twenty-seven ids in the order the fields are declared.
 * It stops at the first absent id and throws with its resource name; otherwise it builds the
 * object. The root fills both getRoot and fragmentMainMenu. The roots of the two includes are
 * wrapped in their own binding types by those classes' bind methods.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

/**
 * The public fields mix plain views with two nested binding objects, settingsView and volumeView,
 * which are held in place of the include views themselves.
 */
public final class FragmentMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final ToggleButton bluetoothButton;

  /**
   * Each of the four Guideline fields is found by id like any other view, so a missing guideline
   * fails bind just as a missing button would.
   */
  @NonNull
  public final Guideline bottomFragmentDevice;

  @NonNull
  public final LinearLayout effectsButton;

  @NonNull
  public final TextView effectsTitle;

  @NonNull
  public final Guideline endFragmentDevice;

  @NonNull
  public final ConstraintLayout fragmentDevice;

  /**
   * This is the same object as rootView: bind assigns the cast root here instead of looking up an
   * id, so the two references always match.
   */
  @NonNull
  public final ConstraintLayout fragmentMainMenu;

  @NonNull
  public final ImageView micImageView;

  @NonNull
  public final LinearLayout microphoneButton;

  @NonNull
  public final TextView microphoneTitle;

  @NonNull
  public final LinearLayout musicButton;

  @NonNull
  public final TextView musicTitle;

  @NonNull
  public final LinearLayout navigationButtonLayout;

  @NonNull
  public final ToggleButton powerButton;

  @NonNull
  public final ToggleButton recButton;

  @NonNull
  public final TextView recTitleTextView;

  @NonNull
  public final LinearLayout recordButton;

  @NonNull
  public final TextView recordDurationText;

  @NonNull
  public final TextView recordNotSaved;

  @NonNull
  public final TextView recordSaved;

  @NonNull
  public final Button removeAdsButton;

  @NonNull
  public final ToggleButton settingsButton;

  /**
   * Built by IncludeSettingsBinding.bind from the view found under R.id.settings_view, so callers
   * reach the included settings layout through that type.
   */
  @NonNull
  public final IncludeSettingsBinding settingsView;

  @NonNull
  public final Guideline startFragmentDevice;

  @NonNull
  public final Guideline topFragmentDevice;

  @NonNull
  public final ToggleButton volumeButton;

  /**
   * Built the same way as settingsView, from the view found under R.id.volume_view.
   */
  @NonNull
  public final IncludeVolumeBinding volumeView;

  /**
   * Many parameters share a type: four LinearLayout, six TextView, five ToggleButton and four
   * Guideline. Swapping two arguments of the same type would still compile but would bind widgets
   * to the wrong fields, so the call in bind must follow this list exactly.
   */
  private FragmentMainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout banner,
      @NonNull ToggleButton bluetoothButton, @NonNull Guideline bottomFragmentDevice,
      @NonNull LinearLayout effectsButton, @NonNull TextView effectsTitle,
      @NonNull Guideline endFragmentDevice, @NonNull ConstraintLayout fragmentDevice,
      @NonNull ConstraintLayout fragmentMainMenu, @NonNull ImageView micImageView,
      @NonNull LinearLayout microphoneButton, @NonNull TextView microphoneTitle,
      @NonNull LinearLayout musicButton, @NonNull TextView musicTitle,
      @NonNull LinearLayout navigationButtonLayout, @NonNull ToggleButton powerButton,
      @NonNull ToggleButton recButton, @NonNull TextView recTitleTextView,
      @NonNull LinearLayout recordButton, @NonNull TextView recordDurationText,
      @NonNull TextView recordNotSaved, @NonNull TextView recordSaved,
      @NonNull Button removeAdsButton, @NonNull ToggleButton settingsButton,
      @NonNull IncludeSettingsBinding settingsView, @NonNull Guideline startFragmentDevice,
      @NonNull Guideline topFragmentDevice, @NonNull ToggleButton volumeButton,
      @NonNull IncludeVolumeBinding volumeView) {
    this.rootView = rootView;
    this.banner = banner;
    this.bluetoothButton = bluetoothButton;
    this.bottomFragmentDevice = bottomFragmentDevice;
    this.effectsButton = effectsButton;
    this.effectsTitle = effectsTitle;
    this.endFragmentDevice = endFragmentDevice;
    this.fragmentDevice = fragmentDevice;
    this.fragmentMainMenu = fragmentMainMenu;
    this.micImageView = micImageView;
    this.microphoneButton = microphoneButton;
    this.microphoneTitle = microphoneTitle;
    this.musicButton = musicButton;
    this.musicTitle = musicTitle;
    this.navigationButtonLayout = navigationButtonLayout;
    this.powerButton = powerButton;
    this.recButton = recButton;
    this.recTitleTextView = recTitleTextView;
    this.recordButton = recordButton;
    this.recordDurationText = recordDurationText;
    this.recordNotSaved = recordNotSaved;
    this.recordSaved = recordSaved;
    this.removeAdsButton = removeAdsButton;
    this.settingsButton = settingsButton;
    this.settingsView = settingsView;
    this.startFragmentDevice = startFragmentDevice;
    this.topFragmentDevice = topFragmentDevice;
    this.volumeButton = volumeButton;
    this.volumeView = volumeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the root and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that addView is the only path that attaches. Passing
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    // Lookups run top to bottom, and the first null jumps past the constructor call. If both
    // effects_title and record_saved are absent, id holds effects_title when the block is left, so
    // only that id is reported.
    missingId: {
      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bluetooth_button;
      ToggleButton bluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothButton == null) {
        break missingId;
      }

      id = R.id.bottom_fragment_device;
      Guideline bottomFragmentDevice = ViewBindings.findChildViewById(rootView, id);
      if (bottomFragmentDevice == null) {
        break missingId;
      }

      id = R.id.effects_button;
      LinearLayout effectsButton = ViewBindings.findChildViewById(rootView, id);
      if (effectsButton == null) {
        break missingId;
      }

      id = R.id.effects_title;
      TextView effectsTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsTitle == null) {
        break missingId;
      }

      id = R.id.end_fragment_device;
      Guideline endFragmentDevice = ViewBindings.findChildViewById(rootView, id);
      if (endFragmentDevice == null) {
        break missingId;
      }

      id = R.id.fragment_device;
      ConstraintLayout fragmentDevice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDevice == null) {
        break missingId;
      }

      // No lookup here, because the root is the main menu container itself, so it is cast and
      // reused. A root that is not a ConstraintLayout fails here with a ClassCastException, before
      // micImageView and the later ids are checked.
      ConstraintLayout fragmentMainMenu = (ConstraintLayout) rootView;

      id = R.id.micImageView;
      ImageView micImageView = ViewBindings.findChildViewById(rootView, id);
      if (micImageView == null) {
        break missingId;
      }

      id = R.id.microphone_button;
      LinearLayout microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      id = R.id.microphone_title;
      TextView microphoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (microphoneTitle == null) {
        break missingId;
      }

      id = R.id.music_button;
      LinearLayout musicButton = ViewBindings.findChildViewById(rootView, id);
      if (musicButton == null) {
        break missingId;
      }

      id = R.id.music_title;
      TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      id = R.id.navigation_button_layout;
      LinearLayout navigationButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationButtonLayout == null) {
        break missingId;
      }

      id = R.id.power_button;
      ToggleButton powerButton = ViewBindings.findChildViewById(rootView, id);
      if (powerButton == null) {
        break missingId;
      }

      id = R.id.rec_button;
      ToggleButton recButton = ViewBindings.findChildViewById(rootView, id);
      if (recButton == null) {
        break missingId;
      }

      id = R.id.recTitleTextView;
      TextView recTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (recTitleTextView == null) {
        break missingId;
      }

      id = R.id.record_button;
      LinearLayout recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_duration_text;
      TextView recordDurationText = ViewBindings.findChildViewById(rootView, id);
      if (recordDurationText == null) {
        break missingId;
      }

      id = R.id.record_not_saved;
      TextView recordNotSaved = ViewBindings.findChildViewById(rootView, id);
      if (recordNotSaved == null) {
        break missingId;
      }

      id = R.id.record_saved;
      TextView recordSaved = ViewBindings.findChildViewById(rootView, id);
      if (recordSaved == null) {
        break missingId;
      }

      id = R.id.removeAdsButton;
      Button removeAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ToggleButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settings_view;
      // Found as a plain View because only the root of the include is needed at this point. The
      // null check comes before the wrapping step, so an absent include is reported under its own
      // id, settings_view.
      View settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }
      // Wrapping happens as soon as the include is found, so anything thrown by
      // IncludeSettingsBinding.bind surfaces before start_fragment_device and the later ids are
      // looked up.
      IncludeSettingsBinding binding_settingsView = IncludeSettingsBinding.bind(settingsView);

      id = R.id.start_fragment_device;
      Guideline startFragmentDevice = ViewBindings.findChildViewById(rootView, id);
      if (startFragmentDevice == null) {
        break missingId;
      }

      id = R.id.top_fragment_device;
      Guideline topFragmentDevice = ViewBindings.findChildViewById(rootView, id);
      if (topFragmentDevice == null) {
        break missingId;
      }

      id = R.id.volume_button;
      ToggleButton volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      id = R.id.volume_view;
      // The last lookup, so volume_view is reported only when every earlier id was found.
      View volumeView = ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }
      // Wrapped in the same way as the settings include, and the constructor receives this nested
      // binding rather than the raw View.
      IncludeVolumeBinding binding_volumeView = IncludeVolumeBinding.bind(volumeView);

      // The root is cast again for rootView, and fragmentMainMenu passes that same object, so one
      // view fills two constructor slots.
      return new FragmentMainMenuBinding((ConstraintLayout) rootView, banner, bluetoothButton,
          bottomFragmentDevice, effectsButton, effectsTitle, endFragmentDevice, fragmentDevice,
          fragmentMainMenu, micImageView, microphoneButton, microphoneTitle, musicButton,
          musicTitle, navigationButtonLayout, powerButton, recButton, recTitleTextView, recordButton,
          recordDurationText, recordNotSaved, recordSaved, removeAdsButton, settingsButton,
          binding_settingsView, startFragmentDevice, topFragmentDevice, volumeButton,
          binding_volumeView);
    }
    // Reached only through a break, with id holding the absent view, e.g.
    // com.bratatix.mymicrophone:id/volume_view when only that include is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
