/*
 * Lists audio output device names and lets the user pick one. DevicePresenter supplies the data
 * through the DeviceView callbacks and receives taps through onDeviceClick. onViewCreated attaches
 * the presenter before it looks up the views and calls viewIsReady. Bluetooth setup starts only
 * once ACCESS_FINE_LOCATION is granted, either already or through the permission request callback.
 * The adapter exists only after initAdapter, so addDeviceToAdapter depends on that call coming
 * first, and onDetach closes the presenter.
 */
package com.brimetor.mymicrophone.ui.fragments.device.presentation.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter.DevicePresenter
import com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter.factory.DevicePresenterFactory
import com.brimetor.mymicrophone.ui.fragments.device.presentation.view.adapter.DeviceAdapter
import com.brimetor.mymicrophone.utils.alphaOutView
import com.brimetor.mymicrophone.utils.toInvisible
import com.brimetor.mymicrophone.utils.toVisible

class DeviceFragment : Fragment(R.layout.fragment_audio_device), DeviceView {
    /**
     * Built in onViewCreated from the factory; the permission callback and onDetach both read it,
     * so they rely on onViewCreated having run.
     */
    private lateinit var presenter: DevicePresenter

    private lateinit var closeButton: View
    private lateinit var deviceList: RecyclerView
    private lateinit var findProgress: ConstraintLayout

    private lateinit var adapter: DeviceAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = DevicePresenterFactory.createPresenter(requireContext())
        presenter.onAttachView(this)

        findViewById(view)
        initUi()
        presenter.viewIsReady()

        // When the permission is missing, checkPermissions launches the request and returns false,
        // and Bluetooth is then started from the result callback instead.
        if (checkPermissions()) {
            presenter.initializeBluetooth()
        }
    }

    private fun findViewById(view: View) {
        closeButton = view.findViewById(R.id.close_button)
        deviceList = view.findViewById(R.id.device_list)
        findProgress = view.findViewById(R.id.find_device_progress)
    }

    private fun initUi() {
        closeButton.setOnClickListener { onBackButtonClick() }
    }

    override fun initAdapter(selectedDevice: String, deviceList: List<String>) {
        adapter = DeviceAdapter { onItemClick(it) }
        adapter.setList(deviceList)
        adapter.setSelectItem(selectedDevice)
        // The this qualifier is needed because the parameter of the same name shadows the
        // RecyclerView field.
        this.deviceList.adapter = adapter
    }

    private fun checkPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestMultiplePermissions.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
            return false
        }
        return true
    }

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being created, as the Activity Result API requires before the fragment is started.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            when {
                // Only the location result is read; if it is denied, nothing happens and Bluetooth
                // stays uninitialized.
                permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true -> presenter.initializeBluetooth()

                else -> {}
            }
        }

    private fun onItemClick(device: String) {
        presenter.onDeviceClick(device = device)
    }

    override fun showProgress() {
        findProgress.toVisible()
    }

    override fun hideProgress() {
        findProgress.toInvisible()
    }

    override fun addDeviceToAdapter(device: String) {
        adapter.setItem(device)
    }

    private fun onBackButtonClick() {
        // Removal runs in the callback given to alphaOutView; if the fragment has no view at this
        // point, nothing is removed.
        view?.alphaOutView {
            requireActivity().supportFragmentManager.beginTransaction()
                .remove(this)
                .commit()
        }
    }

    override fun onDetach() {
        super.onDetach()
        presenter.close()
    }
}
