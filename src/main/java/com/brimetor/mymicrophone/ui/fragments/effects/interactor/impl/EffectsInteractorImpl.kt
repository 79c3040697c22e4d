/*
 * Passes every call from the effects presenter straight to AudioManager, one method to one method,
 * with no state, checks or conversion of its own. Setters hand their Float or Boolean to the
 * same-named AudioManager method. The four list getters call the matching get...SettingList
 * method. Value ranges, defaults and what a toggle does to the sound are therefore all decided
 * inside AudioManager. Calls reach AudioManager in the order the caller makes them.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.interactor.impl

import com.brimetor.mymicrophone.data.manager.audio.AudioManager
import com.brimetor.mymicrophone.data.manager.file.FileManager
import com.brimetor.mymicrophone.data.manager.storage.StorageManager
import com.brimetor.mymicrophone.data.model.Choir
import com.brimetor.mymicrophone.data.model.Echo
import com.brimetor.mymicrophone.data.model.Eq
import com.brimetor.mymicrophone.data.model.Flanger
import com.brimetor.mymicrophone.ui.base.interactor.BaseInteractor
import com.brimetor.mymicrophone.ui.fragments.effects.interactor.EffectsInteractor

/**
 * Instances are built by EffectsPresenterFactory with the managers taken from App.getManagers.
 */
class EffectsInteractorImpl(
    private val fileManager: FileManager,
    private val storageManager: StorageManager,
    private val audioManager: AudioManager
) : BaseInteractor(), EffectsInteractor {
    /**
     * The band setters rename the interface's progress parameter to value; Kotlin allows this, but
     * a named argument must match the declared type used at the call site, so progress through
     * EffectsInteractor and value through EffectsInteractorImpl.
     */
    override fun setThreeHundredHz(value: Float) {
        audioManager.setThreeHundredHz(value)
    }

    override fun setEightHundredHz(value: Float) {
        audioManager.setEightHundredHz(value)
    }

    override fun setOneThousandFiveHundredHz(value: Float) {
        audioManager.setOneThousandFiveHundredHz(value)
    }

    override fun setFiveThousandHz(value: Float) {
        audioManager.setFiveThousandHz(value)
    }

    override fun setFifteenThousandHz(value: Float) {
        audioManager.setFifteenThousandHz(value)
    }

    /**
     * Hall has a single Float parameter, so this one call is its whole parameter surface;
     * setHallFx below switches it.
     */
    override fun setHall(value: Float) {
        audioManager.setHall(value)
    }

    /**
     * The three choir setters, like the echo and flanger groups further down, each change one
     * parameter and leave the others as AudioManager last had them.
     */
    override fun setDepthChoir(value: Float) {
        audioManager.setDepthChoir(value)
    }

    override fun setFrequencyChoir(value: Float) {
        audioManager.setFrequencyChoir(value)
    }

    override fun setBalanceChoir(value: Float) {
        audioManager.setBalanceChoir(value)
    }

    /**
     * Echo has four independent parameters; setting one does not reset delay, repetitions, time or
     * balance set earlier.
     */
    override fun setDelayEcho(value: Float) {
        audioManager.setDelayEcho(value)
    }

    override fun setRepetitionsEcho(value: Float) {
        audioManager.setRepetitionsEcho(value)
    }

    override fun setTimeEcho(value: Float) {
        audioManager.setTimeEcho(value)
    }

    override fun setBalanceEcho(value: Float) {
        audioManager.setBalanceEcho(value)
    }

    /**
     * Tonality and distortion, like hall, are single-value effects paired with their own Fx
     * toggles.
     */
    override fun setTonality(value: Float) {
        audioManager.setTonality(value)
    }

    override fun setDistortion(value: Float) {
        audioManager.setDistortion(value)
    }

    /**
     * The flanger setters forward depth, balance and time one at a time, in whatever order the
     * caller sends them.
     */
    override fun setDepthFlanger(value: Float) {
        audioManager.setDepthFlanger(value)
    }

    override fun setBalanceFlanger(value: Float) {
        audioManager.setBalanceFlanger(value)
    }

    override fun setTimeFlanger(value: Float) {
        audioManager.setTimeFlanger(value)
    }

    /**
     * Kept under the name onEqSwitchChecker to match both the interface and AudioManager; it is
     * the equalizer's on/off counterpart to the set...Fx toggles.
     */
    override fun onEqSwitchChecker(isEqSwitchChecked: Boolean) {
        audioManager.onEqSwitchChecker(isEqSwitchChecked)
    }

    /**
     * Each Fx toggle passes its Boolean unchanged, so turning an effect off here does not clear
     * the parameter values already sent.
     */
    override fun setHallFx(isHallFxSelected: Boolean) {
        audioManager.setHallFx(isHallFxSelected)
    }

    override fun setChoirFx(isChoirFxSelected: Boolean) {
        audioManager.setChoirFx(isChoirFxSelected)
    }

    override fun setEchoFx(isEchoFxSelected: Boolean) {
        audioManager.setEchoFx(isEchoFxSelected)
    }

    override fun setTonalityFx(isTonalityFxSelected: Boolean) {
        audioManager.setTonalityFx(isTonalityFxSelected)
    }

    override fun setDistortionFx(isDistortionFxSelected: Boolean) {
        audioManager.setDistortionFx(isDistortionFxSelected)
    }

    override fun setFlangerFx(isFlangerFxSelected: Boolean) {
        audioManager.setFlangerFx(isFlangerFxSelected)
    }

    /**
     * Each getter returns the list AudioManager hands back as is; this class neither copies, sorts
     * nor filters it, so an empty list reaches the presenter empty.
     */
    override fun getEqSettings(): List<Eq> {
        return audioManager.getEqSettingList()
    }

    override fun getChoirSettings(): List<Choir> {
        return audioManager.getChoirSettingList()
    }

    override fun getEchoSettings(): List<Echo> {
        return audioManager.getEchoSettingList()
    }

    override fun getFlangerSettings(): List<Flanger> {
        return audioManager.getFlangerSettingList()
    }


}
