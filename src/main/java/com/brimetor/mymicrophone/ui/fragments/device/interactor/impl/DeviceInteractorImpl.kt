/*
 * Implements DeviceInteractor by forwarding every call to one of two managers supplied at
 * construction: output selection goes to the PhoneOutputManager, and everything else goes to the
 * BluetoothManager. The class keeps no state of its own. Discovery, pairing and listener state
 * live in the managers, so any object sharing those manager instances sees the same state.
 */
package com.brimetor.mymicrophone.ui.fragments.device.interactor.impl

import android.bluetooth.BluetoothDevice

import com.brimetor.mymicrophone.data.manager.device.bluetooth.BluetoothDeviceListener
import com.brimetor.mymicrophone.data.manager.device.bluetooth.BluetoothManager
import com.brimetor.mymicrophone.data.manager.device.output.PhoneOutputManager
import com.brimetor.mymicrophone.ui.base.interactor.BaseInteractor
import com.brimetor.mymicrophone.ui.fragments.device.interactor.DeviceInteractor

/**
 * Both managers are required and non-null, and this class never replaces them.
 */
class DeviceInteractorImpl(private val bluetoothManager: BluetoothManager,
                           private val phoneOutputManager: PhoneOutputManager
) : BaseInteractor(), DeviceInteractor {

    override fun startDiscovery() {
        bluetoothManager.startDiscovery()
    }

    override fun selectDefaultOutput(enable: Boolean) {
        phoneOutputManager.enablePhoneOtput(enable)
    }

    /**
     * Selecting a Bluetooth output is done by pairing with the device, so this returns exactly
     * what pair(device) returns.
     */
    override fun selectBluetoothOutput(device: BluetoothDevice): Boolean {
        return bluetoothManager.pair(device)
    }

    /**
     * A null listener is passed to the manager unchanged.
     */
    override fun setBluetoothListener(listener: BluetoothDeviceListener?) {
        bluetoothManager.setBluetoothListener(listener)
    }

    override fun isBluetoothEnabled(): Boolean {
        return bluetoothManager.isBluetoothEnabled
    }

    override fun pair(device: BluetoothDevice): Boolean {
        return bluetoothManager.pair(device)
    }

    override fun isAlreadyPaired(device: BluetoothDevice?): Boolean {
        return bluetoothManager.isAlreadyPaired(device)
    }

    override fun deviceToString(device: BluetoothDevice): String {
        return bluetoothManager.deviceToString(device)
    }

    override fun isDiscovering(): Boolean {
        return bluetoothManager.isDiscovering
    }

    override fun cancelDiscovery() {
        bluetoothManager.cancelDiscovery()
    }

    /**
     * Turning Bluetooth on and the discovery that follows are left to the manager;
     * DevicePresenterImpl calls this only when isBluetoothEnabled() is false.
     */
    override fun turnOnBluetoothAndScheduleDiscovery() {
        bluetoothManager.turnOnBluetoothAndScheduleDiscovery()
    }

    override fun onBluetoothStatusChanged() {
        bluetoothManager.onBluetoothStatusChanged()
    }

    override fun getBoundingDevice(): BluetoothDevice {
        return bluetoothManager.getBoundingDevice()
    }

    override fun isPairingInProgress(): Boolean {
        return bluetoothManager.isPairingInProgress
    }

    override fun getPairingDeviceName(): String? {
        return bluetoothManager.pairingDeviceName
    }

    override fun getPairingDeviceStatus(): Int {
        return bluetoothManager.getPairingDeviceStatus()
    }

    /**
     * Only the Bluetooth manager is closed here; the phone output manager is not touched.
     */
    override fun close() {
        bluetoothManager.close()
    }

}
