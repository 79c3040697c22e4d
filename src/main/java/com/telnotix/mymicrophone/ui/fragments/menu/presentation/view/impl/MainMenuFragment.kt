/*
 * Runs the main menu screen. It inflates a view binding, builds a presenter and wires the toggle
 * and click listeners. Volume, power, settings, record, privacy and seek bar input goes to the
 * presenter, while screen changes go to the host activity through OnShowFragmentsClickListener.
 * The presenter updates the UI back through the MainMenuView methods. Recording first passes a
 * runtime permission check, and the permission launcher's result either continues or reverts the
 * tap. The binding and presenter live from onCreateView to onDestroyView, and the host listener
 * from onAttach to onDetach.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.impl

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.bratatix.mymicrophone.R
import com.bratatix.mymicrophone.databinding.FragmentMainMenuBinding
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter.MainMenuPresenter
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter.factory.MainMenuPresenterFactory
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.MainMenuView
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import com.telnotix.mymicrophone.utils.RecordPermissions
import com.telnotix.mymicrophone.utils.createDurationAsString
import com.telnotix.mymicrophone.utils.delayVisibilityChange
import com.telnotix.mymicrophone.utils.isVisible
import com.telnotix.mymicrophone.utils.onSeekBarChangeProgressListener
import com.brimetor.ecosystem.data.logEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainMenuFragment : Hilt_MainMenuFragment(R.layout.fragment_main_menu), MainMenuView {

    private var _binding : FragmentMainMenuBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from the !!.
     */
    private val binding get() = _binding!!

    @Inject lateinit var billingInteractor: BillingContract
    /**
     * Created in onCreateView; most calls use ?. so taps outside the view's lifetime do nothing.
     */
    private var presenter: MainMenuPresenter? = null

    /**
     * Set to the host activity in onAttach and cleared in onDetach.
     */
    private var onShowFragmentsClickListener: OnShowFragmentsClickListener? = null

    private val REQUEST_ENABLE_BT = 333

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMainMenuBinding.inflate(layoutInflater)

        // The presenter gets a lambda instead of a boolean, so each call reads the premium state
        // current at that moment from billingInteractor.
        presenter = MainMenuPresenterFactory.createPresenter(requireActivity()) {
            billingInteractor.isPremiumActivated()
        }
        presenter!!.onAttachView(this)

        initUi()

        return binding.root
    }

    private fun initUi() = with(binding){
        // Turned off so that restoring the saved checked state cannot run the record listener set
        // below and start or stop recording without a tap.
        recButton.isSaveEnabled = false
        // Likewise any restored state fires this listener, which would open a second device
        // overlay over the one the activity restores.
        bluetoothButton.isSaveEnabled = false

        // The checked state is ignored, so turning the button on or off both open the device
        // screen.
        bluetoothButton.setOnCheckedChangeListener { _, _ -> onSelectDeviceButtonClick() }

        volumeButton.setOnCheckedChangeListener { _, isChecked -> onVolumeButtonClick(isChecked) }
        powerButton.setOnCheckedChangeListener { _, isChecked -> onPowerButtonClick(isChecked) }
        settingsButton.setOnCheckedChangeListener { _, isChecked -> onSettingsButtonClick(isChecked) }
        recButton.setOnCheckedChangeListener { _, isChecked -> onRecordButtonClick(isChecked) }

        microphoneButton.setOnClickListener { onMicrophoneButtonClick() }
        musicButton.setOnClickListener { onMusicButtonClick() }
        effectsButton.setOnClickListener { onEffectsButtonClick() }
        recordButton.setOnClickListener { onShowPlaylistButtonClick() }
        removeAdsButton.setOnClickListener { onPremiumButtonClick() }

        settingsView.showPrivacyPolicyButton.setOnClickListener {
            presenter?.onPrivacyPolicyClick()
        }

        volumeView.volumeSeekBar.onSeekBarChangeProgressListener {
            presenter?.setSoundValue(it)
        }

        // Tapping empty space on the menu closes the settings panel.
        root.setOnClickListener { hidePrivacyPolicy() }
    }

    /** Back on the menu: closes the volume or settings panel if one is open, and says so. */
    fun closeTogglePanel(): Boolean = with(binding) {
        val button = when {
            volumeView.root.isVisible() -> volumeButton
            settingsView.root.isVisible() -> settingsButton
            else -> return false
        }
        // Unchecking runs the button's own listener, so the presenter is told about the close
        // rather than the panel being hidden here; volume is checked first.
        button.isChecked = false
        true
    }

    private fun onSelectDeviceButtonClick() {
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

    /**
     * Without permission the tap only launches the request and the toggle keeps its new state
     * until requestMultiplePermissions answers; with permission the engine is initialized before
     * every toggle, on or off.
     */
    private fun onRecordButtonClick(isChecked: Boolean) {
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
        logEvent("premium")
        startActivity(
            Intent(context, OfferActivity::class.java)
                .apply { putExtra(OfferActivity.TYPE_KEY, OfferActivity.INNER_TYPE) }
        )
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a premium state that changed while another activity, such as
        // the offer screen, was in front hides the button here.
        if (billingInteractor.isPremiumActivated()) {
            disableAds()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // hidePrivacyPolicy needs the binding and may reach the presenter through the settings
        // listener, so it runs before detaching and clearing the binding.
        hidePrivacyPolicy()
        presenter?.onViewDestroyed()
        presenter!!.onDetachView()
        _binding = null
    }

    override fun setVolumeButtonVisibility(visibility: Int) {
        val audioManager = requireContext().getSystemService(AudioManager::class.java)
        // On a fixed-volume device the button is always hidden, whatever was asked; a null service
        // counts as not fixed.
        val isVolumeFixed = audioManager?.isVolumeFixed ?: false
        binding.volumeButton.visibility = if (isVolumeFixed) View.GONE else visibility
        // Unchecking an open button runs its listener, so the presenter receives
        // onVolumeButtonClick(false).
        if (binding.volumeButton.isChecked) binding.volumeButton.isChecked = false
    }

    override fun onPowerButton() {
        binding.powerButton.isChecked = true
    }

    override fun toggleRecButton(checked: Boolean) {
        // The duration text is reset first; setting isChecked to a different state then runs the
        // record listener, which calls back into the presenter if permissions allow.
        binding.recordDurationText.setText(R.string.player_start_position)
        binding.recButton.isChecked = checked
    }

    override fun saveRecordEvent() {
        logEvent("save_record")
    }

    override fun setDurationVisibility(visibility: Int) {
        binding.recordDurationText.visibility = visibility
    }

    override fun setSavedVisibility(visibility: Int) = with(binding) {
        // recordSaved is passed to delayVisibilityChange with INVISIBLE and 1200 before the
        // requested visibility is applied.
        delayVisibilityChange(recordSaved, View.INVISIBLE, 1200)
        recordSaved.visibility = visibility
    }

    /**
     * Applies the visibility before calling delayVisibilityChange, and also replaces the duration
     * text with a warning.
     */
    override fun setNotSavedVisibility(visibility: Int) = with(binding) {
        recordNotSaved.visibility = visibility
        delayVisibilityChange(recordNotSaved, View.INVISIBLE, 1200)
        recordDurationText.text = getText(R.string.record_not_saved_warning)
    }

    private fun checkPermissions() : Boolean {
        // Returns true only when RecordPermissions.canRecord passes; otherwise it launches the
        // request and returns false, leaving the outcome to requestMultiplePermissions.
        return if (!RecordPermissions.canRecord(requireContext())) {
            requestMultiplePermissions.launch(RecordPermissions.toRequest())
            false
        } else true
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. Only the RECORD_AUDIO entry decides the outcome, and a missing
     * entry counts as denied.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions[Manifest.permission.RECORD_AUDIO] == true) {
            presenter?.initializeEngine()
            // The grant path assumes the tap turned recording on and passes true.
            presenter?.onRecordButtonClick(true)
        } else {
            // Revert the record toggle without triggering the listener again
            binding.recButton.setOnCheckedChangeListener(null)
            Toast.makeText(
                requireContext(),
                getString(R.string.permission_warning),
                Toast.LENGTH_SHORT
            ).show()
            // toggle flips whatever state the tap left, returning the button to its state before
            // the tap.
            binding.recButton.toggle()
            binding.recButton.setOnCheckedChangeListener { _, isChecked ->
                onRecordButtonClick(isChecked)
            }
        }
    }

    override fun setRecordProgress(progress: Int) {
        binding.recordDurationText.text = progress.createDurationAsString()
    }

    override fun setVolumeViewVisibility(visibility: Int) = with(binding) {
        volumeView.root.visibility = visibility
        if (volumeView.root.isVisible()) {
            onShowFragmentsClickListener?.onShowVolumeClickListener()
            // Opening the volume panel closes the settings panel by unchecking its button, whose
            // listener routes the close through the presenter; setSettingsVisibility mirrors this
            // for the volume panel.
            if (settingsView.root.isVisible()) settingsButton.isChecked = false
        }
    }

    override fun setVolumeProgress(progress: Int) {
        // The bar spans the music stream's own range, which differs between devices.
        binding.volumeView.volumeSeekBar.max = requireContext().applicationContext
            .getSystemService(AudioManager::class.java).getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Set after max so the value is not clamped to the old maximum; with an old max of 100 and
        // a stream max of 150, setting progress 120 first would leave it at 100.
        binding.volumeView.volumeSeekBar.progress = progress
    }

    override fun setSettingsVisibility(visibility: Int)  = with(binding) {
        settingsView.root.visibility = visibility
        if (visibility == View.VISIBLE) {
            onShowFragmentsClickListener?.onShowSettingsClickListener()
            if (volumeView.root.isVisible()) volumeButton.isChecked = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a clear message when the host does not implement the listener.
        onShowFragmentsClickListener = try { context as OnShowFragmentsClickListener }
        catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnShowFragmentsClickListener")
        }
    }

    override fun showPrivacyPolicy(privacyUrl : String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
        // If no app can open the URL, the error is only printed and the user sees nothing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun disableAds() {
        // Called from onResume whenever premium is active.
        binding.removeAdsButton.visibility = View.GONE
    }

    override fun finish() {
        // Does nothing when the fragment has no activity.
        this.activity?.finish()
    }

    override fun startOfferActivity() {
        // Unlike the remove-ads button, this start passes no TYPE_KEY extra.
        startActivity(Intent(requireContext(), OfferActivity::class.java))
    }

    /**
     * Implemented by the host activity, which opens each screen or panel; onAttach enforces it.
     */
    interface OnShowFragmentsClickListener {
        fun onShowMicrophonesClickListener()
        fun onShowRecordsClickListener()
        fun onShowMusicClickListener()
        fun onShowDeviceClickListener()
        fun onShowSettingsClickListener()
        fun onShowVolumeClickListener()
        fun onShowEffectsClickListener()
    }

    override fun onDetach() {
        super.onDetach()
        // After this, every ?. navigation call becomes a no-op.
        onShowFragmentsClickListener = null
    }

    override fun hidePrivacyPolicy() {
        // Closes the settings panel: unchecking runs the button's listener, so a checked button
        // sends onSettingsButtonClick(false) to the presenter, and then the panel is hidden
        // directly.
        binding.settingsButton.isChecked = false
        setSettingsVisibility(View.GONE)
    }

    override fun showRecordError() {
        // requireContext throws once the fragment is detached, so the toast is skipped then.
        if (this.isAdded)
            Toast.makeText(requireContext(), R.string.record_fail_toast, Toast.LENGTH_SHORT).show()
    }
}
