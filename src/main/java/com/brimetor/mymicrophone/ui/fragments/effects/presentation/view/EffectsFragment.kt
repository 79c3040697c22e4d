/*
 * Shows a horizontal grid of effect names and, when opened, a settings panel of switches, sliders
 * and scrolling preset-title lists for equalizer, hall, choir, echo, tonality, distortion and
 * flanger. Every switch click, slider change and preset pick goes to the presenter built in
 * onViewCreated. The presenter answers through the EffectsView overrides, which check switches,
 * load slider values, move preset lists and swap the grid for the panel. onAttach must run first
 * so the host can be told when the fragment closes, and the presenter must exist before initUi
 * reads its stored values.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.model.Choir
import com.brimetor.mymicrophone.data.model.Echo
import com.brimetor.mymicrophone.data.model.Eq
import com.brimetor.mymicrophone.data.model.Flanger
import com.brimetor.mymicrophone.databinding.FragmentEffectsBinding
import com.brimetor.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter.EffectsPresenter
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.presenter.factory.EffectsPresenterFactory
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.adapter.EffectsAdapter
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.adapter.SettingsAdapter
import com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.adapter.SliderLayoutManager
import com.brimetor.mymicrophone.utils.alphaOutIn
import com.brimetor.mymicrophone.utils.alphaOutView
import com.brimetor.mymicrophone.utils.animateViewHeight
import com.brimetor.mymicrophone.utils.dpToPx
import com.brimetor.mymicrophone.utils.getDisplayHeight
import com.brimetor.mymicrophone.utils.getDisplayWidth
import com.brimetor.mymicrophone.utils.isVisible
import com.brimetor.mymicrophone.utils.toGone
import com.brimetor.mymicrophone.utils.toVisible

class EffectsFragment : Fragment(R.layout.fragment_effects), EffectsView {

    /**
     * Host activity, cast in onAttach and notified only after this fragment has removed itself.
     */
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null
    /**
     * Assigned in onCreateView; every view access below depends on it being set.
     */
    private lateinit var binding: FragmentEffectsBinding
    private lateinit var presenter: EffectsPresenter
    /**
     * Nullable, so onResume can skip its refresh when initUi has not built the grid yet.
     */
    private var effectsAdapter: EffectsAdapter? = null
    /**
     * Each of the four preset adapters is paired with one title list in initAdapter, so the
     * setXSettingsTitle callbacks need initUi to have run first.
     */
    private lateinit var eqAdapter: SettingsAdapter
    private lateinit var choirAdapter: SettingsAdapter
    private lateinit var echoAdapter: SettingsAdapter
    private lateinit var flangerAdapter: SettingsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because onCreateView is overridden, the binding's root is the view shown, and the layout
        // id passed to the Fragment constructor is not inflated by default.
        binding = FragmentEffectsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here rather than in a field so requireContext() is valid, and attached before
        // initUi, which reads hall, tonality, distortion and effect state from the presenter.
        presenter = EffectsPresenterFactory.createPresenter(requireContext())
        presenter.onAttachView(this)
        disableAds()
        initUi()
    }

    private fun initUi() {
        binding.closeButton.setOnClickListener {
            onBackButtonClick()
        }

        // A tapped effect name goes to the presenter through selectEffect.
        effectsAdapter = EffectsAdapter { name -> selectEffect(name) }
        // The titles are set before setEffects, so the active-state marking applies to a filled
        // list.
        effectsAdapter!!.setEffectsList(
            requireContext().resources.getStringArray(R.array.effects_title).toList()
        )
        effectsAdapter?.setEffects(presenter.getEffect())

        // With a horizontal GridLayoutManager, the span count 3 is the number of rows, and the
        // grid scrolls sideways.
        binding.effectsList.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.HORIZONTAL, false)
        binding.effectsList.adapter = effectsAdapter

        binding.eqButton.setOnCheckedChangeListener { _, checked ->
            presenter.onEqButtonClick(checked)
        }

        // Switches report their view id rather than a checked flag. The presenter tells them apart
        // by id and can set them back through setCheckedEffect, which looks up the same id.
        binding.eqView.eqSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
        }

        binding.eqView.eq300Slider.setSliderDelegate { presenter.setThreeHundredHz(it.value) }
        binding.eqView.eq800Slider.setSliderDelegate { presenter.setEightHundredHz(it.value) }
        binding.eqView.eq1500Slider.setSliderDelegate { presenter.setOneThousandFiveHundredHz(it.value) }
        binding.eqView.eq5000Slider.setSliderDelegate { presenter.setFiveThousandHz(it.value) }
        binding.eqView.eq15000Slider.setSliderDelegate { presenter.setFifteenThousandHz(it.value) }

        // Every slider gets the same touch handling, so a press marks the settings as custom and a
        // release saves them.
        setOnTouchListenerSlier(binding.eqView.eq300Slider)
        setOnTouchListenerSlier(binding.eqView.eq800Slider)
        setOnTouchListenerSlier(binding.eqView.eq1500Slider)
        setOnTouchListenerSlier(binding.eqView.eq5000Slider)
        setOnTouchListenerSlier(binding.eqView.eq15000Slider)

        binding.eqView.hallSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
        }

        binding.eqView.hallSlider.setSliderDelegate { presenter.setHall(it.value) }

        setOnTouchListenerSlier(binding.eqView.hallSlider)

        // Hall, tonality and distortion have no preset list, so their single slider is seeded
        // straight from the presenter. The multi-slider effects get their values through
        // setEqSettings and its siblings instead.
        binding.eqView.hallSlider.value = presenter.getHallSettings()

        binding.eqView.choirSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
        }

        binding.eqView.effectsDepthSlider.setSliderDelegate { presenter.setDepthChoir(it.value) }
        binding.eqView.effectsFrequencySlider.setSliderDelegate { presenter.setFrequencyChoir(it.value) }
        binding.eqView.effectsBalanceSlider.setSliderDelegate { presenter.setBalanceChoir(it.value) }

        setOnTouchListenerSlier(binding.eqView.effectsDepthSlider)
        setOnTouchListenerSlier(binding.eqView.effectsFrequencySlider)
        setOnTouchListenerSlier(binding.eqView.effectsBalanceSlider)

        binding.eqView.echoSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
        }

        binding.eqView.effectsDelaySlider.setSliderDelegate { presenter.setDelayEcho(it.value) }
        binding.eqView.effectsRepetitionsSlider.setSliderDelegate { presenter.setRepetitionsEcho(it.value) }
        binding.eqView.effectsTimeSlider.setSliderDelegate { presenter.setTimeEcho(it.value) }
        binding.eqView.effectsBalanceEchoSlider.setSliderDelegate { presenter.setBalanceEcho(it.value) }

        setOnTouchListenerSlier(binding.eqView.effectsDelaySlider)
        setOnTouchListenerSlier(binding.eqView.effectsRepetitionsSlider)
        setOnTouchListenerSlier(binding.eqView.effectsTimeSlider)
        setOnTouchListenerSlier(binding.eqView.effectsBalanceEchoSlider)

        binding.eqView.tonalitySwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
        }

        binding.eqView.effectsTonalitySlider.setSliderDelegate { presenter.setTonality(it.value) }

        setOnTouchListenerSlier(binding.eqView.effectsTonalitySlider)

        binding.eqView.effectsTonalitySlider.value = presenter.getTonalitySettings()

        binding.eqView.distortionSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
        }

        binding.eqView.effectsDistortionSlider.setSliderDelegate { presenter.setDistortion(it.value) }

        setOnTouchListenerSlier(binding.eqView.effectsDistortionSlider)

        binding.eqView.effectsDistortionSlider.value = presenter.getDistortionSettings()

        binding.eqView.flangerSwitch.setOnClickListener {
            presenter.onSwitchChecked(it.id)
        }

        binding.eqView.effectsDepthFlangerSlider.setSliderDelegate { presenter.setDepthFlanger(it.value) }
        binding.eqView.effectsTimeFlangerSlider.setSliderDelegate { presenter.setTimeFlanger(it.value) }
        binding.eqView.effectsBalanceFlangerSlider.setSliderDelegate { presenter.setBalanceFlanger(it.value) }

        setOnTouchListenerSlier(binding.eqView.effectsDepthFlangerSlider)
        setOnTouchListenerSlier(binding.eqView.effectsTimeFlangerSlider)
        setOnTouchListenerSlier(binding.eqView.effectsBalanceFlangerSlider)


        // Tapping a title scrolls the list to that row and applies the preset at that index.
        // initAdapter routes a swipe that snaps to a row into the same presenter call.
        eqAdapter = SettingsAdapter { position ->
            binding.eqView.eqTitleList.scrollToPosition(position)
            presenter.setEqSettings(position)
        }

        initAdapter(
            binding.eqView.eqTitleList, eqAdapter,
            requireContext().resources.getStringArray(R.array.equalizer_title)
        ) { presenter.setEqSettings(it) }

        choirAdapter = SettingsAdapter { position ->
            binding.eqView.choirTitleList.scrollToPosition(position)
            presenter.setChoirSettings(position)
        }

        initAdapter(
            binding.eqView.choirTitleList, choirAdapter,
            requireContext().resources.getStringArray(R.array.choir_title)
        ) { presenter.setChoirSettings(it) }

        echoAdapter = SettingsAdapter { position ->
            binding.eqView.echoTitleList.scrollToPosition(position)
            presenter.setEchoSettings(position)
        }

        initAdapter(
            binding.eqView.echoTitleList, echoAdapter,
            requireContext().resources.getStringArray(R.array.echo_title)
        ) { presenter.setEchoSettings(it) }

        flangerAdapter = SettingsAdapter { position ->
            binding.eqView.flangerTitleList.scrollToPosition(position)
            presenter.setFlangerSettings(position)
        }

        initAdapter(
            binding.eqView.flangerTitleList, flangerAdapter,
            requireContext().resources.getStringArray(R.array.flanger_title)
        ) { presenter.setFlangerSettings(it) }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement OnCloseButtonClickListener, so
        // only such an activity can host this fragment.
        onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    private fun onBackButtonClick() {
        // Does nothing once the view is gone. The removal is committed and the host notified only
        // inside alphaOutView's callback, so the fade finishes before the fragment disappears.
        view?.let {
            alphaOutView(it) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
                onCloseButtonClickListener?.closeFragment()
            }
        }
    }

    private fun selectEffect(effect: String) {
        presenter.selectEffect(effect)
    }

    override fun setCheckedEffect(resId: Int, checked: Boolean) {
        // The id must name a SwitchMaterial in this layout. Otherwise the lookup yields null and
        // setting isChecked throws a NullPointerException.
        binding.root.findViewById<SwitchMaterial>(resId).isChecked = checked
    }

    /**
     * Copies preset values onto the sliders. getEqCustomSettings reads them back the other way.
     */
    override fun setEqSettings(eq: Eq) {
        binding.eqView.eq300Slider.value = eq.threeHundredHz
        binding.eqView.eq800Slider.value = eq.eightHundredHz
        binding.eqView.eq1500Slider.value = eq.oneThousandFiveHundredHz
        binding.eqView.eq5000Slider.value = eq.fiveThousandHz
        binding.eqView.eq15000Slider.value = eq.fifteenThousandHz
    }

    override fun setChoirSettings(choir: Choir) {
        binding.eqView.effectsDepthSlider.value = choir.depth
        binding.eqView.effectsFrequencySlider.value = choir.frequency
        binding.eqView.effectsBalanceSlider.value = choir.balance
    }

    override fun setEchoSettings(echo: Echo) {
        binding.eqView.effectsDelaySlider.value = echo.delay
        binding.eqView.effectsRepetitionsSlider.value = echo.repetitions
        binding.eqView.effectsTimeSlider.value = echo.time
        binding.eqView.effectsBalanceEchoSlider.value = echo.balance
    }

    override fun setFlangerSettings(flanger: Flanger) {
        binding.eqView.effectsDepthFlangerSlider.value = flanger.depth
        binding.eqView.effectsTimeFlangerSlider.value = flanger.time
        binding.eqView.effectsBalanceFlangerSlider.value = flanger.balance
    }

    override fun setEqSettingsTitle(eqSettingsTitle: Int?) {
        // The index must not be null or `!!` throws. The same index highlights the row and scrolls
        // to it, so 2 marks and shows the third title.
        eqAdapter.setItem(eqSettingsTitle!!)
        binding.eqView.eqTitleList.scrollToPosition(eqSettingsTitle)
    }

    override fun setChoirSettingsTitle(choirSettingsTitle: Int?) {
        choirAdapter.setItem(choirSettingsTitle!!)
        binding.eqView.choirTitleList.scrollToPosition(choirSettingsTitle)
    }

    override fun setEchoSettingsTitle(echoSettingsTitle: Int?) {
        echoAdapter.setItem(echoSettingsTitle!!)
        binding.eqView.echoTitleList.scrollToPosition(echoSettingsTitle)
    }

    override fun setFlangerSettingsTitle(flangerSettingsTitle: Int?) {
        flangerAdapter.setItem(flangerSettingsTitle!!)
        binding.eqView.flangerTitleList.scrollToPosition(flangerSettingsTitle)
    }

    /**
     * Builds a fresh Eq from the current slider positions. The arguments are positional, so their
     * order must match Eq's constructor.
     */
    override fun getEqCustomSettings(): Eq {
        return Eq(
            binding.eqView.eq300Slider.value,
            binding.eqView.eq800Slider.value,
            binding.eqView.eq1500Slider.value,
            binding.eqView.eq5000Slider.value,
            binding.eqView.eq15000Slider.value
        )
    }

    override fun getChoirCustomSettings(): Choir {
        return Choir(
            binding.eqView.effectsDepthSlider.value,
            binding.eqView.effectsFrequencySlider.value,
            binding.eqView.effectsBalanceSlider.value
        )
    }

    override fun getEchoCustomSettings(): Echo {
        return Echo(
            binding.eqView.effectsDelaySlider.value,
            binding.eqView.effectsRepetitionsSlider.value,
            binding.eqView.effectsTimeSlider.value,
            binding.eqView.effectsBalanceEchoSlider.value
        )
    }

    override fun getFlangerCustomSettings(): Flanger {
        return Flanger(
            binding.eqView.effectsDepthFlangerSlider.value,
            binding.eqView.effectsTimeFlangerSlider.value,
            binding.eqView.effectsBalanceFlangerSlider.value
        )
    }

    /**
     * The grid fades out, and only then is the panel shown, the root animated to full display
     * height and the title changed. setFxHeight runs right away, outside the callback, so it
     * records the root height before the panel expands.
     */
    override fun showEqView() {
        alphaOutView(binding.effectsListLayout) {
            binding.effectsListLayout.toGone()
            binding.eqView.root.toVisible()
            view?.let { animateViewHeight(it, requireContext().getDisplayHeight()) }
            binding.effectsTitle.text = getText(R.string.title_setting_effects)
        }
        presenter.setFxHeight(binding.root.height)
    }

    /**
     * Reverses showEqView. The root starts shrinking to rootStartHeight at once, the grid's active
     * marks are refreshed, and the panel fades out before the grid fades back in.
     */
    override fun hideEqView(rootStartHeight: Int) {
        view?.let { animateViewHeight(it, rootStartHeight) }
        effectsAdapter?.setEffects(presenter.getEffect())
        alphaOutView(binding.eqView.root) {
            binding.eqView.root.toGone()
            binding.effectsTitle.text = getText(R.string.title_effects)
            alphaOutIn(binding.effectsListLayout) {
                binding.effectsListLayout.toVisible()
            }
        }
    }

    // Stops the parent from intercepting slider drags; marks the preset as custom on press and saves it on release.
    private fun setOnTouchListenerSlier(view: View) {
        // Returning true consumes every event, so v.onTouchEvent is called by hand to let the
        // slider still track the drag. Moves and any other actions fall to the else branch and are
        // only passed on.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN  -> {
                    // Stops the scrolling parent from taking over the gesture while a slider is
                    // dragged. The flag is cleared again on ACTION_UP.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    // The slider view itself is passed, so the presenter can tell which effect was
                    // touched.
                    presenter.setCustomFx(view)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    presenter.saveCustomFx(view)
                } else -> {}
            }
            v.onTouchEvent(event)
            true

        }
    }

    private fun initAdapter(
        recyclerView: RecyclerView, settingsAdapter: SettingsAdapter,
        list: Array<String>, onClick: (position: Int) -> Unit
    ) {
        // Row 0 is highlighted until the presenter sends a stored index through a
        // setXSettingsTitle call.
        settingsAdapter.setList(list.toList())
        settingsAdapter.setItem(0)
        val manager = SliderLayoutManager(requireContext(), recyclerView)
        // When scrolling settles on a row, the adapter highlight is updated first and then onClick
        // applies the preset at that position.
        manager.callback = object : SliderLayoutManager.OnItemSelectedListener {
            override fun onItemSelected(layoutPosition: Int) {
                settingsAdapter.setItem(layoutPosition)
                onClick(layoutPosition)
            }
        }
        recyclerView.layoutManager = manager
        // LinearSnapHelper settles the row nearest the centre, so a swipe always ends on one
        // title.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.adapter = settingsAdapter
        // Each side is padded by half the screen width less 100 dp, so the first and last titles
        // can scroll to the centre. For a 1080 px wide screen where 100 dp is 300 px, the padding
        // is 540 - 300 = 240 px.
        var pad = requireContext().getDisplayWidth() / 2
        pad -= 100.dpToPx()
        recyclerView.setPadding(pad, 0, pad, 0)
    }

    private fun disableAds() {
        binding.banner.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        effectsAdapter?.let {
            // The grid is refreshed only while it is showing, that is, while the settings panel is
            // hidden, by redrawing the list and rebinding every item.
            if(!binding.eqView.root.isVisible()) {
                binding.effectsList.invalidate()
                binding.effectsList.refreshDrawableState()
                it.notifyDataSetChanged()
            }
        }
    }
}
