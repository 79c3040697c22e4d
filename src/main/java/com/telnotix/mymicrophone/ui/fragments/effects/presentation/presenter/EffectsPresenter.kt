/*
 * Declares the presenter contract for the effects screen, attached to an EffectsView through
 * MvpPresenter. It picks presets by list position, reports the effect flags and slider values,
 * toggles effects, takes each parameter change, and applies or saves custom settings from a slider
 * view.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter

import android.view.View

import com.telnotix.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.EffectsView

interface EffectsPresenter : MvpPresenter<EffectsView> {

    fun isSubscriptionPurchased(): Boolean

    fun selectEffect(effect: String)
    /**
     * These take a list position rather than a preset object.
     */
    fun setEqSettings(position: Int)
    fun setEchoSettings(position: Int)
    fun setChoirSettings(position: Int)
    fun setFlangerSettings(position: Int)

    /**
     * Each pair holds an effect name with a Boolean flag. The list type is mutable.
     */
    fun getEffect(): MutableList<Pair<String, Boolean>>
    fun getTonalitySettings(): Float
    fun getDistortionSettings(): Float
    fun getHallSettings(): Float

    fun setFxHeight(height: Int)

    fun onEqButtonClick(checked: Boolean)
    /**
     * Identifies the effect by an Int, unlike the interactor's per-effect Boolean setters.
     */
    fun onSwitchChecked(effect: Int)

    fun setThreeHundredHz(value: Float)
    fun setEightHundredHz(value: Float)
    fun setOneThousandFiveHundredHz(value: Float)
    fun setFiveThousandHz(value: Float)
    fun setFifteenThousandHz(value: Float)
    fun setHall(value: Float)
    fun setDepthChoir(value: Float)
    fun setFrequencyChoir(value: Float)
    fun setBalanceChoir(value: Float)
    fun setDelayEcho(value: Float)
    fun setRepetitionsEcho(value: Float)
    fun setTimeEcho(value: Float)
    fun setBalanceEcho(value: Float)
    fun setTonality(value: Float)
    fun setDistortion(value: Float)
    fun setDepthFlanger(value: Float)
    fun setBalanceFlanger(value: Float)
    fun setTimeFlanger(value: Float)

    /**
     * Both take the slider View itself rather than a value read from it.
     */
    fun setCustomFx(slider: View)
    fun saveCustomFx(slider: View)
}
