/*
 * Builds the effects screen: a grid of effect tiles, and an expandable panel with a switch and
 * sliders for each effect, plus preset lists for EQ, choir, echo and flanger. EffectsPresenter
 * gets this fragment as its view. It is created before initUi because the grid and the preset
 * restore read from it, and it pushes values back through the EffectsView overrides. Slider moves
 * go to the presenter through onSliderDelegate. Preset indexes, enabled-effect tags and the hall,
 * tonality and distortion values are also stored in PreferencesHelper, so the panel reopens in the
 * same state. Premium state comes from the injected BillingContract; it decides whether the ad
 * banner is hidden and whether premium controls are covered by overlays that open the offer
 * screen.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bratatix.mymicrophone.R
import com.bratatix.mymicrophone.databinding.FragmentEffectsBinding
import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.helpers.KEY_DISTORTION_EFFECT
import com.telnotix.mymicrophone.helpers.KEY_HALL_EFFECT
import com.telnotix.mymicrophone.helpers.KEY_TONALITY_EFFECT
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter.EffectsPresenter
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.presenter.factory.EffectsPresenterFactory
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.adapter.EffectsAdapter
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.adapter.SettingsAdapter
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.adapter.SliderLayoutManager
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import com.telnotix.mymicrophone.utils.alphaOutIn
import com.telnotix.mymicrophone.utils.alphaOutView
import com.telnotix.mymicrophone.utils.animateViewHeight
import com.telnotix.mymicrophone.utils.getDisplayHeight
import com.telnotix.mymicrophone.utils.onSliderDelegate
import com.telnotix.mymicrophone.utils.toGone
import com.telnotix.mymicrophone.utils.toVisible
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brimetor.ecosystem.data.logEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EffectsFragment : Hilt_EffectsFragment(R.layout.fragment_effects), EffectsView {

    /**
     * Injected by Hilt when the fragment attaches. It is read in onViewCreated, in onResume and
     * inside lambdas given to the presenter and the effects adapter.
     */
    @Inject
    lateinit var billingInteractor: BillingContract
    private var _binding: FragmentEffectsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: EffectsPresenter
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null
    /**
     * Assigned in onViewCreated. Any access before that throws an uninitialized-property error.
     */
    lateinit var pref: PreferencesHelper

    private lateinit var effectsAdapter: EffectsAdapter
    private lateinit var eqAdapter: SettingsAdapter
    private lateinit var choirAdapter: SettingsAdapter
    private lateinit var echoAdapter: SettingsAdapter
    private lateinit var flangerAdapter: SettingsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated here without attaching to the container. Because onCreateView is overridden,
        // the layout id passed to the superclass constructor is not used to inflate.
        _binding = FragmentEffectsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pref = PreferencesHelper(requireContext())

        // The premium check is passed as a lambda, not as a Boolean. The presenter therefore reads
        // the billing state each time it asks, not a snapshot taken when the view was created.
        presenter = EffectsPresenterFactory.createPresenter(requireContext()) { billingInteractor.isPremiumActivated() }
        presenter.onAttachView(this)


        // Only the banner is hidden here. onResume repeats the check, so a purchase made while the
        // fragment was paused also hides it.
        if (billingInteractor.isPremiumActivated()) {
            disableAds()
            onSubscriptionPurchased()
        }

        // For non-premium users this runs only while the stored isClearPhoneOutputCalled flag is
        // false.
        if (!billingInteractor.isPremiumActivated() && !pref.isClearPhoneOutputCalled) {
            pref.clearPhoneOutput()
        }

        // Must follow presenter creation, because initUi calls presenter methods such as getEffect
        // and the preset setters.
        initUi()

    }

    override fun onStart() {
        super.onStart()
        logEvent("go_to_screen")
    }

    override fun onResume() {
        super.onResume()
        if (billingInteractor.isPremiumActivated()) {
            disableAds()
        }
    }


    private fun initUi() {


        binding.closeButton.setOnClickListener {
            onBackButtonClick()
        }


        // Tapping a tile forwards its title string to the presenter through selectEffect. The
        // adapter also gets the premium check as a lambda, so it sees the current state.
        effectsAdapter = EffectsAdapter(
            onClick = ::selectEffect,
            isPremiumActivated = { billingInteractor.isPremiumActivated() })

        // The tile titles come from the effects_title string array, in that array's order.
        effectsAdapter.setEffectsList(requireContext().resources.getStringArray(R.array.effects_title).toMutableList())

        // Marks the tiles for the effect state the presenter reports. hideEqView calls this again
        // so the grid stays in step after switches change.
        effectsAdapter.setEffects(presenter.getEffect())
        // With HORIZONTAL orientation the span count of 3 sets the number of rows, so tiles fill
        // three rows and scroll sideways.
        binding.effectsList.layoutManager =
            GridLayoutManager(requireContext(), 3, GridLayoutManager.HORIZONTAL, false)
        binding.effectsList.adapter = effectsAdapter

        // The sliders show the chosen preset, whose last entry is the saved custom setting.
        presenter.setEqSettings(pref.eqPresetIndex)
        presenter.setChoirSettings(pref.choirPresetIndex)
        presenter.setEchoSettings(pref.echoPresetIndex)
        presenter.setFlangerSettings(pref.flangerPresetIndex)

        // Restores each switch from the stored tag set. These assignments set isChecked directly,
        // and the switches react only to click listeners, so restoring triggers neither the
        // presenter nor setEffectEnabled. If nothing is stored, every switch keeps its layout
        // default.
        pref.effect?.let { trackEffects ->

            binding.eqView.eqSwitch.isChecked = trackEffects.contains("EQ")

            binding.eqView.hallSwitch.isChecked = trackEffects.contains("HALL")

            binding.eqView.choirSwitch.isChecked = trackEffects.contains("CHOIR")

            binding.eqView.echoSwitch.isChecked = trackEffects.contains("ECHO")

            binding.eqView.tonalitySwitch.isChecked = trackEffects.contains("TONALITY")

            binding.eqView.distortionSwitch.isChecked = trackEffects.contains("DISTORTION")

            binding.eqView.flangerSwitch.isChecked = trackEffects.contains("FLANGER")
        }

        // Unlike the effect switches, this uses a checked-change listener, so a programmatic
        // change to eqButton also reaches the presenter.
        binding.eqButton.setOnCheckedChangeListener { _, flag ->
            presenter.onEqButtonClick(flag)
        }

        // When a CompoundButton's click listener runs, isChecked already holds the new state. The
        // tag saved is therefore the state after the tap: on for a switch that was just turned on.
        binding.eqView.eqSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
            setEffectEnabled("EQ", binding.eqView.eqSwitch.isChecked)
        }

        // Each move, by finger or by a preset, updates the presenter. Only a finger's start and
        // stop reach the presenter's custom-fx tracking, which keeps the custom setting, so
        // choosing a preset does not overwrite it.
        binding.eqView.eq300Slider.onSliderDelegate(
            value = { progress ->
                presenter.setThreeHundredHz(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.eq800Slider.onSliderDelegate(
            value = { progress ->
                presenter.setEightHundredHz(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.eq1500Slider.onSliderDelegate(
            value = { progress ->
                presenter.setOneThousandFiveHundredHz(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.eq5000Slider.onSliderDelegate(
            value = { progress ->
                presenter.setFiveThousandHz(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.eq15000Slider.onSliderDelegate(
            value = { progress ->
                presenter.setFifteenThousandHz(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.hallSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
            setEffectEnabled("HALL", binding.eqView.hallSwitch.isChecked)
        }

        // Besides updating the presenter, each value change writes the hall value to preferences.
        // Hall has no preset list, so this stored value is what restores the slider.
        binding.eqView.hallSlider.onSliderDelegate(
            value = { progress ->
                presenter.setHall(progress.toFloat())
                pref.saveHallSettings(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        // A stored value wins. The presenter's hall settings are used only when no hall value has
        // been saved yet.
        val hallSettings =
            if (pref.has(KEY_HALL_EFFECT)) {
                pref.hallSettings
            } else {
                presenter.getHallSettings()
            }

        // This is set after the delegate is attached, so per the slider comment above, the
        // restored value also passes through the value callback and reaches the presenter.
        binding.eqView.hallSlider.setValue(hallSettings)



        val showOfferListener = View.OnClickListener {
            startOfferActivity()
        }

        // Premium effects are covered by overlays that open the offer screen
        if (!presenter.isSubscriptionPurchased()) {
            // The binding types these overlay views as nullable, so each one is wired and shown
            // only if it exists in the inflated layout. For subscribers, this block is skipped and
            // the overlays keep their layout state.
            binding.eqView.blockChoirSetting?.setOnClickListener(showOfferListener)
            binding.eqView.blockChoirSwitch?.setOnClickListener(showOfferListener)
            binding.eqView.blockEchoSetting?.setOnClickListener(showOfferListener)
            binding.eqView.blockEchoSwitch?.setOnClickListener(showOfferListener)
            binding.eqView.blockTonaltySetting?.setOnClickListener(showOfferListener)
            binding.eqView.blockTonaltySwitch?.setOnClickListener(showOfferListener)
            binding.eqView.blockDistortionSetting?.setOnClickListener(showOfferListener)
            binding.eqView.blockDistortionSwitch?.setOnClickListener(showOfferListener)
            binding.eqView.blockFlangerSetting?.setOnClickListener(showOfferListener)
            binding.eqView.blockFlangerSwitch?.setOnClickListener(showOfferListener)

            binding.eqView.blockChoirSetting?.visibility = View.VISIBLE
            binding.eqView.blockChoirSwitch?.visibility = View.VISIBLE
            binding.eqView.blockEchoSetting?.visibility = View.VISIBLE
            binding.eqView.blockEchoSwitch?.visibility = View.VISIBLE
            binding.eqView.blockTonaltySetting?.visibility = View.VISIBLE
            binding.eqView.blockTonaltySwitch?.visibility = View.VISIBLE
            binding.eqView.blockDistortionSetting?.visibility = View.VISIBLE
            binding.eqView.blockDistortionSwitch?.visibility = View.VISIBLE
            binding.eqView.blockFlangerSetting?.visibility = View.VISIBLE
            binding.eqView.blockFlangerSwitch?.visibility = View.VISIBLE

        }

        binding.eqView.choirSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
            setEffectEnabled("CHOIR", binding.eqView.choirSwitch.isChecked)
        }

        binding.eqView.effectsDepthSlider.onSliderDelegate(
            value = { progress ->
                presenter.setDepthChoir(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.effectsFrequencySlider.onSliderDelegate(
            value = { progress ->
                presenter.setFrequencyChoir(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.effectsBalanceSlider.onSliderDelegate(
            value = { progress ->
                presenter.setBalanceChoir(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.echoSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
            setEffectEnabled("ECHO", binding.eqView.echoSwitch.isChecked)
        }

        binding.eqView.effectsDelaySlider.onSliderDelegate(
            value = { progress ->
                presenter.setDelayEcho(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.effectsRepetitionsSlider.onSliderDelegate(
            value = { progress ->
                presenter.setRepetitionsEcho(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.effectsTimeSlider.onSliderDelegate(
            value = { progress ->
                presenter.setTimeEcho(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.effectsBalanceEchoSlider.onSliderDelegate(
            value = { progress ->
                presenter.setBalanceEcho(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.tonalitySwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
            setEffectEnabled("TONALITY", binding.eqView.tonalitySwitch.isChecked)
        }

        // Same pattern as hall: each change goes to the presenter and to preferences, and the
        // stored value is restored just below.
        binding.eqView.effectsTonalitySlider.onSliderDelegate(
            value = { progress ->
                presenter.setTonality(progress.toFloat())
                pref.saveTonalitySettings(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        // Falls back to the presenter's tonality value only when KEY_TONALITY_EFFECT has never
        // been saved.
        val tonalitySettings =
            if (pref.has(KEY_TONALITY_EFFECT)) {
                pref.tonalitySettings
            } else {
                presenter.getTonalitySettings()
            }

        binding.eqView.effectsTonalitySlider.setValue(tonalitySettings)

        binding.eqView.distortionSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
            setEffectEnabled("DISTORTION", binding.eqView.distortionSwitch.isChecked)
        }

        binding.eqView.effectsDistortionSlider.onSliderDelegate(
            value = { progress ->
                presenter.setDistortion(progress.toFloat())
                pref.saveDistortionSettings(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        // Same fallback as hall and tonality, keyed on KEY_DISTORTION_EFFECT.
        val effectsDistortionSettings =
            if (pref.has(KEY_DISTORTION_EFFECT)) {
                pref.distortionSettings
            } else {
                presenter.getDistortionSettings()
            }

        binding.eqView.effectsDistortionSlider.setValue(effectsDistortionSettings)

        binding.eqView.flangerSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
            setEffectEnabled("FLANGER", binding.eqView.flangerSwitch.isChecked)
        }

        binding.eqView.effectsDepthFlangerSlider.onSliderDelegate(
            value = { progress ->
                presenter.setDepthFlanger(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.effectsTimeFlangerSlider.onSliderDelegate(
            value = { progress ->
                presenter.setTimeFlanger(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        binding.eqView.effectsBalanceFlangerSlider.onSliderDelegate(
            value = { progress ->
                presenter.setBalanceFlanger(progress.toFloat())
            },
            setFx = { slider -> presenter.setCustomFx(slider) },
            saveFx = { slider -> presenter.saveCustomFx(slider) },
        )

        // Falls back to 0 when the fragment has no context. SettingsAdapter receives this width
        // for sizing its items.
        val displayWidth = context?.resources?.displayMetrics?.widthPixels ?: 0

        // The adapter's click passes a nullable index, and the !! requires a non-null one. A
        // tapped preset is scrolled into view, applied through the presenter and saved as the EQ
        // preset index. The other three preset adapters below follow the same steps.
        eqAdapter = SettingsAdapter(displayWidth) {
            binding.eqView.eqTitleList.scrollToPosition(it!!)
            presenter.setEqSettings(it)
            pref.saveEqPresetIndex(it)

        }

        // The onClick lambda here is the scroll path: it runs when SliderLayoutManager reports a
        // settled item. It applies and saves the preset without scrolling, since the list is
        // already there.
        initAdapter(
            binding.eqView.eqTitleList,
            eqAdapter,
            resources.getStringArray(R.array.equalizer_title),
            {
                presenter.setEqSettings(it)
                pref.saveEqPresetIndex(it)
            },
            pref.eqPresetIndex
        )

        choirAdapter = SettingsAdapter(displayWidth)
        {
            binding.eqView.choirTitleList.scrollToPosition(it!!)
            presenter.setChoirSettings(it)
            pref.saveChoirPresetIndex(it)

        }
        initAdapter(
            binding.eqView.choirTitleList,
            choirAdapter,
            resources.getStringArray(R.array.choir_title),
            {
                presenter.setChoirSettings(it)
                pref.saveChoirPresetIndex(it)
            },
            pref.choirPresetIndex
        )

        echoAdapter = SettingsAdapter(displayWidth)
        {
            binding.eqView.echoTitleList.scrollToPosition(it!!)
            presenter.setEchoSettings(it)
            pref.saveEchoPresetIndex(it)
        }
        initAdapter(
            binding.eqView.echoTitleList,
            echoAdapter,
            resources.getStringArray(R.array.echo_title),
            {
                presenter.setEchoSettings(it)
                pref.saveEchoPresetIndex(it)
            },
            pref.echoPresetIndex
        )

        flangerAdapter = SettingsAdapter(displayWidth) {
            binding.eqView.flangerTitleList.scrollToPosition(it!!)
            presenter.setFlangerSettings(it)
            pref.saveFlangerPresetIndex(it)
        }
        initAdapter(
            binding.eqView.flangerTitleList,
            flangerAdapter,
            resources.getStringArray(R.array.flanger_title),
            {
                presenter.setFlangerSettings(it)
                pref.saveFlangerPresetIndex(it)
            },
            pref.flangerPresetIndex
        )

    }


    /**
     * Wires one preset list. It fills the titles, highlights the stored index, installs
     * SliderLayoutManager with a selection callback, attaches a snap helper and finally sets the
     * adapter. Presets can therefore be chosen either by tapping an item (the adapter's own click)
     * or by scrolling until one is selected (the callback here).
     */
    private fun initAdapter(
        recyclerView: RecyclerView,
        settingsAdapter: SettingsAdapter,
        list: Array<String>,
        onClick: (Int) -> Unit,
        initialIndex: Int
    ) {
        settingsAdapter.setList(list.toMutableList())
        // initialIndex comes from preferences and is expected to lie within list. It only marks
        // the item; nothing here scrolls the list to it.
        settingsAdapter.setItem(initialIndex)
        val layoutManager = SliderLayoutManager(requireContext(), recyclerView)
        // On a scroll selection, the adapter highlight is updated first, then the caller's lambda
        // applies and stores the preset.
        layoutManager.callback = object : SliderLayoutManager.OnItemSelectedListener {
            override fun onItemSelected(layoutPosition: Int) {
                settingsAdapter.setItem(layoutPosition)
                onClick(layoutPosition)
            }
        }
        recyclerView.layoutManager = layoutManager
        // LinearSnapHelper stops a fling with an item aligned at the centre.
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = settingsAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnCloseButtonClickListener; otherwise this cast throws
        // ClassCastException on attach.
        onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    private fun onBackButtonClick() {
        view?.let {
            // Removal happens only after the fade-out callback runs, and the host is told to close
            // afterwards. If the view is already gone, nothing happens.
            it.alphaOutView {
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .remove(this)
                    .commit()
                onCloseButtonClickListener?.closeFragment()
            }
        }
    }


    /**
     * Passed by reference to EffectsAdapter as its onClick.
     */
    internal fun selectEffect(effect: String) {
        presenter.selectEffect(effect)
    }

    override fun setCheckedEffect(id: Int, checked: Boolean) {
        // id must belong to a SwitchMaterial inside this fragment's layout; otherwise the !!
        // throws. Setting isChecked here does not fire the switches' click listeners, so
        // preferences are not changed by it.
        binding.root.findViewById<SwitchMaterial>(id)!!.apply {
            isChecked = checked
        }
    }

    /**
     * Each setValue moves a slider, and per the slider comment in initUi, that also reaches the
     * presenter's band setters. This is how choosing a preset updates the audio values.
     */
    override fun setEqSettings(eq: Eq) {
        binding.eqView.eq300Slider.setValue(eq.threeHundredHz)
        binding.eqView.eq800Slider.setValue(eq.eightHundredHz)
        binding.eqView.eq1500Slider.setValue(eq.oneThousandFiveHundredHz)
        binding.eqView.eq5000Slider.setValue(eq.fiveThousandHz)
        binding.eqView.eq15000Slider.setValue(eq.fifteenThousandHz)

    }

    override fun setChoirSettings(choir: Choir) {
        binding.eqView.effectsDepthSlider.setValue(choir.depth)
        binding.eqView.effectsFrequencySlider.setValue(choir.frequency)
        binding.eqView.effectsBalanceSlider.setValue(choir.balance)
    }

    override fun setEchoSettings(echo: Echo) {
        binding.eqView.effectsDelaySlider.setValue(echo.delay)
        binding.eqView.effectsRepetitionsSlider.setValue(echo.repetitions)
        binding.eqView.effectsTimeSlider.setValue(echo.time)
        binding.eqView.effectsBalanceEchoSlider.setValue(echo.balance)
    }

    override fun setFlangerSettings(flanger: Flanger) {
        binding.eqView.effectsDepthFlangerSlider.setValue(flanger.depth)
        binding.eqView.effectsTimeFlangerSlider.setValue(flanger.time)
        binding.eqView.effectsBalanceFlangerSlider.setValue(flanger.balance)
    }

    /**
     * The index must be non-null and within the eq title list. It is kept as the chosen preset,
     * so the panel opens on it again. The same holds for the three methods below.
     */
    override fun setEqSettingsTitle(eqSettingsTitle: Int?) {
        eqAdapter.setItem(eqSettingsTitle!!)
        pref.saveEqPresetIndex(eqSettingsTitle)

        binding.eqView.eqTitleList.scrollToPosition(eqSettingsTitle)
    }

    override fun setChoirSettingsTitle(choirSettingsTitle: Int?) {
        choirAdapter.setItem(choirSettingsTitle!!)
        pref.saveChoirPresetIndex(choirSettingsTitle)

        binding.eqView.choirTitleList.scrollToPosition(choirSettingsTitle)
    }

    override fun setEchoSettingsTitle(echoSettingsTitle: Int?) {
        echoAdapter.setItem(echoSettingsTitle!!)
        pref.saveEchoPresetIndex(echoSettingsTitle)

        binding.eqView.echoTitleList.scrollToPosition(echoSettingsTitle)
    }

    override fun setFlangerSettingsTitle(flangerSettingsTitle: Int?) {
        flangerAdapter.setItem(flangerSettingsTitle!!)
        pref.saveFlangerPresetIndex(flangerSettingsTitle)
        binding.eqView.flangerTitleList.scrollToPosition(flangerSettingsTitle)
    }

    /**
     * Built fresh on each read from the current slider positions, so it always reflects what is on
     * screen. Reading after onDestroyView throws through binding.
     */
    override val eqCustomSettings: Eq
        get() = with(binding) {
        Eq(
            eqView.eq300Slider.getValue(),
            eqView.eq800Slider.getValue(),
            eqView.eq1500Slider.getValue(),
            eqView.eq5000Slider.getValue(),
            eqView.eq15000Slider.getValue()
        )
    }

    /**
     * Positional order must match Choir: frequency, depth, balance.
     */
    override val choirCustomSettings: Choir
        get() = with(binding) {
        Choir(
            eqView.effectsFrequencySlider.getValue(),
            eqView.effectsDepthSlider.getValue(),
            eqView.effectsBalanceSlider.getValue()
        )
    }

    override val echoCustomSettings: Echo
        get() = with(binding) {
        Echo(
            eqView.effectsDelaySlider.getValue(),
            eqView.effectsRepetitionsSlider.getValue(),
            eqView.effectsTimeSlider.getValue(),
            eqView.effectsBalanceEchoSlider.getValue()
        )
    }

    /**
     * Arguments are in the order depth, time, balance, which matches how setFlangerSettings reads
     * the same fields.
     */
    override val flangerCustomSettings: Flanger
        get() = with(binding) {
        Flanger(
            eqView.effectsDepthFlangerSlider.getValue(),
            eqView.effectsTimeFlangerSlider.getValue(),
            eqView.effectsBalanceFlangerSlider.getValue()
        )
    }


    override fun showEqView() {
        // The local copy keeps the binding reachable inside the animation callbacks even if
        // _binding is cleared before they run.
        val binding = this.binding
        binding.effectsListLayout.alphaOutView {
            binding.effectsListLayout.toGone()
            binding.eqView.root.toVisible()
            // The fragment view grows to the full display height once the list has faded out, and
            // the title switches to the settings text.
            view?.animateViewHeight(requireContext().getDisplayHeight())
            binding.effectsTitle.text = getText(R.string.title_setting_effects)

        }
        // Called outside the fade callback, so it passes the root height as it is when showEqView
        // is called.
        presenter.setFxHeight(binding.root.height)
    }

    override fun hideEqView(itemHeight: Int) {
        // Captured for the same reason as in showEqView. The height animation starts at once,
        // while the panel swap waits for the fade callback.
        val binding = this.binding
        view?.animateViewHeight(itemHeight)

        effectsAdapter.setEffects(presenter.getEffect())

        // Order: fade the panel, hide it and restore the title, then fade the effect grid back in
        // and make it visible.
        binding.eqView.root.alphaOutView {
            binding.eqView.root.toGone()
            binding.effectsTitle.text = getText(R.string.title_effects)
            binding.effectsListLayout.alphaOutIn {
                binding.effectsListLayout.toVisible()
            }
        }
    }

    private fun startOfferActivity() {
        val intent = Intent(requireContext(), OfferActivity::class.java).apply {
            // INNER_TYPE tells OfferActivity where it was opened from. Every overlay set up in
            // initUi opens it this way.
            putExtra(OfferActivity.TYPE_KEY, OfferActivity.INNER_TYPE)
        }
        startActivity(intent)
    }

    private fun disableAds() {
        // Hides the banner without keeping its space in the layout.
        binding.banner.visibility = View.GONE


    }

    private fun onSubscriptionPurchased() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held past the view lifecycle. Listeners and adapters
        // set up in initUi are rebuilt on the next onViewCreated.
        _binding = null
    }

    /**
     * Read-modify-write on the stored tag set. For example, with {"EQ","HALL"} stored,
     * setEffectEnabled("HALL", false) saves {"EQ"}, and enabling "ECHO" saves {"EQ","ECHO"}.
     */
    private fun setEffectEnabled(tag: String, enabled: Boolean) {
        // A missing stored set counts as empty.
        val set = pref.effect.orEmpty().toMutableSet()
        // Adding a tag that is already present, or removing one that is absent, leaves the set as
        // it was.
        if (enabled) set.add(tag) else set.remove(tag)
        pref.saveEffect(set)
    }
}
