/*
 * Shows the audio output devices as a list of display names and highlights the one currently
 * playing. The list is built from OutputDevices in onStart and rebuilt each time its observer
 * fires, and observing stops in onStop. The binding exists only between onCreateView and
 * onDestroyView. Tapping the placeholder row opens Bluetooth settings, tapping any other row opens
 * the system output picker, and the close button fades the view out before removing the fragment.
 */
package com.telnotix.mymicrophone.ui.fragments.device.presentation.view

import android.media.AudioDeviceInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bratatix.mymicrophone.R
import com.bratatix.mymicrophone.databinding.FragmentAudioDeviceBinding
import com.telnotix.mymicrophone.data.manager.device.OutputDevices
import com.telnotix.mymicrophone.ui.fragments.device.presentation.view.adapter.DeviceAdapter
import com.telnotix.mymicrophone.utils.alphaOutView
import com.telnotix.mymicrophone.utils.toInvisible
import com.brimetor.ecosystem.data.logEvent

class DeviceFragment : Fragment(R.layout.fragment_audio_device) {

    private var _binding: FragmentAudioDeviceBinding? = null

    private lateinit var adapter: DeviceAdapter
    private lateinit var outputDevices: OutputDevices

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        // Inflates with the fragment's own layoutInflater and ignores the passed inflater and
        // container.
        _binding = FragmentAudioDeviceBinding.inflate(layoutInflater)
        return  _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lateinit fields are set here, before onStart uses them.
        outputDevices = OutputDevices(requireContext())
        adapter = DeviceAdapter(
            onItemClick = ::onItemClick
        )
        _binding?.deviceList?.adapter = adapter
        _binding?.findDeviceProgress?.toInvisible()
        _binding?.closeButton?.setOnClickListener {
            onBackButtonClick()
        }
    }

    override fun onStart() {
        super.onStart()
        "go_to_screen".logEvent()
        // Renders the current state once before registering, then renders again on each observer
        // callback.
        showDevices()
        outputDevices.observe {
            showDevices()
        }
    }

    override fun onStop() {
        super.onStop()
        outputDevices.stopObserving()
    }


    private fun showDevices() {
        // Several devices can share a display name; for example, two built-in speaker entries both
        // become "Phone output", so distinct keeps a single row for them.
        val devices = outputDevices.connected()
            .map { displayName(it) }
            .distinct()
            .toMutableList()
        // With no external device, a row holding the turn_on_bluetooth text is appended, and
        // onItemClick recognises that row by comparing the text.
        if (!outputDevices.hasExternal()) { devices += getString(R.string.turn_on_bluetooth) }
        adapter.setList(devices)
        // When no active device is reported, this falls back to "Phone output", which matches the
        // name of the built-in speaker's row.
        val playingDevice = outputDevices.active()?.let {
            displayName(it)
        } ?: "Phone output"
        adapter.setSelectItem(playingDevice)
    }

    /**
     * Built-in speakers, and any device whose product name is blank, map to the fixed "Phone
     * output" label.
     */
    private fun displayName(device: AudioDeviceInfo): String = when (device.type) {
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Phone output"
        else -> device.productName.toString().ifBlank { "Phone output" }
    }

    private fun onItemClick(item: String) {
        if (item == getString(R.string.turn_on_bluetooth))
            outputDevices.openBluetoothSettings(requireContext())
        else outputDevices.openSystemPicker(requireContext())
    }


    private fun onBackButtonClick() {
        // The removal runs in the fade-out's completion block, so the fragment stays in place
        // until the fade finishes.
        view?.alphaOutView {
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
