/*
 * Runs the output picker. It fills the view with a fixed "Phone output" entry, then registers
 * itself as the Bluetooth listener, so discovery callbacks add labels to the view and devices to
 * deviceList. A clicked label is matched back to a device to route audio. initializeBluetooth must
 * run before any callbacks arrive. When no view is attached, view is null and view updates are
 * dropped, but deviceList still grows.
 */
package com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter.impl

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log

import com.brimetor.mymicrophone.data.manager.device.bluetooth.BluetoothDeviceListener
import com.brimetor.mymicrophone.helpers.PreferencesHelper
import com.brimetor.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.brimetor.mymicrophone.ui.fragments.device.interactor.DeviceInteractor
import com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter.DevicePresenter
import com.brimetor.mymicrophone.ui.fragments.device.presentation.view.DeviceView

/**
 * Implementation of DevicePresenter
 *
 */

class DevicePresenterImpl(private val context: Context, private val interactor: DeviceInteractor) : BasePresenter<DeviceView>(interactor), DevicePresenter, BluetoothDeviceListener {

    /**
     * Every discovered device is kept once so that a clicked label can be matched back to its
     * BluetoothDevice; entries are never removed.
     */
    private var deviceList: ArrayList<BluetoothDevice> = ArrayList()

    /**
     * Chooses which entry starts selected: if a pairing device name exists, the saved output
     * preference is used, and !! throws if nothing was saved; otherwise "Phone output" is used.
     */
    override fun viewIsReady() {
        val list = ArrayList<String>()
        list.add("Phone output")

        if (interactor.getPairingDeviceName() != null) {
            view?.initAdapter( PreferencesHelper.getInstance(context).getPhoneOutput()!!, list)
        } else {
            view?.initAdapter("Phone output", list)
        }
    }

    /**
     * The listener is set first so that discovery callbacks reach this presenter. If Bluetooth is
     * off, it is turned on. If it is on and idle, discovery starts. If it is already discovering,
     * discovery is cancelled, so two calls in a row toggle it.
     */
    override fun initializeBluetooth() {
        interactor.setBluetoothListener(this)
        if (!interactor.isBluetoothEnabled()) {
            interactor.turnOnBluetoothAndScheduleDiscovery()
        } else {
            if (!interactor.isDiscovering()) {
                interactor.startDiscovery()
            } else {
                interactor.cancelDiscovery()
            }
        }
    }

    override fun onDeviceClick(device: String) {
        // The label is saved before matching, so Bluetooth labels are stored as well.
        PreferencesHelper.getInstance(context).savePhoneOutput(device)
        if (device == "Phone output") {
            interactor.selectDefaultOutput(true)
        } else {
            for (discoveredDevice in deviceList) {
                // Matching accepts either the name or the address, because onDeviceDiscovered
                // labels unnamed devices by address. Every device that matches is selected in
                // turn.
                if (discoveredDevice.name == device || discoveredDevice.address == device) {
                    interactor.selectBluetoothOutput(discoveredDevice)
                    interactor.selectDefaultOutput(false)
                    Log.d("====", "bluetooth connected successful")
                }
            }
        }
    }

    override fun close() {
        interactor.close()
    }

    override fun onDevicePairingEnded() {

    }

    override fun onDeviceDiscoveryStarted() {
        view?.showProgress()
    }

    override fun onDeviceDiscovered(device: BluetoothDevice?) {
        val name = device?.name
        if (name != null) {
            view?.addDeviceToAdapter(name)
        } else {
            view?.addDeviceToAdapter(device?.address?.toString()!!)
        }
        // The !in check relies on BluetoothDevice equality, so a device found again is not
        // duplicated in deviceList, although its label is added to the view again.
        device?.let { if (it !in deviceList) deviceList.add(it) }
    }

    override fun onDeviceDiscoveryEnd() {
        view?.hideProgress()
    }

    override fun onBluetoothTurningOn() {

    }

    override fun onBluetoothStatusChanged() {
    }

}
