/*
 * Declares the business-layer contract behind the effects screen, in three kinds of calls: Float
 * setters for each parameter of an effect, Boolean toggles that switch an effect on or off, and
 * getters that return lists of Choir, Echo, Flanger or Eq models. Hall, tonality and distortion
 * each take one Float value and have a toggle but no list getter. The equalizer is driven band by
 * band through the five Hz setters and switched with onEqSwitchChecker rather than a set...Fx
 * toggle.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.interactor

import com.brimetor.mymicrophone.data.model.Choir
import com.brimetor.mymicrophone.data.model.Echo
import com.brimetor.mymicrophone.data.model.Eq
import com.brimetor.mymicrophone.data.model.Flanger
import com.brimetor.mymicrophone.ui.base.interactor.MvpInteractor

interface EffectsInteractor : MvpInteractor {
    fun setBalanceChoir(
        value: Float
    )

    fun setChoirFx(
        isChoirFxSelected: Boolean
    )

    fun getChoirSettings(): List<Choir>

    fun setBalanceEcho(
        value: Float
    )

    fun setDelayEcho(
        value: Float
    )

    fun setRepetitionsEcho(
        value: Float
    )

    fun setTimeEcho(
        value: Float
    )

    fun setEchoFx(
        isEchoFxSelected: Boolean
    )

    fun getEchoSettings(): List<Echo>

    fun setBalanceFlanger(
        value: Float
    )

    fun setDepthFlanger(
        value: Float
    )

    fun setTimeFlanger(
        value: Float
    )

    fun setFlangerFx(
        isFlangerFxSelected: Boolean
    )

    fun getFlangerSettings(): List<Flanger>

    fun setDepthChoir(
        value: Float
    )

    fun setFrequencyChoir(
        value: Float
    )

    fun onEqSwitchChecker(
        isEqSwitchChecked: Boolean
    )

    fun getEqSettings(): List<Eq>

    fun setHall(
        value: Float
    )

    fun setHallFx(
        isHallFxSelected: Boolean
    )

    fun setTonality(
        value: Float
    )

    fun setTonalityFx(
        isTonalityFxSelected: Boolean
    )

    fun setDistortion(
        value: Float
    )

    fun setDistortionFx(
        isDistortionFxSelected: Boolean
    )

    /**
     * The five band setters name their argument progress; an implementation may rename it, but
     * named-argument callers going through this interface must still write progress.
     */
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
}
