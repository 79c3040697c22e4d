/*
 * Implements EffectsInteractor as a pass-through that keeps no state of its own. Preset lists come
 * from StorageManager, and the premium check calls the injected function. Engine start-up and
 * every parameter or switch setter forward their argument unchanged to AudioManager. Nothing here
 * validates, clamps or caches a value, so the meaning and range of each float depend on
 * AudioManager alone. This class also enforces no call order, for example between initializeEngine
 * and the setters.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.interactor.impl

import com.telnotix.mymicrophone.data.manager.audio.AudioManager
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.ui.base.interactor.BaseInteractor
import com.telnotix.mymicrophone.ui.fragments.effects.interactor.EffectsInteractor

/**
 * isPremiumActivated is a function rather than a Boolean, so each getPurchase call reads the
 * current state instead of a value fixed at construction.
 */
class EffectsInteractorImpl(
    private val audioManager: AudioManager,
    private val storage: StorageManager,
    private val isPremiumActivated: () -> Boolean
) : BaseInteractor(), EffectsInteractor {

    /**
     * Each settings getter queries storage on every call. Results are not kept here.
     */
    override fun getEqSettings(): List<Eq> = storage.getEqSettingList()

    override fun getEchoSettings(): List<Echo> = storage.getEchoSettingList()

    override fun getChoirSettings(): List<Choir> = storage.getChoirSettingList()

    override fun getFlangerSettings(): List<Flanger> = storage.getFlangerSettingList()

    override fun getPurchase(): Boolean = isPremiumActivated()

    override fun initializeEngine() = audioManager.initializeEngine()

    /**
     * The band setters pass the value straight through. A value outside a band's range is not
     * rejected at this level.
     */
    override fun setThreeHundredHz(value: Float) = audioManager.setThreeHundredHz(value)

    override fun setEightHundredHz(value: Float) = audioManager.setEightHundredHz(value)

    override fun setOneThousandFiveHundredHz(value: Float) =
        audioManager.setOneThousandFiveHundredHz(value)

    override fun setFiveThousandHz(value: Float) = audioManager.setFiveThousandHz(value)

    override fun setFifteenThousandHz(value: Float) = audioManager.setFifteenThousandHz(value)

    /**
     * Hall, choir, echo, tonality, distortion and flanger parameters are forwarded the same way,
     * one AudioManager call each.
     */
    override fun setHall(value: Float) = audioManager.setHall(value)

    override fun setDepthChoir(value: Float) = audioManager.setDepthChoir(value)

    override fun setFrequencyChoir(value: Float) = audioManager.setFrequencyChoir(value)

    override fun setBalanceChoir(value: Float) = audioManager.setBalanceChoir(value)

    override fun setDelayEcho(value: Float) = audioManager.setDelayEcho(value)

    override fun setRepetitionsEcho(value: Float) = audioManager.setRepetitionsEcho(value)

    override fun setTimeEcho(value: Float) = audioManager.setTimeEcho(value)

    override fun setBalanceEcho(value: Float) = audioManager.setBalanceEcho(value)

    override fun setTonality(value: Float) = audioManager.setTonality(value)

    override fun setDistortion(value: Float) = audioManager.setDistortion(value)

    override fun setDepthFlanger(value: Float) = audioManager.setDepthFlanger(value)

    override fun setBalanceFlanger(value: Float) = audioManager.setBalanceFlanger(value)

    override fun setTimeFlanger(value: Float) = audioManager.setTimeFlanger(value)

    /**
     * The enable flags for eq and for each effect are forwarded as given. Switching an effect here
     * does not touch its stored parameter values.
     */
    override fun onEqSwitchChecker(enable: Boolean) = audioManager.onEqSwitchChecker(enable)

    override fun setHallFx(enable: Boolean) = audioManager.setHallFx(enable)

    override fun setChoirFx(enable: Boolean) = audioManager.setChoirFx(enable)

    override fun setEchoFx(enable: Boolean) = audioManager.setEchoFx(enable)

    override fun setTonalityFx(enable: Boolean) = audioManager.setTonalityFx(enable)

    override fun setDistortionFx(enable: Boolean) = audioManager.setDistortionFx(enable)

    override fun setFlangerFx(enable: Boolean) = audioManager.setFlangerFx(enable)
}
