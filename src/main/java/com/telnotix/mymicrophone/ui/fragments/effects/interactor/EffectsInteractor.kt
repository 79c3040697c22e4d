/*
 * Declares what the effects screen needs beneath its presenter: preset lists for eq, echo, choir
 * and flanger, a premium check, engine start-up, one float setter per effect parameter, and one
 * on/off switch per effect.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.interactor

import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor

interface EffectsInteractor : MvpInteractor {
    fun getEqSettings(): List<Eq>
    fun getEchoSettings(): List<Echo>
    fun getChoirSettings(): List<Choir>
    fun getFlangerSettings(): List<Flanger>
    fun getPurchase(): Boolean
    fun initializeEngine()

    /**
     * One setter per equalizer band named by frequency. Units and allowed range are set by the
     * implementation, not by this interface.
     */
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
     * Turning an effect on or off is separate from setting its parameter values.
     */
    fun onEqSwitchChecker(enable: Boolean)
    fun setHallFx(enable: Boolean)
    fun setChoirFx(enable: Boolean)
    fun setEchoFx(enable: Boolean)
    fun setTonalityFx(enable: Boolean)
    fun setDistortionFx(enable: Boolean)
    fun setFlangerFx(enable: Boolean)
}
