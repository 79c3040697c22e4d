/*
 * Binds the views of the include_eq layout to typed final fields, so callers can reach the
 * equalizer and effect switches, sliders, titles and lists without repeated lookups. Control
 * enters through either inflate overload, which inflates R.layout.include_eq and hands the new
 * root to bind, or through bind directly for a view inflated elsewhere. bind looks up each child
 * by id and accepts null only for the ten block containers. It passes every view to the private
 * constructor, which only stores them. An instance holds no state beyond those view references,
 * and getRoot returns the same view that bind received.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;
import com.telnotix.mymicrophone.ui.custom.HorizontalSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every view field is
 * final and is set once by the private constructor, which only bind calls, so all fields of one
 * binding come from the same inflated hierarchy.
 */
public final class IncludeEqBinding implements ViewBinding {
   /**
    * The view passed to bind, cast to LinearLayout. It is kept private and is reachable only
    * through getRoot.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * This field and the nine block fields after it are the only nullable views. bind stores
    * whatever the lookup returned, so each one is null when the inflated layout has no view with
    * its id, and callers must check it before use.
    */
   @Nullable
   public final FrameLayout blockChoirSetting;

   @Nullable
   public final ConstraintLayout blockChoirSwitch;

   @Nullable
   public final FrameLayout blockDistortionSetting;

   @Nullable
   public final ConstraintLayout blockDistortionSwitch;

   @Nullable
   public final FrameLayout blockEchoSetting;

   @Nullable
   public final ConstraintLayout blockEchoSwitch;

   @Nullable
   public final FrameLayout blockFlangerSetting;

   @Nullable
   public final ConstraintLayout blockFlangerSwitch;

   @Nullable
   public final FrameLayout blockTonaltySetting;

   @Nullable
   public final ConstraintLayout blockTonaltySwitch;

   /**
    * From here on every field is non-null, because bind throws before building a binding if any of
    * these lookups returns null.
    */
   @NonNull
   public final SwitchMaterial choirSwitch;

   @NonNull
   public final RecyclerView choirTitleList;

   @NonNull
   public final SwitchMaterial distortionSwitch;

   @NonNull
   public final SwitchMaterial echoSwitch;

   @NonNull
   public final RecyclerView echoTitleList;

   @NonNull
   public final HorizontalSlider effectsBalanceEchoSlider;

   @NonNull
   public final TextView effectsBalanceEchoTitle;

   @NonNull
   public final HorizontalSlider effectsBalanceFlangerSlider;

   @NonNull
   public final TextView effectsBalanceFlangerTitle;

   @NonNull
   public final HorizontalSlider effectsBalanceSlider;

   @NonNull
   public final TextView effectsBalanceTitle;

   @NonNull
   public final HorizontalSlider effectsDelaySlider;

   @NonNull
   public final TextView effectsDelayTitle;

   @NonNull
   public final HorizontalSlider effectsDepthFlangerSlider;

   @NonNull
   public final TextView effectsDepthFlangerTitle;

   @NonNull
   public final HorizontalSlider effectsDepthSlider;

   @NonNull
   public final TextView effectsDepthTitle;

   @NonNull
   public final HorizontalSlider effectsDistortionSlider;

   @NonNull
   public final HorizontalSlider effectsFrequencySlider;

   @NonNull
   public final TextView effectsFrequencyTitle;

   @NonNull
   public final HorizontalSlider effectsRepetitionsSlider;

   @NonNull
   public final TextView effectsRepetitionsTitle;

   @NonNull
   public final HorizontalSlider effectsTimeFlangerSlider;

   @NonNull
   public final TextView effectsTimeFlangerTitle;

   @NonNull
   public final HorizontalSlider effectsTimeSlider;

   @NonNull
   public final TextView effectsTimeTitle;

   @NonNull
   public final HorizontalSlider effectsTonalitySlider;

   @NonNull
   public final HorizontalSlider eq15000Slider;

   @NonNull
   public final TextView eq15000Title;

   @NonNull
   public final HorizontalSlider eq1500Slider;

   @NonNull
   public final TextView eq1500Title;

   @NonNull
   public final HorizontalSlider eq300Slider;

