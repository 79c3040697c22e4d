/*
 * Binds the main menu layout to typed fields, so callers can reach each view without searching by
 * id. Both static inflate overloads build the view tree and hand its root to bind. bind looks up
 * every required view beneath that root, wraps the settings and volume sub-layouts in their own
 * binding objects, and passes everything to the private constructor. All fields are final and set
 * once there. An instance therefore holds every view or is never created, because a single missing
 * id ends bind with an exception. getRoot returns the same root object that bind received.
 */
package com.brimetor.mymicrophone.databinding;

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

import com.brimetor.mymicrophone.R;

/**
 * Instances come only from inflate or bind, because the constructor is private. Holding one keeps
 * the whole view tree reachable through its public fields.
 */
public final class FragmentMainMenuBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. The fragmentMainMenu field below refers to
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final ToggleButton bluetoothButton;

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
   * Not looked up by id. bind fills it with the root view cast to ConstraintLayout, so it is
   * always the same object as rootView.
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
   * Holds the binding object built from the settings_view child, not that view itself.
   */
  @NonNull
  public final SettingsLayoutBinding settingsView;

  @NonNull
  public final Guideline startFragmentDevice;

  @NonNull
  public final Guideline topFragmentDevice;

  @NonNull
  public final ToggleButton volumeButton;

  /**
   * Holds the binding object built from the volume_view child, not that view itself.
   */
  @NonNull
  public final LayoutVolumeBinding volumeView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaching here is null.
   * The arguments follow the field order.
   */
  private FragmentMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout banner, @NonNull ToggleButton bluetoothButton,
      @NonNull Guideline bottomFragmentDevice, @NonNull LinearLayout effectsButton,
      @NonNull TextView effectsTitle, @NonNull Guideline endFragmentDevice,
      @NonNull ConstraintLayout fragmentDevice, @NonNull ConstraintLayout fragmentMainMenu,
      @NonNull ImageView micImageView, @NonNull LinearLayout microphoneButton,
      @NonNull TextView microphoneTitle, @NonNull LinearLayout musicButton,
      @NonNull TextView musicTitle, @NonNull LinearLayout navigationButtonLayout,
      @NonNull ToggleButton powerButton, @NonNull ToggleButton recButton,
      @NonNull TextView recTitleTextView, @NonNull LinearLayout recordButton,
      @NonNull TextView recordDurationText, @NonNull TextView recordNotSaved,
      @NonNull TextView recordSaved, @NonNull Button removeAdsButton,
      @NonNull ToggleButton settingsButton, @NonNull SettingsLayoutBinding settingsView,
      @NonNull Guideline startFragmentDevice, @NonNull Guideline topFragmentDevice,
      @NonNull ToggleButton volumeButton, @NonNull LayoutVolumeBinding volumeView) {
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

  /**
   * Passes no parent and no attaching. The inflater then has no container to derive the root's
   * layout params from, so whoever adds the root to a container later supplies them.
   */
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is left to the next step, and a true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout lacking a required id fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a null result that breaks out of this labeled
    // block leaves id naming the view that was not found. Example: if banner is found but
    // bluetooth_button is not, the break leaves id equal to R.id.bluetooth_button and the message
    // names that entry. Lookups run in field order and stop at the first miss, so only one missing
    // id is reported per failure.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns null when no view with this id lies beneath the root. The
      // assignment to a typed local trusts the layout for the view's class, so a view of another
      // class with this id fails with a ClassCastException.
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

      // The root itself is used here instead of being searched for, and no id check applies. A
      // root that is not a ConstraintLayout fails this cast with a ClassCastException before any
      // later lookup runs.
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
      // Found as a plain View because it is passed to another binding's bind instead of being
      // stored directly.
      View settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }
      // This wrapping happens before the remaining lookups, so it runs even when a later id turns
      // out to be missing and the method throws.
      SettingsLayoutBinding binding_settingsView = SettingsLayoutBinding.bind(settingsView);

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
      // Like settings_view, this child is kept as a plain View only long enough to be wrapped in
      // its own binding.
      View volumeView = ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }
      LayoutVolumeBinding binding_volumeView = LayoutVolumeBinding.bind(volumeView);

      // Reached only when every lookup above found its view. The root is cast again for the
      // rootView field, so it matches fragmentMainMenu.
      return new FragmentMainMenuBinding((ConstraintLayout) rootView, banner, bluetoothButton,
          bottomFragmentDevice, effectsButton, effectsTitle, endFragmentDevice, fragmentDevice,
          fragmentMainMenu, micImageView, microphoneButton, microphoneTitle, musicButton,
          musicTitle, navigationButtonLayout, powerButton, recButton, recTitleTextView, recordButton,
          recordDurationText, recordNotSaved, recordSaved, removeAdsButton, settingsButton,
          binding_settingsView, startFragmentDevice, topFragmentDevice, volumeButton,
          binding_volumeView);
    }
    // getResourceName turns the numeric id left by the failed step into its full package, type and
    // entry name, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is reported by throwing instead of returning a partial binding, because every
    // field is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
