/*
 * Shows the main menu: it inflates a view binding, gets a presenter from a factory, and wires
 * toggles and buttons either to the presenter or to the host activity through
 * OnShowFragmentsClickListener. The presenter calls back through the MainMenuView overrides to
 * flip toggles, show or hide the volume and settings panels, and update the recording duration
 * text. Recording first checks RECORD_AUDIO. If it is missing, a permission request is launched
 * and its result callback either starts recording or reverts the record toggle. The host listener
 * is set in onAttach, and the presenter is attached in onCreateView and detached in onDestroyView.
 */
package com.brimetor.mymicrophone.ui.fragments.menu.presentation.view.impl

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.databinding.FragmentMainMenuBinding
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco
import com.brimetor.ecosystem.data.logEvent
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter.MainMenuPresenter
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter.factory.MainMenuPresenterFactory
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.view.MainMenuView
import com.brimetor.mymicrophone.utils.createDurationAsString
import com.brimetor.mymicrophone.utils.isVisible

class MainMenuFragment : Fragment(R.layout.fragment_main_menu), MainMenuView {

    /**
     * Assigned in onCreateView; every view callback below reads it, so they must only run after
     * that.
     */
    private lateinit var binding: FragmentMainMenuBinding
    /**
     * Created in onCreateView. The listener lambdas use safe calls, while onRecordButtonClick and
     * onDestroyView use !!, which assume onCreateView has already run.
     */
    private var presenter: MainMenuPresenter? = null
    /**
     * Taken from the host context in onAttach and cleared in onDetach; while it is null, the
     * navigation calls do nothing.
     */
    private var onShowFragmentsClickListener: OnShowFragmentsClickListener? = null
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the created state. On a grant it calls the presenter in the same
     * order as the granted path of onRecordButtonClick.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // A missing key yields null, so "== true" counts a permission absent from the result as
        // denied; as in checkPermissions, only RECORD_AUDIO decides.
        if (it[Manifest.permission.RECORD_AUDIO] == true) {
            presenter?.initializeEngine()
            presenter?.onRecordButtonClick(true)
        } else {
            // Revert the toggle without re-triggering the record handler
            binding.recButton.setOnCheckedChangeListener(null)
            Toast.makeText(requireContext(), getString(R.string.permission_warning), Toast.LENGTH_SHORT).show()
            // toggle() undoes whichever state the tap set, so the button shows what it showed
            // before the tap.
            binding.recButton.toggle()
            // Reattaches the same handler that initUi installs.
            binding.recButton.setOnCheckedChangeListener { _, isChecked -> onRecordButtonClick(isChecked) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The returned view comes from the generated binding, so this override replaces the
        // inflation of the layout id passed to the Fragment constructor.
        binding = FragmentMainMenuBinding.inflate(layoutInflater)
        val activity: FragmentActivity = requireActivity()
        presenter = MainMenuPresenterFactory.createPresenter(activity)
        // Attached before initUi, so the listeners installed there already find a presenter.
        presenter!!.onAttachView(this)
        initUi()
        // Hides the banner on every view creation, whatever the purchase state.
        disableAds()
        return binding.root
    }

    private fun initUi() {
        with(binding) {
            // The checked state is ignored, so every toggle in either direction opens the device
            // screen. It is not saved: restoring it would open a second one over the restored one.
            bluetoothButton.isSaveEnabled = false
            bluetoothButton.setOnCheckedChangeListener { _, _ -> onSelectDeviceButtonClick() }
            volumeButton.setOnCheckedChangeListener { _, isChecked -> onVolumeButtonClick(isChecked) }
            powerButton.setOnCheckedChangeListener { _, isChecked -> onPowerButtonClick(isChecked) }
            settingsButton.setOnCheckedChangeListener { _, isChecked ->
                onSettingsButtonClick(isChecked)
            }
            recButton.setOnCheckedChangeListener { _, isChecked -> onRecordButtonClick(isChecked) }
            microphoneButton.setOnClickListener { onMicrophoneButtonClick() }
            musicButton.setOnClickListener { onMusicButtonClick() }
            effectsButton.setOnClickListener { onEffectsButtonClick() }
            recordButton.setOnClickListener { onShowPlaylistButtonClick() }
            removeAdsButton.setOnClickListener { onPremiumButtonClick() }
            settingsView.showPrivacyPolicyButton.setOnClickListener {
                presenter?.onPrivacyPolicyClick()
            }
            settingsView.showToSButton.setOnClickListener {
                presenter?.onToSClick()
            }
            volumeView.volumeSeekBar.setOnSeekBarChangeListener(object:
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so a progress set in code through setVolumeProgress is
                    // also sent back to the presenter.
                    presenter?.setSoundValue(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
            // A tap on the background closes the settings panel.
            root.setOnClickListener {
                hidePrivacyPolicy()
            }
        }
    }

    private fun onSelectDeviceButtonClick() {
        // Each navigation handler closes the settings panel before asking the host to show another
        // screen.
        hidePrivacyPolicy()
        onShowFragmentsClickListener?.onShowDeviceClickListener()
    }

    private fun onMicrophoneButtonClick() {
        hidePrivacyPolicy()
        onShowFragmentsClickListener?.onShowMicrophonesClickListener()
    }

    private fun onEffectsButtonClick() {
        hidePrivacyPolicy()
        onShowFragmentsClickListener?.onShowEffectsClickListener()
    }

    private fun onVolumeButtonClick(isChecked: Boolean) {
        presenter?.onVolumeButtonClick(isChecked)
    }

    private fun onPowerButtonClick(isChecked: Boolean) {
        presenter?.onPowerButtonClick(isChecked)
    }

    private fun onSettingsButtonClick(isChecked: Boolean) {
        presenter?.onSettingsButtonClick(isChecked)
    }

    private fun onRecordButtonClick(isChecked: Boolean) {
        // With the permission missing, checkPermissions launches the request and returns false;
        // the presenter is then reached only from the result callback. Otherwise the engine is
        // initialized on every toggle, in either direction, before the click is forwarded.
        if (checkPermissions()) {
            presenter?.initializeEngine()
            presenter!!.onRecordButtonClick(isChecked)
        }
    }

    private fun onShowPlaylistButtonClick() {
        hidePrivacyPolicy()
        onShowFragmentsClickListener?.onShowRecordsClickListener()
    }

    private fun onMusicButtonClick() {
        hidePrivacyPolicy()
        onShowFragmentsClickListener?.onShowMusicClickListener()
    }

    private fun onPremiumButtonClick() {
        hidePrivacyPolicy()
        // Only logs the event and stores the offer and source in preferences; nothing else happens
        // here.
        logEvent("premium")
        PreferencesHelperEco.getInstance(requireContext()).currentOffer = "offer"
        PreferencesHelperEco.getInstance(requireContext()).currentSource = "premium"
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so a purchase flag set while the fragment was paused hides the
        // button on return.
        if (PreferencesHelperEco.getInstance(requireContext()).isPurchase) {
            disablePremiumButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the settings panel while the binding and presenter are still available, then
        // detaches the presenter.
        hidePrivacyPolicy()
        presenter!!.onDetachView()
    }

    override fun setVolumeButtonVisibility(visibility: Int) {
        binding.volumeButton.visibility = visibility
        if (binding.volumeButton.isChecked) {
            // A CompoundButton fires its listener only on a real change, so this sends
            // onVolumeButtonClick(false) to the presenter just when the toggle was on.
            binding.volumeButton.isChecked = false
        }
    }

    override fun onPowerButton() {
        // Fires onPowerButtonClick(true) through the listener if the toggle was off.
        binding.powerButton.isChecked = true
    }

    override fun toggleRecButton(isChecked: Boolean) {
        // The text is reset first. Changing isChecked then fires onRecordButtonClick, which runs
        // the permission check again.
        binding.recordDurationText.setText(R.string.player_start_position)
        binding.recButton.isChecked = isChecked
    }

    override fun saveRecordEvent() {
        // Logs the save and an offer shown at the record place, then stores the same offer and
        // source pair in preferences.
        logEvent("save_record")
        logEvent(
            "offerShow",
            "offerType", "offer",
            "place", "record"
        )
        PreferencesHelperEco.getInstance(requireContext()).currentOffer = "offer"
        PreferencesHelperEco.getInstance(requireContext()).currentSource = "record"
    }

    override fun setDurationVisibility(visibility: Int) {
        binding.recordDurationText.visibility = visibility
    }

    override fun setSavedVisibility(visibility: Int) {
        binding.recordSaved.visibility = visibility
    }

    override fun setNotSavedVisibility(visibility: Int) {
        binding.recordNotSaved.visibility = visibility
        // Whatever visibility is passed, the duration text is replaced by the not-saved warning.
        binding.recordDurationText.text = getText(R.string.record_not_saved_warning)
    }

    /**
     * Only RECORD_AUDIO decides the result; the storage permissions are just requested along with
     * it.
     */
    private fun checkPermissions(): Boolean = if (
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
    ) {
        requestMultiplePermissions.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
            )
        )
        false
    } else {
        true
    }

    override fun setRecordProgress(progress: Int) {
        // The raw progress is turned into display text by createDurationAsString.
        binding.recordDurationText.text = progress.createDurationAsString()
    }

    override fun setVolumeViewVisibility(visibility: Int) {
        // Sets the visibility and then reads it back. Only a visible panel notifies the host and
        // unchecks the settings toggle, which in turn sends onSettingsButtonClick(false) to the
        // presenter.
        binding.volumeView.root.visibility = visibility
        val volumeIsVisible: Boolean = binding.volumeView.root.isVisible
        if (volumeIsVisible) {
            onShowFragmentsClickListener?.onShowVolumeClickListener()
            val settingsIsVisible: Boolean = binding.settingsView.root.isVisible
            if (settingsIsVisible) {
                binding.settingsButton.isChecked = false
            }
        }
    }

    override fun setVolumeProgress(progress: Int) {
        binding.volumeView.volumeSeekBar.progress = progress
    }

    override fun setSettingsVisibility(visibility: Int) {
        binding.settingsView.root.visibility = visibility
        // Only VISIBLE notifies the host. hidePrivacyPolicy passes GONE, so closing the panel
        // never reaches the host.
        if (visibility == View.VISIBLE) {
            onShowFragmentsClickListener?.onShowSettingsClickListener()
            val volumeIsVisible: Boolean = binding.volumeView.root.isVisible
            if (volumeIsVisible) {
                // The two panels exclude each other: showing settings unchecks the volume toggle,
                // whose listener tells the presenter.
                binding.volumeButton.isChecked = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement the interface; a failed cast is rethrown with a
            // message naming the context.
            onShowFragmentsClickListener = context as OnShowFragmentsClickListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnShowFragmentsClickListener")
        }
    }

    override fun showPrivacyPolicy(privacyUrl: String) {
        // Opens the URL in any app that handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if there is none.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)))
    }

    override fun showToS(tos: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tos)))
    }

    private fun disablePremiumButton() {
        binding.removeAdsButton.visibility = View.GONE
    }

    private fun disableAds() {
        binding.banner.visibility = View.GONE
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the fragment holds no reference to the activity after detaching.
        onShowFragmentsClickListener = null
    }

    override fun hidePrivacyPolicy() {
        // Unchecking fires onSettingsButtonClick(false) if the toggle was on; the panel is then
        // hidden directly as well.
        binding.settingsButton.isChecked = false
        setSettingsVisibility(View.GONE)
    }

    /**
     * Implemented by the host activity; each method asks the host to open or react to one menu
     * destination.
     */
    interface OnShowFragmentsClickListener {
        fun onShowDeviceClickListener()
        fun onShowMicrophonesClickListener()
        fun onShowEffectsClickListener()
        fun onShowVolumeClickListener()
        fun onShowSettingsClickListener()
        fun onShowRecordsClickListener()
        fun onShowMusicClickListener()
    }
}