   @NonNull
   public final TextView eq300Title;

   @NonNull
   public final HorizontalSlider eq5000Slider;

   @NonNull
   public final TextView eq5000Title;

   @NonNull
   public final HorizontalSlider eq800Slider;

   @NonNull
   public final TextView eq800Title;

   @NonNull
   public final SwitchMaterial eqSwitch;

   /**
    * eqTitleList, like choirTitleList, echoTitleList and flangerTitleList, is bound as a plain
    * RecyclerView. Nothing here sets an adapter or layout manager, so it shows no items until the
    * caller supplies both.
    */
   @NonNull
   public final RecyclerView eqTitleList;

   @NonNull
   public final SwitchMaterial flangerSwitch;

   @NonNull
   public final RecyclerView flangerTitleList;

   @NonNull
   public final HorizontalSlider hallSlider;

   @NonNull
   public final SwitchMaterial hallSwitch;

   /**
    * Despite its name this is a ConstraintLayout Guideline, an invisible positioning helper rather
    * than an input. It holds no value to read, yet bind still requires it, so a layout without it
    * fails to bind.
    */
   @NonNull
   public final Guideline startSlider;

   @NonNull
   public final SwitchMaterial tonalitySwitch;

   /**
    * Private so that the only way in is bind, which has already checked every non-null argument.
    * Parameter order must match the call in bind exactly; many neighbouring parameters share a
    * type, so swapping two of them would still compile and silently bind the wrong views.
    */
   private IncludeEqBinding(@NonNull LinearLayout rootView, @Nullable FrameLayout blockChoirSetting,
       @Nullable ConstraintLayout blockChoirSwitch, @Nullable FrameLayout blockDistortionSetting,
       @Nullable ConstraintLayout blockDistortionSwitch, @Nullable FrameLayout blockEchoSetting,
       @Nullable ConstraintLayout blockEchoSwitch, @Nullable FrameLayout blockFlangerSetting,
       @Nullable ConstraintLayout blockFlangerSwitch, @Nullable FrameLayout blockTonaltySetting,
       @Nullable ConstraintLayout blockTonaltySwitch, @NonNull SwitchMaterial choirSwitch,
       @NonNull RecyclerView choirTitleList, @NonNull SwitchMaterial distortionSwitch,
       @NonNull SwitchMaterial echoSwitch, @NonNull RecyclerView echoTitleList,
       @NonNull HorizontalSlider effectsBalanceEchoSlider, @NonNull TextView effectsBalanceEchoTitle,
       @NonNull HorizontalSlider effectsBalanceFlangerSlider, @NonNull TextView effectsBalanceFlangerTitle,
       @NonNull HorizontalSlider effectsBalanceSlider, @NonNull TextView effectsBalanceTitle,
       @NonNull HorizontalSlider effectsDelaySlider, @NonNull TextView effectsDelayTitle,
       @NonNull HorizontalSlider effectsDepthFlangerSlider, @NonNull TextView effectsDepthFlangerTitle,
       @NonNull HorizontalSlider effectsDepthSlider, @NonNull TextView effectsDepthTitle,
       @NonNull HorizontalSlider effectsDistortionSlider, @NonNull HorizontalSlider effectsFrequencySlider,
       @NonNull TextView effectsFrequencyTitle, @NonNull HorizontalSlider effectsRepetitionsSlider,
       @NonNull TextView effectsRepetitionsTitle, @NonNull HorizontalSlider effectsTimeFlangerSlider,
       @NonNull TextView effectsTimeFlangerTitle, @NonNull HorizontalSlider effectsTimeSlider,
       @NonNull TextView effectsTimeTitle, @NonNull HorizontalSlider effectsTonalitySlider,
       @NonNull HorizontalSlider eq15000Slider, @NonNull TextView eq15000Title,
       @NonNull HorizontalSlider eq1500Slider, @NonNull TextView eq1500Title,
       @NonNull HorizontalSlider eq300Slider, @NonNull TextView eq300Title,
       @NonNull HorizontalSlider eq5000Slider, @NonNull TextView eq5000Title,
       @NonNull HorizontalSlider eq800Slider, @NonNull TextView eq800Title,
       @NonNull SwitchMaterial eqSwitch, @NonNull RecyclerView eqTitleList,
       @NonNull SwitchMaterial flangerSwitch, @NonNull RecyclerView flangerTitleList,
       @NonNull HorizontalSlider hallSlider, @NonNull SwitchMaterial hallSwitch,
       @NonNull Guideline startSlider, @NonNull SwitchMaterial tonalitySwitch) {
    // Each argument is stored as the same reference, so anything done through a field acts on the
    // live view in the hierarchy rather than on a copy.
    this.rootView = rootView;
    this.blockChoirSetting = blockChoirSetting;
    this.blockChoirSwitch = blockChoirSwitch;
    this.blockDistortionSetting = blockDistortionSetting;
    this.blockDistortionSwitch = blockDistortionSwitch;
    this.blockEchoSetting = blockEchoSetting;
    this.blockEchoSwitch = blockEchoSwitch;
    this.blockFlangerSetting = blockFlangerSetting;
    this.blockFlangerSwitch = blockFlangerSwitch;
    this.blockTonaltySetting = blockTonaltySetting;
    this.blockTonaltySwitch = blockTonaltySwitch;
    this.choirSwitch = choirSwitch;
    this.choirTitleList = choirTitleList;
    this.distortionSwitch = distortionSwitch;
    this.echoSwitch = echoSwitch;
    this.echoTitleList = echoTitleList;
    this.effectsBalanceEchoSlider = effectsBalanceEchoSlider;
    this.effectsBalanceEchoTitle = effectsBalanceEchoTitle;
    this.effectsBalanceFlangerSlider = effectsBalanceFlangerSlider;
    this.effectsBalanceFlangerTitle = effectsBalanceFlangerTitle;
    this.effectsBalanceSlider = effectsBalanceSlider;
    this.effectsBalanceTitle = effectsBalanceTitle;
    this.effectsDelaySlider = effectsDelaySlider;
    this.effectsDelayTitle = effectsDelayTitle;
    this.effectsDepthFlangerSlider = effectsDepthFlangerSlider;
    this.effectsDepthFlangerTitle = effectsDepthFlangerTitle;
    this.effectsDepthSlider = effectsDepthSlider;
    this.effectsDepthTitle = effectsDepthTitle;
    this.effectsDistortionSlider = effectsDistortionSlider;
    this.effectsFrequencySlider = effectsFrequencySlider;
    this.effectsFrequencyTitle = effectsFrequencyTitle;
    this.effectsRepetitionsSlider = effectsRepetitionsSlider;
    this.effectsRepetitionsTitle = effectsRepetitionsTitle;
    this.effectsTimeFlangerSlider = effectsTimeFlangerSlider;
    this.effectsTimeFlangerTitle = effectsTimeFlangerTitle;
    this.effectsTimeSlider = effectsTimeSlider;
    this.effectsTimeTitle = effectsTimeTitle;
    this.effectsTonalitySlider = effectsTonalitySlider;
    this.eq15000Slider = eq15000Slider;
    this.eq15000Title = eq15000Title;
    this.eq1500Slider = eq1500Slider;
    this.eq1500Title = eq1500Title;
    this.eq300Slider = eq300Slider;
    this.eq300Title = eq300Title;
    this.eq5000Slider = eq5000Slider;
    this.eq5000Title = eq5000Title;
    this.eq800Slider = eq800Slider;
    this.eq800Title = eq800Title;
    this.eqSwitch = eqSwitch;
    this.eqTitleList = eqTitleList;
    this.flangerSwitch = flangerSwitch;
    this.flangerTitleList = flangerTitleList;
    this.hallSlider = hallSlider;
    this.hallSwitch = hallSwitch;
    this.startSlider = startSlider;
    this.tonalitySwitch = tonalitySwitch;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get a LinearLayout without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view bind was given, not a parent. When inflate attached it, the parent is
    // reachable through the usual View parent accessor instead.
    return rootView;
  }

