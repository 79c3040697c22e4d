/*
 * Adapts the two device managers to the interactor interface by delegation alone: every Bluetooth
 * call and property goes to BluetoothManager, and only selectDefaultOutput goes to
 * PhoneOutputManager. No state is held here, so each property read asks the manager again and
 * returns its current value. Listener registration, discovery and close all act on the one
 * BluetoothManager passed to the constructor.
 */
package com.telnotix.mymicrophone.ui.fragments.device.interactor.impl

import android.bluetooth.BluetoothDevice

import com.telnotix.mymicrophone.data.manager.device.bluetooth.BluetoothDeviceListener
import com.telnotix.mymicrophone.data.manager.device.bluetooth.BluetoothManager
import com.telnotix.mymicrophone.data.manager.device.output.PhoneOutputManager
import com.telnotix.mymicrophone.ui.base.interactor.BaseInteractor
import com.telnotix.mymicrophone.ui.fragments.device.interactor.DeviceInteractor

class DeviceInteractorImpl(private val bluetoothManager: BluetoothManager,
                           private val phoneOutputManager: PhoneOutputManager) : BaseInteractor(), DeviceInteractor {
    override fun startDiscovery() {
        bluetoothManager.startDiscovery()
    }

    override fun selectDefaultOutput(enable: Boolean) {
        // The flag passes unchanged: true turns the speakerphone on, false turns it off while the
        // in-call mode stays set.
        phoneOutputManager.enablePhoneOutput(enable)
    }

    override fun selectBluetoothOutput(device: BluetoothDevice): Boolean {
        // Has the same effect as pair: selecting a Bluetooth output means pairing with it, and the
        // result is the manager's pair result.
        return bluetoothManager.pair(device)
    }

    override fun setBluetoothListener(listener: BluetoothDeviceListener?) {
        bluetoothManager.setBluetoothListener(listener)
    }

    override val isBluetoothEnabled: Boolean
        get() = bluetoothManager.isBluetoothEnabled

    override fun pair(device: BluetoothDevice): Boolean {
        return bluetoothManager.pair(device)
    }

    override fun isAlreadyPaired(device: BluetoothDevice?): Boolean {
        return bluetoothManager.isAlreadyPaired(device)
    }

    override fun deviceToString(device: BluetoothDevice): String {
        return bluetoothManager.deviceToString(device)
    }

    override val isDiscovering: Boolean
        get() = bluetoothManager.isDiscovering

    override fun cancelDiscovery() {
        bluetoothManager.cancelDiscovery()
    }

    override fun turnOnBluetoothAndScheduleDiscovery() {
        bluetoothManager.turnOnBluetoothAndScheduleDiscovery()
    }

    override fun onBluetoothStatusChanged() {
        bluetoothManager.onBluetoothStatusChanged()
    }

    override val boundingDevice: BluetoothDevice?
        get() = bluetoothManager.boundingDevice

    override val isPairingInProgress: Boolean
        get() = bluetoothManager.isPairingInProgress

    override val pairingDeviceName: String?
        get() = bluetoothManager.pairingDeviceName

    override val pairingDeviceStatus: Int
        get() = bluetoothManager.pairingDeviceStatus

    override fun close() {
        // Only the manager is closed here; the presenter cancels discovery separately after this
        // call.
        bluetoothManager.close()
    }
}
