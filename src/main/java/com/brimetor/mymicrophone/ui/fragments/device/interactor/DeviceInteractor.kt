/*
 * Declares what the device screen needs from business logic: registering a Bluetooth listener,
 * turning Bluetooth on, running discovery, pairing and querying pairing state, and switching audio
 * output between the phone and a Bluetooth device, all in terms of BluetoothDevice objects.
 */
package com.brimetor.mymicrophone.ui.fragments.device.interactor

import android.bluetooth.BluetoothDevice

import com.brimetor.mymicrophone.data.manager.device.bluetooth.BluetoothDeviceListener
import com.brimetor.mymicrophone.ui.base.interactor.MvpInteractor

interface DeviceInteractor : MvpInteractor {
    fun setBluetoothListener(listener: BluetoothDeviceListener?)
    fun turnOnBluetoothAndScheduleDiscovery()
    fun pair(device: BluetoothDevice): Boolean
    fun startDiscovery()
    fun cancelDiscovery()
    fun isBluetoothEnabled(): Boolean
    fun isAlreadyPaired(device: BluetoothDevice?): Boolean
    fun isDiscovering(): Boolean
    fun getBoundingDevice(): BluetoothDevice
    fun isPairingInProgress(): Boolean
    fun getPairingDeviceName(): String?
    fun getPairingDeviceStatus(): Int
    fun deviceToString(device: BluetoothDevice): String

    /**
     * The flag is forwarded as is, and DevicePresenterImpl passes false after picking a Bluetooth
     * output.
     */
    fun selectDefaultOutput(enable: Boolean)
    fun selectBluetoothOutput(device: BluetoothDevice): Boolean
    fun onBluetoothStatusChanged()
    fun close()
}
