/*
 * Callbacks through which a Bluetooth manager reports power-on, discovery progress, found devices,
 * pairing events and adapter state changes.
 */
package com.brimetor.mymicrophone.data.manager.device.bluetooth

import android.bluetooth.BluetoothDevice

interface BluetoothDeviceListener {
    fun onBluetoothTurningOn()
    fun onDeviceDiscoveryStarted()
    fun onDeviceDiscoveryEnd()
    fun onDeviceDiscovered(device: BluetoothDevice)
    fun onDevicePairingEnded()
    fun onBluetoothStatusChanged()
}
