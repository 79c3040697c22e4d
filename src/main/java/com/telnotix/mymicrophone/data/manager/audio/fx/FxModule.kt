/*
 * Declares the controls of an audio effects chain: one setup call, on/off switches for the
 * equalizer, hall, choir, echo, distortion and flanger, and float setters for each effect's
 * parameters.
 */
package com.telnotix.mymicrophone.data.manager.audio.fx

interface FxModule {

    /**
     * In FxModuleImpl every other setter silently does nothing until this has run, because the
     * effect objects are created here.
     */
    fun initializeFx()

    fun onEqSwitchChecker(value: Boolean)

    fun setThreeHundredHz(value: Float)
    fun setEightHundredHz(value: Float)
    fun setOneThousandFiveHundredHz(value: Float)
    fun setFiveThousandHz(value: Float)
    fun setFifteenThousandHz(value: Float)
    fun setHallFx(value: Boolean)
    fun setHall(value: Float)

    fun setChoirFx(value: Boolean)
    fun setDepthChoir(value: Float)
    fun setFrequencyChoir(value: Float)
    fun setBalanceChoir(value: Float)
    fun setEchoFx(value: Boolean)
    fun setDelayEcho(value: Float)
    fun setRepetitionsEcho(value: Float)
    fun setTimeEcho(value: Float)
    fun setBalanceEcho(value: Float)
    fun setDistortionFx(value: Boolean)
    fun setDistortion(value: Float)
    fun setFlangerFx(value: Boolean)
    fun setDepthFlanger(value: Float)
    fun setBalanceFlanger(value: Float)
    fun setTimeFlanger(value: Float)

}
