/*
 * Microphone picker screen that acts as the view for a presenter: it lists microphone titles and
 * swaps to a panel with a title, a graphic image and a select button. onViewCreated builds the
 * presenter, attaches this fragment, wires every button and list click to a presenter call, hides
 * the banner, and then calls viewIsReady. The presenter answers through the MicrophoneView
 * methods, which fade and resize views to switch panels. Closing fades the root view, removes the
 * fragment and then tells the host activity, which onAttach captured as the listener.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.databinding.FragmentMicrophonesBinding
import com.brimetor.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter.MicPresenter
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter.factory.MicPresenterFactory
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.view.adapter.MicrophoneAdapter
import com.brimetor.mymicrophone.utils.alphaOutIn
import com.brimetor.mymicrophone.utils.alphaOutView
import com.brimetor.mymicrophone.utils.animateViewHeight
import com.brimetor.mymicrophone.utils.isVisible
import com.brimetor.mymicrophone.utils.toGone
import com.brimetor.mymicrophone.utils.toVisible

class MicrophoneFragment: Fragment(R.layout.fragment_microphones), MicrophoneView {
    /**
     * Stays null until initUi runs, and onResume checks that before refreshing.
     */
    private var microphonesAdapter: MicrophoneAdapter? = null
    /**
     * Assigned in onAttach by casting the host context, so a host that does not implement the
     * interface makes that cast throw.
     */
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null
    lateinit var binding: FragmentMicrophonesBinding

    private lateinit var presenter: MicPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Uses the fragment's own layoutInflater without the container, so the root is not
        // attached here; the framework adds the returned view itself.
        binding = FragmentMicrophonesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before initUi(), which reads presenter.getSelectMicrophone() to
        // mark the current item in the adapter.
        presenter = MicPresenterFactory.createPresenter(requireContext())

        // Attaching before the listeners and viewIsReady gives every later presenter callback a
        // view to call.
        presenter.onAttachView(this)
        initUi()

        // disable ads
        disableAds()

        // Called last, once the adapter and listeners exist.
        presenter.viewIsReady()

    }


    private fun initUi(){
        binding.closeButton.setOnClickListener {
            onBackButtonClick()
        }

        microphonesAdapter =
            MicrophoneAdapter(
                onClickSelectMicCallback = this::selectMicrophones
            )
        // List positions match the indices of the mic_title string array, and these positions are
        // what selectMicrophones receives.
        microphonesAdapter?.setMicrophonesList(requireContext().resources.getStringArray(R.array.mic_title).toList())

        microphonesAdapter?.setMicrophone(presenter.getSelectMicrophone())
        binding.microphonesList.adapter = microphonesAdapter



        // Only the new checked state goes to the presenter, which decides whether to show or hide
        // the graphic panel.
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



    private fun onBackButtonClick() {
        view?.alphaOutView {
            // The removal and the host notification are both inside the alphaOutView block.
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            onCloseButtonClickListener?.closeFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    /**
     * The adapter passes the tapped item's position, and it is forwarded unchanged.
     */
    private fun selectMicrophones(positionMic: Int) {
        presenter.selectMicrophone(positionMic)
    }

    override fun showGraphicList(height: Int) {

        binding.microphonesList.alphaOutView {
            binding.microphonesList.toGone()
            binding.graphicView.toVisible()
            view?.animateViewHeight(height = height)
        }

        // Reads the root height outside the alphaOutView block, so it does not wait for the
        // animateViewHeight call inside it.
        presenter.setMicHeight(binding.root.height)


    }


    override fun hideGraphicList(height: Int) {
        // Refreshes the adapter's selection before the list is shown again, so a choice made in
        // the graphic panel appears there.
        microphonesAdapter?.setMicrophone(presenter.getSelectMicrophone())
        view?.animateViewHeight(height = height)
        binding.graphicView.alphaOutView {
            binding.graphicView.toGone()
            binding.microphonesList.alphaOutIn {
                binding.microphonesList.toVisible()
            }
        }
    }

    override fun setSettingMic(micText: String, bitmap: Bitmap) {
        binding.apply {
            titleSettingsMic.text = micText
            graphicImage.setImageBitmap(bitmap)
        }
    }

    override fun setSelectButton(micUse: Int, isActive: Boolean) {
        // micUse is a string resource id, resolved with getText into the toggle's checked label.
        binding.selectedMicrophoneButton.textOn = this.getText(micUse)
        binding.selectedMicrophoneButton.isChecked = isActive
    }

    private fun disableAds() {
        // INVISIBLE hides the banner but, unlike GONE, keeps its space in the layout.
        binding.banner.visibility = View.INVISIBLE
    }


    override fun onResume() {
        super.onResume()

        // Refreshes only after initUi has created the adapter and only while the list, not the
        // graphic panel, is showing.
        if (microphonesAdapter != null) {
            if (!binding.graphicView.isVisible()) {
                binding.microphonesList.invalidate()
                binding.microphonesList.refreshDrawableState()
                Log.d("====", "refresh list")
                microphonesAdapter?.notifyDataSetChanged()
            }
        }


    }

}
