/*
 * Presenter for the effects screen that links the view, an interactor and two stored-preference
 * helpers. The enabled effects are kept as a stored set of effect titles: a switch toggle or
 * `selectEffect` rewrites that set, then `toggleFx` reads it back through `getEffect` and sends
 * each effect's on/off state to the interactor. Switch ids and the `effects_title` array are
 * paired by position, so both must list effects in the same order. Preset pickers load an
 * interactor preset, or the saved custom values for the last position. Slider values reach the
 * interactor only when `isPurchase` is set, while hall, tonality and distortion values are stored
 * either way.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter.impl

import android.content.Context
import android.view.View
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco
import com.brimetor.ecosystem.data.logEvent
import com.brimetor.mymicrophone.helpers.PreferencesHelper
import com.brimetor.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.brimetor.mymicrophone.ui.fragments.effects.interactor.EffectsInteractor
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter.EffectsPresenter
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.EffectsView

class EffectsPresenterImpl(private val context: Context, private val interactor: EffectsInteractor) :
    BasePresenter<EffectsView>(interactor), EffectsPresenter {

    /**
     * Working set of enabled titles; it is never cleared, and each update first merges in the
     * stored set, then adds or removes one title and saves the whole set.
     */
    private val fxSet: MutableSet<String> = HashSet()
    /**
     * Index i here pairs with index i of `effects_title`; the first entry, `eq_switch`, is the one
     * effect usable without a purchase.
     */
    private val switchFxIdList = fillSwitchIdList()
    /**
     * Set by `setFxHeight` and handed to `hideEqView`; stays 0 if `setFxHeight` was never called.
     */
    private var height = 0

    override fun onSwitchChecked(effect: Int) {
        // Without a purchase only the first effect in the list can be toggled
        if (!PreferencesHelperEco.getInstance(context).isPurchase && effect != switchFxIdList.first()) {
            // Logs the premium offer and records offer type and source in the purchase preferences
            // before rejecting the toggle.
            logEvent("premium")
            logEvent("offerShow", "offerType", "offer", "place", "effects")
            PreferencesHelperEco.getInstance(context).currentOffer = "offer"
            PreferencesHelperEco.getInstance(context).currentSource = "effects"
            // Turns the switch back off, so the stored effect set is left unchanged.
            view?.setCheckedEffect(effect, false)
        } else {
            val effectList = context.resources.getStringArray(R.array.effects_title)
            // An id that is not in `switchFxIdList` matches nothing, so the call does nothing.
            for (id in switchFxIdList) {
                if (id == effect) {
                    // The title is found by position, e.g. `echo_switch` is index 3, so `fx` is
                    // `effectList[3]`.
                    val fx = effectList[switchFxIdList.indexOf(id)]
                    // An effect already stored is switched off by removing its title; otherwise
                    // its title is added.
                    if (PreferencesHelper.getInstance(context).getEffect()!!.contains(fx)) {
                        fxSet.addAll(PreferencesHelper.getInstance(context).getEffect()!!)
                        fxSet.remove(fx)
                    } else {
                        fxSet.addAll(PreferencesHelper.getInstance(context).getEffect()!!)
                        fxSet.add(fx)
                    }
                    // Saving comes before `toggleFx` because `toggleFx` rebuilds the states from
                    // the stored set.
                    PreferencesHelper.getInstance(context).saveEffect(fxSet)
                    toggleFx()
                }
            }
        }
    }

    override fun onEqButtonClick(checked: Boolean) {
        if (checked) {
            view?.showEqView()
            for (id in switchFxIdList) {
                // Syncs every switch with the boolean at the same index in `getEffect`, which
                // keeps `effects_title` order.
                view?.setCheckedEffect(id, getEffect()[switchFxIdList.indexOf(id)].second)
            }
        } else {
            // Uses the height from `setFxHeight`.
            view?.hideEqView(height)
        }
    }

    override fun setFxHeight(height: Int) {
        this.height = height
    }

    /**
     * Same toggle as `onSwitchChecked`, but keyed by title, with no purchase check. A title absent
     * from `effects_title` is still stored, but `getEffect` ignores it.
     */
    override fun selectEffect(effect: String) {
        fxSet.addAll(PreferencesHelper.getInstance(context).getEffect()!!)
        if (PreferencesHelper.getInstance(context).getEffect()?.contains(effect)!!) {
            fxSet.remove(effect)
        } else {
            fxSet.add(effect)
        }
        PreferencesHelper.getInstance(context).saveEffect(fxSet)
        toggleFx()
    }

    /**
     * Starts with every title off, then marks each stored title on at its original index. E.g.
     * titles [A, B, C] with stored {C} give [(A,false), (B,false), (C,true)]. If nothing is
     * stored, all stay false.
     */
    override fun getEffect(): List<Pair<String, Boolean>> {
        val effectList = ArrayList<Pair<String, Boolean>>()
        val newEffectList = ArrayList<Pair<String, Boolean>>()
        val effectTitles = context.resources.getStringArray(R.array.effects_title)
        for (effect in effectTitles.indices) {
            val fxTitle = effectTitles[effect]
            effectList.add(Pair(fxTitle, false))
        }
        newEffectList.addAll(effectList)
        PreferencesHelper.getInstance(context).getEffect()?.let {
            for (item in it) {
                for (effect in effectList) {
                    if (effect.first == item) {
                        newEffectList.remove(effect)
                        // `effectList` is never modified, so `indexOf` gives the original
                        // position. Removing the entry and inserting at that index puts the new
                        // pair back in the same place.
                        newEffectList.add(effectList.indexOf(effect), Pair(item, true))
                    }
                }
            }
        }
        return newEffectList
    }


    /**
     * Runs during field initialisation. The order here must match `effects_title`, because both
     * switch handling and `getEffect` pair by index.
     */
    private fun fillSwitchIdList(): List<Int> {
        val switchFxIdList = ArrayList<Int>()
        switchFxIdList.add(R.id.eq_switch)
        switchFxIdList.add(R.id.hall_switch)
        switchFxIdList.add(R.id.choir_switch)
        switchFxIdList.add(R.id.echo_switch)
        switchFxIdList.add(R.id.tonality_switch)
        switchFxIdList.add(R.id.distortion_switch)
        switchFxIdList.add(R.id.flanger_switch)
        return switchFxIdList
    }

    /**
     * The last preset position is the custom entry, used only when custom values were saved. E.g.
     * with 5 presets, position 4 loads the saved values, or preset 4 if none were saved.
     */
    override fun setEqSettings(position: Int) {
        if (position == interactor.getEqSettings().size - 1 && PreferencesHelper.getInstance(context).getEqCustomSettings() != null) {
            view?.setEqSettings(PreferencesHelper.getInstance(context).getEqCustomSettings()!!)
        } else {
            view?.setEqSettings(interactor.getEqSettings()[position])
        }
    }

    /**
     * The five band setters pass values straight to the interactor, with no purchase check and no
     * saving here. Custom values are stored through `saveCustomFx`.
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
     * Same last-position-is-custom rule as `setEqSettings`.
     */
    override fun setChoirSettings(position: Int) {
        if (position == interactor.getChoirSettings().size - 1 && PreferencesHelper.getInstance(context).getChoirCustomSettings() != null) {
            view?.setChoirSettings(PreferencesHelper.getInstance(context).getChoirCustomSettings()!!)
        } else {
            view?.setChoirSettings(interactor.getChoirSettings()[position])
        }
    }

    /**
     * The value is applied only for purchasers, but it is always saved, so `getHallSettings`
     * returns it later.
     */
    override fun setHall(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setHall(value)
        }
        PreferencesHelper.getInstance(context).saveHallSettings(value)
    }

    /**
     * Choir, echo and flanger parameters are applied only for purchasers and are not saved here;
     * custom values are stored through `saveCustomFx`.
     */
    override fun setDepthChoir(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setDepthChoir(value)
        }
    }

    override fun setFrequencyChoir(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setFrequencyChoir(value)
        }
    }

    override fun setBalanceChoir(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setBalanceChoir(value)
        }
    }

    /**
     * Same last-position-is-custom rule as `setEqSettings`.
     */
    override fun setEchoSettings(position: Int) {
        if (position == interactor.getEchoSettings().size - 1 && PreferencesHelper.getInstance(context).getEchoCustomSettings() != null) {
            view?.setEchoSettings(PreferencesHelper.getInstance(context).getEchoCustomSettings()!!)
        } else {
            view?.setEchoSettings(interactor.getEchoSettings()[position])
        }
    }

    override fun setDelayEcho(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setDelayEcho(value)
        }
    }

    override fun setRepetitionsEcho(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setRepetitionsEcho(value)
        }
    }

    override fun setTimeEcho(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setTimeEcho(value)
        }
    }

    override fun setBalanceEcho(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setBalanceEcho(value)
        }
    }


    /**
     * Like `setHall`: applied only with a purchase, always saved.
     */
    override fun setTonality(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setTonality(value)
        }
        PreferencesHelper.getInstance(context).saveTonalitySettings(value)
    }

    /**
     * Like `setHall`: applied only with a purchase, always saved.
     */
    override fun setDistortion(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setDistortion(value)
        }
        PreferencesHelper.getInstance(context).saveDistortionSettings(value)
    }

    /**
     * Same last-position-is-custom rule as `setEqSettings`.
     */
    override fun setFlangerSettings(position: Int) {
        if (position == interactor.getFlangerSettings().size - 1 && PreferencesHelper.getInstance(context).getFlangerCustomSettings() != null) {
            view?.setFlangerSettings(PreferencesHelper.getInstance(context).getFlangerCustomSettings()!!)
        } else {
            view?.setFlangerSettings(interactor.getFlangerSettings()[position])
        }
    }

    override fun setDepthFlanger(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setDepthFlanger(value)
        }
    }

    override fun setBalanceFlanger(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setBalanceFlanger(value)
        }
    }

    override fun setTimeFlanger(value: Float) {
        if (PreferencesHelperEco.getInstance(context).isPurchase) {
            interactor.setTimeFlanger(value)
        }
    }

    /**
     * Picks the effect group from the slider id and stores the view's current values for that
     * whole group. A null view passes null to the save call. An id not listed here saves nothing.
     */
    override fun saveCustomFx(slider: View) {
        when (slider.id) {
            R.id.effects_balance_slider, R.id.effects_depth_slider, R.id.effects_frequency_slider -> {
                PreferencesHelper.getInstance(context).saveChoirCustomSettings(view?.getChoirCustomSettings())
            }
            R.id.eq_15000_slider, R.id.eq_1500_slider, R.id.eq_300_slider, R.id.eq_5000_slider, R.id.eq_800_slider -> {
                PreferencesHelper.getInstance(context).saveEqCustomSettings(view?.getEqCustomSettings())
            }

            R.id.effects_balance_echo_slider, R.id.effects_delay_slider, R.id.effects_repetitions_slider, R.id.effects_time_slider -> {
                PreferencesHelper.getInstance(context).saveEchoCustomSettings(view?.getEchoCustomSettings())
            }
            R.id.effects_balance_flanger_slider, R.id.effects_depth_flanger_slider, R.id.effects_time_flanger_slider -> {
                PreferencesHelper.getInstance(context).saveFlangerCustomSettings(view?.getFlangerCustomSettings())
            }
        }
    }

    /**
     * Switches the group's preset title to the last index of its title array, the custom entry.
     * This matches the last-position rule in the `set…Settings` methods.
     */
    override fun setCustomFx(slider: View) {
        when (slider.id) {
            R.id.effects_balance_slider, R.id.effects_depth_slider, R.id.effects_frequency_slider -> {
                view?.setChoirSettingsTitle(context.resources.getStringArray(R.array.choir_title).size - 1)
            }
            R.id.eq_15000_slider, R.id.eq_1500_slider, R.id.eq_300_slider, R.id.eq_5000_slider, R.id.eq_800_slider -> {
                view?.setEqSettingsTitle(context.resources.getStringArray(R.array.equalizer_title).size - 1)
            }

            R.id.effects_balance_echo_slider, R.id.effects_delay_slider, R.id.effects_repetitions_slider, R.id.effects_time_slider -> {
                view?.setEchoSettingsTitle(context.resources.getStringArray(R.array.echo_title).size - 1)
            }
            R.id.effects_balance_flanger_slider, R.id.effects_depth_flanger_slider, R.id.effects_time_flanger_slider -> {
                view?.setFlangerSettingsTitle(context.resources.getStringArray(R.array.flanger_title).size - 1)
            }
        }
    }

    /**
     * Sends the state of every effect, not just the changed one. It works by matching titles
     * against string resources, so `effects_title` must contain these same strings; titles
     * matching none are skipped.
     */
    private fun toggleFx() {
        for (effect in getEffect()) {
            when (effect.first) {
                context.getString(R.string.effects_equalizer) -> {
                    interactor.onEqSwitchChecker(effect.second)
                }
                context.getString(R.string.effects_concert_hall) -> {
                    interactor.setHallFx(effect.second)
                }
                context.getString(R.string.effects_choir) -> {
                    interactor.setChoirFx(effect.second)
                }
                context.getString(R.string.effects_echo) -> {
                    interactor.setEchoFx(effect.second)
                }
                context.getString(R.string.effects_tonality) -> {
                    interactor.setTonalityFx(effect.second)
                }
                context.getString(R.string.effects_distortion) -> {
                    interactor.setDistortionFx(effect.second)
                }
                context.getString(R.string.effects_flanger) -> {
                    interactor.setFlangerFx(effect.second)
                }
            }
        }
    }

    /**
     * Returns the stored values written by `setHall`, `setTonality` and `setDistortion`.
     */
    override fun getHallSettings(): Float {
        return PreferencesHelper.getInstance(context).getHallSettings()
    }

    override fun getTonalitySettings(): Float {
        return PreferencesHelper.getInstance(context).getTonalitySettings()
    }

    override fun getDistortionSettings(): Float {
        return PreferencesHelper.getInstance(context).getDistortionSettings()
    }
}
