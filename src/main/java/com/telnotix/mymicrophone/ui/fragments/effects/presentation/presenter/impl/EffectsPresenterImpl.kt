/*
 * Drives the effects panel by passing slider values and effect switches to the interactor and
 * keeping panel state in PreferencesHelper. Stored state covers the hall, tonality and distortion
 * values, custom presets, and the set of enabled effect titles. Enabled effects are stored as
 * titles from R.array.effects_title, and switchFxIdList uses the same positions, so index i links
 * a switch id to its title. Every toggle rewrites the stored title set, then toggleFx sends the
 * on/off state of every effect to the interactor. In each preset list the last position means
 * custom settings, and setCustomFx selects that position whenever a matching slider moves.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter.impl

import android.content.Context
import android.view.View
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.telnotix.mymicrophone.ui.fragments.effects.interactor.EffectsInteractor
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter.EffectsPresenter
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.EffectsView
import com.brimetor.ecosystem.data.logEvent

class EffectsPresenterImpl(
    private val context: Context,
    private val interactor: EffectsInteractor,
    private val isPremiumActivated: () -> Boolean
) : BasePresenter<EffectsView>(interactor), EffectsPresenter {

    /**
     * Holds enabled titles across calls and is never cleared; before each toggle the stored set is
     * merged in, and the result is saved back.
     */
    private val fxSet = HashSet<String>()
    /**
     * The order must match R.array.effects_title, because lookups here use an id's index as the
     * title index, and the first two entries are the only switches allowed without premium.
     */
    private val switchFxIdList = fillSwitchIdList()
    private val pref = PreferencesHelper.getInstance(context)
    /**
     * Panel height passed to hideEqView; it stays 0 until setFxHeight is called.
     */
    private var height: Int = 0

    // The effects live in the engine, which otherwise starts only with a song or a take: started
    // here, what the panel sets reaches it even before any song has played.
    init {
        interactor.initializeEngine()
    }

    /**
     * When the panel opens, each switch is set from its stored state by position. getEffect() is
     * rebuilt for every switch, seven times per open.
     */
    override fun onEqButtonClick(checked: Boolean) {
        if (checked) {
            view?.showEqView()
            switchFxIdList.forEach {
                view?.setCheckedEffect(
                    it,
                    getEffect()[switchFxIdList.indexOf(it)].second
                )
            }
        } else {
            view?.hideEqView(height)
        }
    }

    /**
     * Equalizer bands skip the purchase check and are not persisted here.
     */
    override fun setThreeHundredHz(value: Float) {
        interactor.setThreeHundredHz(value)
    }

    override fun setEightHundredHz(value: Float) {
        interactor.setEightHundredHz(value)
    }

    override fun setOneThousandFiveHundredHz(value: Float) {
        interactor.setOneThousandFiveHundredHz(value)
    }

    override fun setFiveThousandHz(value: Float) {
        interactor.setFiveThousandHz(value)
    }

    override fun setFifteenThousandHz(value: Float) {
        interactor.setFifteenThousandHz(value)
    }

    /**
     * Hall is not purchase-gated and is saved on every change, so getHallSettings can restore the
     * slider.
     */
    override fun setHall(value: Float) {
        interactor.setHall(value)
        pref.saveHallSettings(value)
    }

    /**
     * Without a purchase, choir, echo and flanger values are dropped silently and nothing is
     * saved.
     */
    override fun setDepthChoir(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setDepthChoir(value)
        }
    }

    override fun setFrequencyChoir(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setFrequencyChoir(value)
        }
    }

    override fun setBalanceChoir(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setBalanceChoir(value)
        }
    }

    override fun setDelayEcho(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setDelayEcho(value)
        }
    }

    override fun setRepetitionsEcho(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setRepetitionsEcho(value)
        }
    }

    override fun setTimeEcho(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setTimeEcho(value)
        }
    }

    override fun setBalanceEcho(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setBalanceEcho(value)
        }
    }

    override fun setTonality(value: Float) {
        // The pitch is the effect itself, so it moves only while tonality is on; switching it on
        // applies the saved value.
        if (interactor.getPurchase() && pref.effect!!.contains(context.getString(R.string.effects_tonality))) {
            interactor.setTonality(value)
        }
        pref.saveTonalitySettings(value)
    }

    /**
     * The value is saved even when the engine was not updated, so the slider keeps it.
     */
    override fun setDistortion(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setDistortion(value)
        }
        pref.saveDistortionSettings(value)
    }

    override fun setDepthFlanger(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setDepthFlanger(value)
        }
    }

    override fun setBalanceFlanger(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setBalanceFlanger(value)
        }
    }

    override fun setTimeFlanger(value: Float) {
        if (interactor.getPurchase()) {
            interactor.setTimeFlanger(value)
        }
    }

    /**
     * Example: choir_switch sits at index 2, so without premium it logs "premium" and is
     * unchecked. With premium, fxTitleList[2] is toggled.
     */
    override fun onSwitchChecked(effect: Int) {
        // Without premium only the first two effect switches can be toggled
        if (!isPremiumActivated.invoke() && (effect != switchFxIdList.first() && effect != switchFxIdList[1])) {
            logEvent("premium")
            view?.setCheckedEffect(effect, false)
        } else {
            val fxTitleList = context.resources.getStringArray(R.array.effects_title)
            switchFxIdList.forEach {
                if (it == effect) {
                    val selectEffect = fxTitleList[switchFxIdList.indexOf(it)]
                    // Throws if no effect set is stored. The stored set is merged first so other
                    // enabled effects are kept; then the title is removed or added.
                    fxSet.addAll(pref.effect!!)
                    // Whether to add or remove is decided by the stored set, not by fxSet.
                    if (pref.effect?.contains(selectEffect)!!) {
                        fxSet.remove(selectEffect)
                    } else {
                        fxSet.add(selectEffect)
                    }
                    pref.saveEffect(fxSet)
                    toggleFx()
                }
            }
        }
    }

    /**
     * Example: with five built-in EQ presets, position 4 loads the saved custom values if any
     * exist, or else built-in entry 4. A position outside the list throws.
     */
    override fun setEqSettings(position: Int) {
        if (position == interactor.getEqSettings().size - 1 && pref.eqCustomSettings != null) {
            view?.setEqSettings(pref.eqCustomSettings!!)
        } else {
            view?.setEqSettings(interactor.getEqSettings()[position])
        }
    }

    override fun setChoirSettings(position: Int) {
        if (position == interactor.getChoirSettings().size - 1 && pref.choirCustomSettings != null) {
            view?.setChoirSettings(pref.choirCustomSettings!!)
        } else {
            view?.setChoirSettings(interactor.getChoirSettings()[position])
        }
    }

    override fun setEchoSettings(position: Int) {
        if (position == interactor.getEchoSettings().size - 1 && pref.echoCustomSettings != null) {
            view?.setEchoSettings(pref.echoCustomSettings!!)
        } else {
            view?.setEchoSettings(interactor.getEchoSettings()[position])
        }
    }

    override fun setFlangerSettings(position: Int) {
        if (position == interactor.getFlangerSettings().size - 1 && pref.flangerCustomSettings != null) {
            view?.setFlangerSettings(pref.flangerCustomSettings!!)
        } else {
            view?.setFlangerSettings(interactor.getFlangerSettings()[position])
        }
    }

    /**
     * Moving a slider switches the matching preset title to its last index, the position the
     * set*Settings methods treat as custom. Sliders not listed here, such as hall, tonality and
     * distortion, change no title.
     */
    override fun setCustomFx(slider: View) {
        when (slider.id) {
            R.id.eq_300_slider, R.id.eq_800_slider, R.id.eq_1500_slider, R.id.eq_5000_slider, R.id.eq_15000_slider -> view?.setEqSettingsTitle(
                (context.resources.getStringArray(R.array.equalizer_title).size) - 1
            )

            R.id.effects_depth_slider, R.id.effects_frequency_slider, R.id.effects_balance_slider -> view?.setChoirSettingsTitle(
                (context.resources.getStringArray(R.array.choir_title).size) - 1
            )

            R.id.effects_delay_slider, R.id.effects_repetitions_slider, R.id.effects_time_slider, R.id.effects_balance_echo_slider -> view?.setEchoSettingsTitle(
                (context.resources.getStringArray(R.array.echo_title).size) - 1
            )

            R.id.effects_depth_flanger_slider, R.id.effects_time_flanger_slider, R.id.effects_balance_flanger_slider -> view?.setFlangerSettingsTitle(
                (context.resources.getStringArray(R.array.flanger_title).size) - 1
            )
        }
    }

    /**
     * Saves the view's current values for the slider's group. If no view is attached, null is
     * passed to the preference setter.
     */
    override fun saveCustomFx(slider: View) {
        when (slider.id) {
            R.id.eq_300_slider, R.id.eq_800_slider, R.id.eq_1500_slider, R.id.eq_5000_slider, R.id.eq_15000_slider -> pref.saveEqCustomSettings(
                view?.eqCustomSettings
            )

            R.id.effects_depth_slider, R.id.effects_frequency_slider, R.id.effects_balance_slider -> pref.saveChoirCustomSettings(
                view?.choirCustomSettings
            )

            R.id.effects_delay_slider, R.id.effects_repetitions_slider, R.id.effects_time_slider, R.id.effects_balance_echo_slider -> pref.saveEchoCustomSettings(
                view?.echoCustomSettings
            )

            R.id.effects_depth_flanger_slider, R.id.effects_time_flanger_slider, R.id.effects_balance_flanger_slider -> pref.saveFlangerCustomSettings(
                view?.flangerCustomSettings
            )
        }
    }

    override fun setFxHeight(height: Int) {
        this.height = height
    }

    /**
     * Same toggle as onSwitchChecked, but chosen by title and with no premium check.
     */
    override fun selectEffect(effect: String) {
        fxSet.addAll(pref.effect!!)
        if (pref.effect?.contains(effect)!!) {
            fxSet.remove(effect)
        } else {
            fxSet.add(effect)
        }
        pref.saveEffect(fxSet)
        toggleFx()
    }

    /**
     * Returns every effect title in array order, each paired with whether it is stored as enabled.
     * Example: titles [A, B, C] with {C} stored give [(A,false), (B,false), (C,true)].
     */
    override fun getEffect(): MutableList<Pair<String, Boolean>> {
        val fxList = mutableListOf<Pair<String, Boolean>>()
        val sortedFxList = mutableListOf<Pair<String, Boolean>>()
        val fxTitleList = context.resources.getStringArray(R.array.effects_title)
        fxTitleList.forEach {
            fxList.add(
                Pair(
                    first = it,
                    second = false
                )
            )
        }
        sortedFxList.addAll(fxList)
        // Removing an entry and re-inserting it at its fxList index keeps the order, because both
        // lists hold the same titles in the same positions. Stored titles missing from the array
        // are ignored, and a null stored set leaves all entries false.
        pref.effect?.forEach { effect ->
            fxList.forEach {
                if (it.first == effect) {
                    sortedFxList.remove(it)
                    sortedFxList.add(fxList.indexOf(it), Pair(effect, true))
                }
            }
        }
        return sortedFxList
    }

    override fun getHallSettings(): Float = pref.hallSettings
    override fun getTonalitySettings(): Float = pref.tonalitySettings
    override fun getDistortionSettings(): Float = pref.distortionSettings
    /**
     * Reads the lambda directly, while the parameter setters check interactor.getPurchase()
     * instead.
     */
    override fun isSubscriptionPurchased() = isPremiumActivated.invoke()

    /**
     * Order defines index-to-title mapping and which switches are free; reordering breaks
     * onSwitchChecked and onEqButtonClick.
     */
    private fun fillSwitchIdList() = mutableListOf<Int>().apply {
        add(R.id.eq_switch)
        add(R.id.hall_switch)
        add(R.id.choir_switch)
        add(R.id.echo_switch)
        add(R.id.tonality_switch)
        add(R.id.distortion_switch)
        add(R.id.flanger_switch)
    }

    /**
     * Pushes the state of every effect, not only the one that changed, by matching each title
     * against its string resource. Titles that match none of the resources are skipped.
     */
    private fun toggleFx() {
        getEffect().forEach {
            when (it.first) {
                context.getString(R.string.effects_equalizer) -> interactor.onEqSwitchChecker(it.second)
                context.getString(R.string.effects_concert_hall) -> interactor.setHallFx(it.second)
                context.getString(R.string.effects_choir) -> interactor.setChoirFx(it.second)
                context.getString(R.string.effects_echo) -> interactor.setEchoFx(it.second)
                context.getString(R.string.effects_tonality) -> interactor.setTonalityFx(it.second)
                context.getString(R.string.effects_distortion) -> interactor.setDistortionFx(it.second)

                context.getString(R.string.effects_flanger) -> interactor.setFlangerFx(it.second)
            }
        }
    }
}
