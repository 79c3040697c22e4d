/*
 * Contract for driving the Bluetooth adapter: registering a listener, turning Bluetooth on with
 * discovery queued, scanning, pairing while tracking the device being bonded, and close to stop
 * listening.
 */
package com.brimetor.mymicrophone.data.manager.device.bluetooth

import android.bluetooth.BluetoothDevice

interface BluetoothManager {

    fun setBluetoothListener(listener: BluetoothDeviceListener?)

    val isDiscovering: Boolean

    val isBluetoothEnabled: Boolean

    val pairingDeviceName: String?

    val isPairingInProgress: Boolean

    fun startDiscovery()

    fun cancelDiscovery()

    fun turnOnBluetoothAndScheduleDiscovery()

    fun onBluetoothStatusChanged()

    fun pair(device: BluetoothDevice): Boolean

    fun isAlreadyPaired(device: BluetoothDevice?): Boolean

    fun deviceToString(device: BluetoothDevice): String

    fun close()

    fun getPairingDeviceStatus(): Int

    fun getBoundingDevice(): BluetoothDevice?
}
