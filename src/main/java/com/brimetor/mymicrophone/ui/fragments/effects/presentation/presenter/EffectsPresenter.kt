/*
 * Declares what the effects screen's view can ask of its presenter, which is bound to an
 * EffectsView through MvpPresenter. It mirrors the interactor's Float setters and adds calls
 * driven by the UI: set...Settings(position) methods that take an Int index, Float getters for
 * hall, tonality and distortion, and effect selection through getEffect, selectEffect and
 * onSwitchChecked. setCustomFx and saveCustomFx take the slider View itself rather than a number.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter

import android.view.View

import com.brimetor.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.EffectsView

import kotlin.Pair

interface EffectsPresenter : MvpPresenter<EffectsView> {
    fun setHall(
        value: Float
    )

    fun getHallSettings(): Float

    fun setChoirSettings(position: Int)

    fun setBalanceChoir(
        value: Float
    )

    fun setDepthChoir(
        value: Float
    )

    fun setFrequencyChoir(
        value: Float
    )

    fun setEchoSettings(position: Int)

    fun setDelayEcho(
        value: Float
    )

    fun setRepetitionsEcho(
        value: Float
    )

    fun setTimeEcho(
        value: Float
    )

    fun setBalanceEcho(
        value: Float
    )

    fun setFlangerSettings(position: Int)

    fun setBalanceFlanger(
        value: Float
    )

    fun setDepthFlanger(
        value: Float
    )

    fun setTimeFlanger(
        value: Float
    )

    fun onEqButtonClick(checked: Boolean)

    fun setEqSettings(position: Int)

    fun setTonality(
        value: Float
    )

    fun getTonalitySettings(): Float

    fun setDistortion(
        value: Float
    )

    fun getDistortionSettings(): Float

    fun setFxHeight(height: Int)

    fun setThreeHundredHz(
        progress: Float
    )

    fun setEightHundredHz(
        progress: Float
    )

    fun setOneThousandFiveHundredHz(
        progress: Float
    )

    fun setFiveThousandHz(
        progress: Float
    )
    fun setFifteenThousandHz(
        progress: Float
    )

    /**
     * Returns effects as name and Boolean pairs; selectEffect takes a name as String while
     * onSwitchChecked takes an Int.
     */
    fun getEffect(): List<Pair<String, Boolean>>

    fun selectEffect(effect: String)

    fun onSwitchChecked(effect: Int)

    fun setCustomFx(slider: View)

    fun saveCustomFx(slider: View)
}
