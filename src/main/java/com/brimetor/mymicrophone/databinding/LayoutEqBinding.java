/*
 * Connects the layout_eq layout to typed, final fields so callers reach its switches, sliders,
 * titles, lists and guideline without repeated lookups. Control runs inflate, then bind, then the
 * private constructor. inflate builds the view tree from the layout resource and can attach it to
 * a parent. bind then finds each required child by ID and hands them all to the constructor. If
 * any required child is absent, bind stops at the first one and throws a NullPointerException
 * naming that resource, so no partly filled binding ever exists.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brimetor.mymicrophone.R;
import com.brimetor.mymicrophone.ui.custom.HorizontalSlider;

/**
 * Holds only references to views it did not create itself; the views belong to the tree passed to
 * bind, so the binding stays valid exactly as long as that tree is in use.
 */
public final class LayoutEqBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the given root to that class;
   * exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Switches are looked up with the same rule as every other field: each must exist under the root
   * or bind throws.
   */
  @NonNull
  public final SwitchMaterial choirSwitch;

  /**
   * Choir, echo, eq and flanger each pair a switch with a RecyclerView here; distortion, hall and
   * tonality have a switch but no list.
   */
  @NonNull
  public final RecyclerView choirTitleList;

  @NonNull
  public final SwitchMaterial distortionSwitch;

  @NonNull
  public final SwitchMaterial echoSwitch;

  @NonNull
  public final RecyclerView echoTitleList;

  /**
   * Effects sliders mostly come paired with a TextView title of the same prefix; distortion and
   * tonality are the sliders with no title field.
   */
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

  /**
   * The eq fields form five slider and title pairs whose names differ only by their number, so
   * code that walks them must keep pairs aligned by that number.
   */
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

  @NonNull
  public final RecyclerView eqTitleList;

  @NonNull
  public final SwitchMaterial flangerSwitch;

  @NonNull
  public final RecyclerView flangerTitleList;

  /**
   * hallSlider is the only hall control besides hallSwitch and has no title field.
   */
  @NonNull
  public final HorizontalSlider hallSlider;

  @NonNull
  public final SwitchMaterial hallSwitch;

  /**
   * A ConstraintLayout Guideline, which lays out but draws nothing; it is still required, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline startSlider;

  @NonNull
  public final SwitchMaterial tonalitySwitch;

  /**
   * Private so the only way in is through bind, which guarantees every argument has already been
   * checked for null.
   */
  private LayoutEqBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial choirSwitch,
      @NonNull RecyclerView choirTitleList, @NonNull SwitchMaterial distortionSwitch,
      @NonNull SwitchMaterial echoSwitch, @NonNull RecyclerView echoTitleList,
      @NonNull HorizontalSlider effectsBalanceEchoSlider,
      @NonNull TextView effectsBalanceEchoTitle,
      @NonNull HorizontalSlider effectsBalanceFlangerSlider,
      @NonNull TextView effectsBalanceFlangerTitle, @NonNull HorizontalSlider effectsBalanceSlider,
      @NonNull TextView effectsBalanceTitle, @NonNull HorizontalSlider effectsDelaySlider,
      @NonNull TextView effectsDelayTitle, @NonNull HorizontalSlider effectsDepthFlangerSlider,
      @NonNull TextView effectsDepthFlangerTitle, @NonNull HorizontalSlider effectsDepthSlider,
      @NonNull TextView effectsDepthTitle, @NonNull HorizontalSlider effectsDistortionSlider,
      @NonNull HorizontalSlider effectsFrequencySlider, @NonNull TextView effectsFrequencyTitle,
      @NonNull HorizontalSlider effectsRepetitionsSlider,
      @NonNull TextView effectsRepetitionsTitle,
      @NonNull HorizontalSlider effectsTimeFlangerSlider,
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
    // Assignments follow the parameter order, which bind's constructor call must match argument
    // for argument.
    this.rootView = rootView;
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
   * Satisfies ViewBinding with the narrower LinearLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against any
   * container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static LayoutEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since it is
   * dereferenced to add the view.
   */
  @NonNull
  public static LayoutEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false for attaching, so LayoutInflater can build layout params
    // from the parent while attachment stays under this method's control and the returned view is
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_eq, parent, false);
    // Adding the view here, after inflation, keeps the same result as letting LayoutInflater
    // attach it but lets bind receive the layout root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child found during bind surfaces from inflate as the same NullPointerException.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, so it suits views created elsewhere. The root must be a
   * LinearLayout or the final cast throws ClassCastException. Each lookup uses
   * ViewBindings.findChildViewById, which searches only descendants of the root, not the root
   * itself.
   */
  @NonNull
  public static LayoutEqBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so when a check fails it names the exact view
    // that was not found.
    int id;
    // A labeled block used as an early exit: each failed lookup breaks out past the return to the
    // error path below, avoiding nested ifs or exceptions per field.
    missingId: {
      // Lookup order only decides which missing ID is reported when several are absent; the first
      // one in this sequence wins.
      id = R.id.choir_switch;
      SwitchMaterial choirSwitch = ViewBindings.findChildViewById(rootView, id);
      // A view with the right ID but the wrong class would fail on assignment with
      // ClassCastException rather than reach this null check.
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

      id = R.id.effects_tonality_slider;
      HorizontalSlider effectsTonalitySlider = ViewBindings.findChildViewById(rootView, id);
      if (effectsTonalitySlider == null) {
        break missingId;
      }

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

      // The Guideline is found like any other child, so the search covers helpers inside nested
      // constraint layouts too.
      id = R.id.start_slider;
      Guideline startSlider = ViewBindings.findChildViewById(rootView, id);
      if (startSlider == null) {
        break missingId;
      }

      // Last required lookup; passing it means every field below is non-null.
      id = R.id.tonality_switch;
      SwitchMaterial tonalitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (tonalitySwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast fixes the root's type, and the argument
      // order must match the constructor's parameter order exactly, since several adjacent
      // parameters share a type and a swap would compile silently.
      return new LayoutEqBinding((LinearLayout) rootView, choirSwitch, choirTitleList,
          distortionSwitch, echoSwitch, echoTitleList, effectsBalanceEchoSlider,
          effectsBalanceEchoTitle, effectsBalanceFlangerSlider, effectsBalanceFlangerTitle,
          effectsBalanceSlider, effectsBalanceTitle, effectsDelaySlider, effectsDelayTitle,
          effectsDepthFlangerSlider, effectsDepthFlangerTitle, effectsDepthSlider, effectsDepthTitle,
          effectsDistortionSlider, effectsFrequencySlider, effectsFrequencyTitle,
          effectsRepetitionsSlider, effectsRepetitionsTitle, effectsTimeFlangerSlider,
          effectsTimeFlangerTitle, effectsTimeSlider, effectsTimeTitle, effectsTonalitySlider,
          eq15000Slider, eq15000Title, eq1500Slider, eq1500Title, eq300Slider, eq300Title,
          eq5000Slider, eq5000Title, eq800Slider, eq800Title, eqSwitch, eqTitleList, flangerSwitch,
          flangerTitleList, hallSlider, hallSwitch, startSlider, tonalitySwitch);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full package, type
    // and entry name, so the message names the view in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, for example a missing
    // choir_switch yields its full resource name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
