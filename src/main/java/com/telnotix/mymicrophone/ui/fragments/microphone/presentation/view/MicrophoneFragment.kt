/*
 * Shows a microphone picker with two panels: a list of microphone titles from a string array, and
 * a detail panel with an image and a select button. An info toggle swaps between the panels. A
 * presenter, created in onViewCreated, handles selection and navigation. It calls back through the
 * MicrophoneView methods to swap panels, fill in details and set the button. It must be attached
 * before the UI is built, and viewIsReady runs last. Closing the screen fades the view out,
 * removes the fragment and notifies the host activity.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bratatix.mymicrophone.R
import com.bratatix.mymicrophone.databinding.FragmentMicrophonesBinding
import com.telnotix.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter.MicPresenter
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter.factory.MicPresenterFactory
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view.adapter.MicrophoneAdapter
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import com.telnotix.mymicrophone.utils.alphaOutIn
import com.telnotix.mymicrophone.utils.alphaOutView
import com.telnotix.mymicrophone.utils.animateViewHeight
import com.telnotix.mymicrophone.utils.toGone
import com.telnotix.mymicrophone.utils.toVisible
import com.brimetor.ecosystem.data.logEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MicrophoneFragment : Hilt_MicrophoneFragment(R.layout.fragment_microphones), MicrophoneView {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentMicrophonesBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var billingInteractor: BillingContract
    private lateinit var presenter: MicPresenter
    private lateinit var microphonesAdapter: MicrophoneAdapter
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMicrophonesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda lets the presenter ask the injected billing interactor for premium status
        // whenever it invokes it, instead of getting a fixed value.
        presenter = MicPresenterFactory.createPresenter(requireContext()) {
            billingInteractor.isPremiumActivated()
        }
        // Attached before initUi because initUi reads the presenter's selected microphone and
        // condenser record count.
        presenter.onAttachView(this)

        initUi()

        // Called after the adapter and listeners exist, so view callbacks it triggers find the UI
        // ready.
        presenter.viewIsReady()
    }

    private fun initUi() {
        binding.closeButton.setOnClickListener { onBackButtonClick() }

        microphonesAdapter = MicrophoneAdapter(
            ::selectMicrophone,
            { billingInteractor.isPremiumActivated() },
        )
        // Titles come from the mic_title resource array, so the list shows them in that array's
        // order.
        microphonesAdapter.setMicrophonesList(requireContext().resources.getStringArray(R.array.mic_title).toList())
        microphonesAdapter.setMicrophone(presenter.getSelectMicrophone())
        microphonesAdapter.setCondenserRecCount(presenter.getCondenserRecCount())

        binding.microphonesList.adapter = microphonesAdapter
        binding.infoButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onClickInfoButton(isChecked)
        }
        binding.previousMicButton.setOnClickListener {
            presenter.onPreviousClick()
        }
        binding.nextMicButton.setOnClickListener {
            presenter.onNextClick()
        }
        binding.selectedMicrophoneButton.setOnClickListener {
            presenter.selectMicrophone()
        }
    }

    override fun onStart() {
        super.onStart()
        "go_to_screen".logEvent()
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so premium status gained while the fragment was paused hides the
        // banner when it comes back.
        if (billingInteractor.isPremiumActivated()) disableAds()
    }

    private fun onBackButtonClick() {
        // Does nothing if the view is already gone; the fragment is removed only inside the
        // fade-out callback.
        view?.let { view ->
            view.alphaOutView {
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
                onCloseButtonClickListener?.closeFragment()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnCloseButtonClickListener; any other context makes this cast
        // throw ClassCastException.
        onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    private fun selectMicrophone(position: Int) = presenter.selectMicrophone(position)

    override fun showGraphicList(height: Int) = with(binding) {
        microphonesList.alphaOutView {
            microphonesList.toGone()
            graphicView.toVisible()
            view?.animateViewHeight(height)
        }
        // Called outside the fade callback, so the height read here does not wait for the list to
        // be hidden or resized.
        presenter.setMicHeight(binding.root.height)
    }

    override fun hideGraphicList(height: Int) = with(binding) {
        // Refreshed first, so the list marks the microphone that may have been chosen from the
        // detail panel when it fades back in.
        microphonesAdapter.setMicrophone(presenter.getSelectMicrophone())
        view?.animateViewHeight(height)
        graphicView.alphaOutView {
            graphicView.toGone()
            microphonesList.alphaOutIn {
                microphonesList.toVisible()
            }
        }
    }

    override fun setSettingMic(micText: String, micImage: Bitmap) {
        binding.titleSettingsMic.text = micText
        binding.graphicImage.setImageBitmap(micImage)
    }

    override fun setSelectButton(micUse: Int, isUsed: Boolean) = with(binding) {
        // micUse is a string resource id that sets only the checked-state text; isChecked then
        // decides whether that text shows.
        selectedMicrophoneButton.textOn = getText(micUse)
        selectedMicrophoneButton.isChecked = isUsed
    }

    private fun disableAds() {
        binding.banner.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference, since the view can be destroyed while the fragment
        // instance lives on.
        _binding = null
    }

}
