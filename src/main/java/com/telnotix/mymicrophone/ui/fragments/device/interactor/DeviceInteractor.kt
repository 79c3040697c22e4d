/*
 * Describes what the device screen needs from the data layer: Bluetooth state and discovery
 * control, pairing and the state of the current pairing, and a choice between a Bluetooth device
 * and the phone's own output. Events reach the caller through the listener given to
 * setBluetoothListener, while the properties are read on demand.
 */
package com.telnotix.mymicrophone.ui.fragments.device.interactor

import android.bluetooth.BluetoothDevice

import com.telnotix.mymicrophone.data.manager.device.bluetooth.BluetoothDeviceListener
import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor

interface DeviceInteractor : MvpInteractor {

    fun selectBluetoothOutput(device: BluetoothDevice)  : Boolean
    fun selectDefaultOutput(enable: Boolean)

    fun setBluetoothListener(listener: BluetoothDeviceListener?)
    val isBluetoothEnabled: Boolean
    fun pair(device: BluetoothDevice): Boolean
    fun isAlreadyPaired(device: BluetoothDevice?): Boolean
    fun deviceToString(device: BluetoothDevice): String
    fun startDiscovery()
    val isDiscovering: Boolean
    fun cancelDiscovery()
    fun turnOnBluetoothAndScheduleDiscovery()
    fun onBluetoothStatusChanged()
    val boundingDevice: BluetoothDevice?
    val isPairingInProgress: Boolean
    val pairingDeviceName: String?
    val pairingDeviceStatus: Int
    fun close()
}