  /**
   * Convenience overload for a root that is not yet placed anywhere.
   */
  @NonNull
  public static IncludeEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so LayoutInflater has no parent to build layout
    // params from. The returned root keeps none of its layout_ attributes until the caller adds it
    // to a hierarchy with params of its own.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true the new root is
   * added to parent as its last child.
   */
  @NonNull
  public static IncludeEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false on purpose. With true, LayoutInflater would return the
    // parent rather than the layout root, and bind would then search and cast the wrong view.
    // Passing parent still lets the inflater turn the layout_ attributes into params that suit the
    // parent.
    View root = inflater.inflate(R.layout.include_eq, parent, false);
    // Attachment is done by hand after inflation, so the returned root is the same either way.
    // When attachToParent is true, parent is dereferenced and must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attachment, so a missing required view throws while the root already sits
    // in parent. A caller that catches the exception is left with that view attached.
    return bind(root);
  }

  /**
   * Builds a binding from a root that already holds the include_eq hierarchy, whether inflate made
   * it or some other code did. It returns a new binding on each call, and nothing is cached on the
   * view.
   */
  @NonNull
  public static IncludeEqBinding bind(@NonNull View rootView) {
    // The block views may be absent; every other view is required and the first
    // missing one is reported by its resource name.
    int id;
    // The labeled block works as a forward jump. A failed required lookup breaks out to the code
    // after the block with id still holding that view's id. Full success returns from inside the
    // block, so the throw below is reached only on failure.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView and yields null when
      // nothing matches. These ten block lookups are neither checked nor written to id, so a
      // missing block view never causes the exception and is never the name it reports.
      FrameLayout blockChoirSetting = ViewBindings.findChildViewById(rootView, R.id.block_choir_setting);
      ConstraintLayout blockChoirSwitch = ViewBindings.findChildViewById(rootView, R.id.block_choir_switch);
      FrameLayout blockDistortionSetting = ViewBindings.findChildViewById(rootView, R.id.block_distortion_setting);
      ConstraintLayout blockDistortionSwitch = ViewBindings.findChildViewById(rootView, R.id.block_distortion_switch);
      FrameLayout blockEchoSetting = ViewBindings.findChildViewById(rootView, R.id.block_echo_setting);
      ConstraintLayout blockEchoSwitch = ViewBindings.findChildViewById(rootView, R.id.block_echo_switch);
      FrameLayout blockFlangerSetting = ViewBindings.findChildViewById(rootView, R.id.block_flanger_setting);
      ConstraintLayout blockFlangerSwitch = ViewBindings.findChildViewById(rootView, R.id.block_flanger_switch);
      FrameLayout blockTonaltySetting = ViewBindings.findChildViewById(rootView, R.id.block_tonalty_setting);
      ConstraintLayout blockTonaltySwitch = ViewBindings.findChildViewById(rootView, R.id.block_tonalty_switch);

      // id is assigned before each lookup, not after it, so that at any break it names the view
      // that just failed. The same pattern repeats for every required view below.
      id = R.id.choir_switch;
      SwitchMaterial choirSwitch = ViewBindings.findChildViewById(rootView, id);
      // Example: if choir_switch exists but choir_title_list does not, this check passes and id
      // becomes R.id.choir_title_list. That lookup then returns null and the break leaves the
      // block with that id, so the message names choir_title_list. Views later in the sequence are
      // not looked up at all.
      if (choirSwitch == null) {
        break missingId;
      }

      id = R.id.choir_title_list;
      RecyclerView choirTitleList = ViewBindings.findChildViewById(rootView, id);
      if (choirTitleList == null) {
        break missingId;
      }

      id = R.id.distortion_switch;
      SwitchMaterial distortionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (distortionSwitch == null) {
        break missingId;
      }

      id = R.id.echo_switch;
      SwitchMaterial echoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (echoSwitch == null) {
        break missingId;
      }

      id = R.id.echo_title_list;
      RecyclerView echoTitleList = ViewBindings.findChildViewById(rootView, id);
      if (echoTitleList == null) {
        break missingId;
      }

      id = R.id.effects_balance_echo_slider;
      HorizontalSlider effectsBalanceEchoSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsBalanceEchoSlider == null) {
        break missingId;
      }

      id = R.id.effects_balance_echo_title;
      TextView effectsBalanceEchoTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsBalanceEchoTitle == null) {
        break missingId;
      }

      id = R.id.effects_balance_flanger_slider;
      HorizontalSlider effectsBalanceFlangerSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsBalanceFlangerSlider == null) {
        break missingId;
      }

      id = R.id.effects_balance_flanger_title;
      TextView effectsBalanceFlangerTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsBalanceFlangerTitle == null) {
        break missingId;
      }

      id = R.id.effects_balance_slider;
      HorizontalSlider effectsBalanceSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsBalanceSlider == null) {
        break missingId;
      }

      id = R.id.effects_balance_title;
      TextView effectsBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsBalanceTitle == null) {
        break missingId;
      }

      id = R.id.effects_delay_slider;
      HorizontalSlider effectsDelaySlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsDelaySlider == null) {
        break missingId;
      }

      id = R.id.effects_delay_title;
      TextView effectsDelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsDelayTitle == null) {
        break missingId;
      }

      id = R.id.effects_depth_flanger_slider;
      HorizontalSlider effectsDepthFlangerSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsDepthFlangerSlider == null) {
        break missingId;
      }

      id = R.id.effects_depth_flanger_title;
      TextView effectsDepthFlangerTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsDepthFlangerTitle == null) {
        break missingId;
      }

      id = R.id.effects_depth_slider;
      HorizontalSlider effectsDepthSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsDepthSlider == null) {
        break missingId;
      }

      id = R.id.effects_depth_title;
      TextView effectsDepthTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsDepthTitle == null) {
        break missingId;
      }

      id = R.id.effects_distortion_slider;
      HorizontalSlider effectsDistortionSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsDistortionSlider == null) {
        break missingId;
      }

      id = R.id.effects_frequency_slider;
      HorizontalSlider effectsFrequencySlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsFrequencySlider == null) {
        break missingId;
      }

      id = R.id.effects_frequency_title;
      TextView effectsFrequencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsFrequencyTitle == null) {
        break missingId;
      }

      id = R.id.effects_repetitions_slider;
      HorizontalSlider effectsRepetitionsSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsRepetitionsSlider == null) {
        break missingId;
      }

      id = R.id.effects_repetitions_title;
      TextView effectsRepetitionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsRepetitionsTitle == null) {
        break missingId;
      }

      id = R.id.effects_time_flanger_slider;
      HorizontalSlider effectsTimeFlangerSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsTimeFlangerSlider == null) {
        break missingId;
      }

      id = R.id.effects_time_flanger_title;
      TextView effectsTimeFlangerTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsTimeFlangerTitle == null) {
        break missingId;
      }

      id = R.id.effects_time_slider;
      HorizontalSlider effectsTimeSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsTimeSlider == null) {
        break missingId;
      }

      id = R.id.effects_time_title;
      TextView effectsTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsTimeTitle == null) {
        break missingId;
      }

      // The tonality slider is required even though the block fields spelled tonalty may be
      // missing. A layout may leave out those containers but must still contain this slider and
      // tonality_switch.
      id = R.id.effects_tonality_slider;
      HorizontalSlider effectsTonalitySlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsTonalitySlider == null) {
        break missingId;
      }

      // The five eq slider and title pairs are each checked slider first, then title. If both of a
      // pair are missing, only the slider is reported.
      id = R.id.eq_15000_slider;
      HorizontalSlider eq15000Slider = ViewBindings.findChildViewById(rootView, id);
      if (eq15000Slider == null) {
        break missingId;
      }

      id = R.id.eq_15000_title;
      TextView eq15000Title = ViewBindings.findChildViewById(rootView, id);
      if (eq15000Title == null) {
        break missingId;
      }

      id = R.id.eq_1500_slider;
      HorizontalSlider eq1500Slider = ViewBindings.findChildViewById(rootView, id);
      if (eq1500Slider == null) {
        break missingId;
      }

      id = R.id.eq_1500_title;
      TextView eq1500Title = ViewBindings.findChildViewById(rootView, id);
      if (eq1500Title == null) {
        break missingId;
      }

      id = R.id.eq_300_slider;
      HorizontalSlider eq300Slider = ViewBindings.findChildViewById(rootView, id);
      if (eq300Slider == null) {
        break missingId;
      }

      id = R.id.eq_300_title;
      TextView eq300Title = ViewBindings.findChildViewById(rootView, id);
      if (eq300Title == null) {
        break missingId;
      }

      id = R.id.eq_5000_slider;
      HorizontalSlider eq5000Slider = ViewBindings.findChildViewById(rootView, id);
      if (eq5000Slider == null) {
        break missingId;
      }

      id = R.id.eq_5000_title;
      TextView eq5000Title = ViewBindings.findChildViewById(rootView, id);
      if (eq5000Title == null) {
        break missingId;
      }

      id = R.id.eq_800_slider;
      HorizontalSlider eq800Slider = ViewBindings.findChildViewById(rootView, id);
      if (eq800Slider == null) {
        break missingId;
      }

      id = R.id.eq_800_title;
      TextView eq800Title = ViewBindings.findChildViewById(rootView, id);
      if (eq800Title == null) {
        break missingId;
      }

      id = R.id.eq_switch;
      SwitchMaterial eqSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eqSwitch == null) {
        break missingId;
      }

      id = R.id.eq_title_list;
      RecyclerView eqTitleList = ViewBindings.findChildViewById(rootView, id);
      if (eqTitleList == null) {
        break missingId;
      }

      id = R.id.flanger_switch;
      SwitchMaterial flangerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flangerSwitch == null) {
        break missingId;
      }

      id = R.id.flanger_title_list;
      RecyclerView flangerTitleList = ViewBindings.findChildViewById(rootView, id);
      if (flangerTitleList == null) {
        break missingId;
      }

      id = R.id.hall_slider;
      HorizontalSlider hallSlider = ViewBindings.findChildViewById(rootView, id);
      if (hallSlider == null) {
        break missingId;
      }

      id = R.id.hall_switch;
      SwitchMaterial hallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hallSwitch == null) {
        break missingId;
      }

      // The Guideline is checked like any widget, so its absence alone is enough to reject the
      // layout.
      id = R.id.start_slider;
      Guideline startSlider = ViewBindings.findChildViewById(rootView, id);
      if (startSlider == null) {
        break missingId;
      }

      id = R.id.tonality_switch;
      SwitchMaterial tonalitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (tonalitySwitch == null) {
        break missingId;
      }

      // Reached only after every required lookup returned non-null. The cast assumes the root is a
      // LinearLayout, so a root of another type passes all the lookups and then fails here with a
      // ClassCastException instead of the missing-view message.
      return new IncludeEqBinding((LinearLayout) rootView, blockChoirSetting, blockChoirSwitch,
          blockDistortionSetting, blockDistortionSwitch, blockEchoSetting, blockEchoSwitch,
          blockFlangerSetting, blockFlangerSwitch, blockTonaltySetting, blockTonaltySwitch,
          choirSwitch, choirTitleList, distortionSwitch, echoSwitch, echoTitleList,
          effectsBalanceEchoSlider, effectsBalanceEchoTitle, effectsBalanceFlangerSlider,
          effectsBalanceFlangerTitle, effectsBalanceSlider, effectsBalanceTitle, effectsDelaySlider,
          effectsDelayTitle, effectsDepthFlangerSlider, effectsDepthFlangerTitle, effectsDepthSlider,
          effectsDepthTitle, effectsDistortionSlider, effectsFrequencySlider, effectsFrequencyTitle,
          effectsRepetitionsSlider, effectsRepetitionsTitle, effectsTimeFlangerSlider,
          effectsTimeFlangerTitle, effectsTimeSlider, effectsTimeTitle, effectsTonalitySlider,
          eq15000Slider, eq15000Title, eq1500Slider, eq1500Title, eq300Slider, eq300Title,
          eq5000Slider, eq5000Title, eq800Slider, eq800Title, eqSwitch, eqTitleList, flangerSwitch,
          flangerTitleList, hallSlider, hallSwitch, startSlider, tonalitySwitch);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable entry such as id/choir_title_list instead of a number. It needs only the
    // Resources of the view's own context.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so that a layout
    // missing a required view fails at bind time. Otherwise the binding would be returned and fail
    // later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
