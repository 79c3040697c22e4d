/*
 * Implements the effects controls on top of the MAD engine. initializeFx creates seven effect
 * objects, keeps them in fields and attaches them to the engine. Each setter then forwards one
 * value to a single effect parameter, or switches an effect on or off. All fields start null and
 * every call goes through a safe call, so a setter used before initializeFx changes nothing and
 * throws nothing. Several setters map to differently named parameters, and the distortion control
 * is a reverb effect driven by one value.
 */
package com.telnotix.mymicrophone.data.manager.audio.fx.impl

import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect
import com.ixtenia.madengine.MADEffects.MADChoirEffect
import com.ixtenia.madengine.MADEffects.MADCompressorEffect
import com.ixtenia.madengine.MADEffects.MADEchoEffect
import com.ixtenia.madengine.MADEffects.MADFlangerEffect
import com.ixtenia.madengine.MADEffects.MADReverbEffect
import com.ixtenia.madengine.MADEngine
import com.telnotix.mymicrophone.data.manager.audio.di.SuperpoweredDependencyFactory
import com.telnotix.mymicrophone.data.manager.audio.di.setEightHundredHz
import com.telnotix.mymicrophone.data.manager.audio.di.setFifteenThousandHz
import com.telnotix.mymicrophone.data.manager.audio.di.setFiveThousandHz
import com.telnotix.mymicrophone.data.manager.audio.di.setOneThousandFiveHundredHz
import com.telnotix.mymicrophone.data.manager.audio.di.setThreeHundredHz
import com.telnotix.mymicrophone.data.manager.audio.fx.FxModule

class FxModuleImpl: FxModule{


    /**
     * Эффекты
     */
    private var distortion: MADReverbEffect? = null
    private var eq: MAD3BandEQEffect? = null
    private var concertHall: MADReverbEffect? = null
    private var choir: MADChoirEffect? = null
    private var echo: MADEchoEffect? = null
    private var flanger: MADFlangerEffect? = null
    private var compressor: MADCompressorEffect? = null

    private var engine: MADEngine? = null

    /**
     * Each effect and the engine come from a fresh SuperpoweredDependencyFactory instance, and the
     * effects are then added in a fixed order: distortion, EQ, hall, choir, echo, flanger,
     * compressor. Calling it again replaces the fields with whatever the factory returns and adds
     * those to the engine as well.
     */
    override fun initializeFx() {

        distortion = SuperpoweredDependencyFactory().getMadDistortionEffect()
        eq = SuperpoweredDependencyFactory().getMadnBandEQEffect()
        concertHall = SuperpoweredDependencyFactory().getMadConcertHallEffect()
        choir = SuperpoweredDependencyFactory().getMadChoirEffect()
        echo = SuperpoweredDependencyFactory().getMadEchoEffect()
        flanger = SuperpoweredDependencyFactory().getMadFlangerEffect()
        compressor = SuperpoweredDependencyFactory().getMadCompressorEffect()

        // If this returns null, the effects are still stored and the setters still reach them, but
        // none of them is attached to an engine.
        engine = SuperpoweredDependencyFactory().getMadEnginePlayerLibraryInstance()

        engine?.addEffect(distortion)
        engine?.addEffect(eq)
        engine?.addEffect(concertHall)
        engine?.addEffect(choir)
        engine?.addEffect(echo)
        engine?.addEffect(flanger)
        engine?.addEffect(compressor)
    }

    override fun onEqSwitchChecker(value: Boolean) {
        eq?.setEnabled(value)
    }

    /**
     * The five band setters forward the value to the equalizer inside apply and do nothing while
     * eq is null.
     */
    override fun setThreeHundredHz(value: Float) {
        eq?.apply { setThreeHundredHz(value) }
    }

    override fun setEightHundredHz(value: Float) {
        eq?.apply { setEightHundredHz(value) }
    }

    override fun setOneThousandFiveHundredHz(value: Float) {
        eq?.apply { setOneThousandFiveHundredHz(value) }
    }

    override fun setFiveThousandHz(value: Float) {
        eq?.apply { setFiveThousandHz(value) }
    }

    override fun setFifteenThousandHz(value: Float) {
        eq?.apply { setFifteenThousandHz(value) }
    }

    override fun setHallFx(value: Boolean) {
        concertHall?.setEnabled(value)
    }

    override fun setHall(value: Float) {
        concertHall?.setRoomSize(value)
    }

    override fun setChoirFx(value: Boolean) {
        choir?.setEnabled(value)
    }

    override fun setDepthChoir(value: Float) {
        choir?.setDepthChoir(value)
    }

    override fun setFrequencyChoir(value: Float) {
        choir?.setFrequencyChoir(value)
    }

    override fun setBalanceChoir(value: Float) {
        choir?.setBalanceChoir(value)
    }

    override fun setEchoFx(value: Boolean) {
        echo?.setEnabled(value)
    }

    /**
     * The echo controls are renamed on the way: delay sets beats, time sets decay and balance sets
     * mix.
     */
    override fun setDelayEcho(value: Float) {
        echo?.setBeats(value)
    }

    override fun setRepetitionsEcho(value: Float) {
        echo?.setRepetitionsEcho(value)
    }

    override fun setTimeEcho(value: Float) {
        echo?.setDecay(value)
    }

    override fun setBalanceEcho(value: Float) {
        echo?.setMix(value)
    }

    override fun setDistortionFx(value: Boolean) {
        distortion?.setEnabled(value)
    }

    /**
     * One value drives five reverb parameters, two of them inverted: value 0.3 gives wet 0.3, dry
     * 0.3, mix 0.7, room size 0.3 and width 0.7.
     */
    override fun setDistortion(value: Float) {
        distortion?.setWet(value)
        distortion?.setDry(value)
        distortion?.setMix(1F - value)
        distortion?.setRoomSize(value)
        distortion?.setWidth(1F - value)
    }

    override fun setFlangerFx(value: Boolean) {
        flanger?.setEnabled(value)
    }

    override fun setDepthFlanger(value: Float) {
        flanger?.setDepth(value)
    }

    /**
     * Balance here sets the flanger's LFO beats.
     */
    override fun setBalanceFlanger(value: Float) {
        flanger?.setLFOBeats(value)
    }

    override fun setTimeFlanger(value: Float) {
        flanger?.setTimeFlanger(value)
    }
}
