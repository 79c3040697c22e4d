/*
 * Implements the Bluetooth contract on the default adapter and also acts as the BroadcastReceiver
 * for adapter and device events. setBluetoothListener must be called first, because it fetches the
 * adapter and registers the receiver, and most other members use the adapter with !!. Broadcasts
 * are forwarded to the listener. A discovery queued by turnOnBluetoothAndScheduleDiscovery starts
 * only when onBluetoothStatusChanged is later called while the adapter reports STATE_ON. pair
 * remembers the device whose bond started until getPairingDeviceStatus sees that it is no longer
 * bonding.
 */
package com.brimetor.mymicrophone.data.manager.device.bluetooth.impl

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import com.brimetor.mymicrophone.data.manager.device.bluetooth.BluetoothDeviceListener
import com.brimetor.mymicrophone.data.manager.device.bluetooth.BluetoothManager

class BluetoothManagerImpl(private val context: Context) : BroadcastReceiver(), BluetoothManager {

    private var bluetooth: BluetoothAdapter? = null
    private var listener: BluetoothDeviceListener? = null
    /**
     * Set by turnOnBluetoothAndScheduleDiscovery and cleared by onBluetoothStatusChanged once the
     * adapter reaches STATE_ON (after discovery starts) or STATE_OFF.
     */
    private var bluetoothDiscoveryScheduled: Boolean = false
    /**
     * Holds the device whose bond request succeeded in pair. A non-null value means pairing is in
     * progress, and getPairingDeviceStatus clears it once the bond state leaves BOND_BONDING.
     */
    private var boundingDevice: BluetoothDevice? = null

    override fun setBluetoothListener(listener: BluetoothDeviceListener?) {
        // The adapter is looked up only here, so members that use bluetooth!! throw a
        // NullPointerException if called before this or when getDefaultAdapter returns null.
        this.bluetooth = BluetoothAdapter.getDefaultAdapter()
        this.listener = listener
        initBluetoothListener()
    }

    private fun initBluetoothListener() {
        // These four actions are exactly the ones onReceive handles, so the filter and that when
        // block must change together.
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        context.registerReceiver(this, filter)
    }

    override val isBluetoothEnabled: Boolean
        get() = bluetooth!!.isEnabled

    override fun startDiscovery() {
        // The listener hears that discovery started before the attempt, so on failure it is
        // followed by onDeviceDiscoveryEnd below.
        listener?.onDeviceDiscoveryStarted()
        // A running scan is cancelled first, so the call below begins a fresh one.
        if (bluetooth!!.isDiscovering) {
            bluetooth?.cancelDiscovery()
        }
        val discoveryStarted = bluetooth?.startDiscovery()
        // When the scan cannot start, the user gets a toast and the listener is told discovery
        // ended, since no finished broadcast will arrive.
        if (!discoveryStarted!!) {
            Toast.makeText(context, "Error while starting device discovery!", Toast.LENGTH_SHORT).show()
            listener?.onDeviceDiscoveryEnd()
        }
    }

    private fun turnOnBluetooth() {
        listener?.onBluetoothTurningOn()
        bluetooth!!.enable()
    }

    override fun pair(device: BluetoothDevice): Boolean {
        // A running scan is stopped before bonding, so the two radio operations do not overlap.
        if (bluetooth!!.isDiscovering) {
            bluetooth?.cancelDiscovery()
        }
        val bounding = device.createBond()
        // Only a started bond is tracked; if createBond returns false, boundingDevice keeps
        // whatever value it had before.
        if (bounding) {
            boundingDevice = device
        }
        return bounding
    }

    override fun isAlreadyPaired(device: BluetoothDevice?): Boolean {
        // Plain membership test on the adapter's bonded set, so a null device yields false.
        val pairedDevices = bluetooth!!.bondedDevices
        return pairedDevices.contains(device)
    }

    override fun deviceToString(device: BluetoothDevice): String {
        return "[Address: " + device.address + ", Name: " + device.name + "]"
    }

    override fun close() {
        context.unregisterReceiver(this)
    }

    override val isDiscovering: Boolean
        get() = bluetooth!!.isDiscovering

    override fun cancelDiscovery() {
        // Unlike the other members, this one tolerates a missing adapter. In that case it does
        // nothing and does not notify the listener.
        if (bluetooth != null) {
            bluetooth?.cancelDiscovery()
            listener?.onDeviceDiscoveryEnd()
        }
    }

    override fun turnOnBluetoothAndScheduleDiscovery() {
        bluetoothDiscoveryScheduled = true
        turnOnBluetooth()
    }

    override fun onBluetoothStatusChanged() {
        if (bluetoothDiscoveryScheduled) {
            // Intermediate states such as STATE_TURNING_ON leave the flag set, so a later call can
            // still start discovery.
            when (bluetooth!!.state) {
                BluetoothAdapter.STATE_OFF -> bluetoothDiscoveryScheduled = false
                BluetoothAdapter.STATE_ON -> {
                    startDiscovery()
                    bluetoothDiscoveryScheduled = false
                }
            }
        }
    }

    override fun getPairingDeviceStatus(): Int {
        // Throws IllegalStateException when no bond is being tracked, so callers should check
        // isPairingInProgress first.
        check(boundingDevice != null) { "No device currently bounding" }
        val toReturn = boundingDevice!!.bondState
        // Reading BOND_BONDED or BOND_NONE ends tracking. For example, a device that just bonded
        // returns BOND_BONDED once, and later calls throw.
        if (toReturn != BluetoothDevice.BOND_BONDING) {
            boundingDevice = null
        }
        return toReturn
    }

    override val pairingDeviceName: String?
        get() = getDeviceName(boundingDevice)

    private fun getDeviceName(device: BluetoothDevice?): String? {
        // Falls back to the hardware address when the name is null, and returns null when no
        // device is being paired.
        return if (device?.name != null) {
            device.name
        } else device?.address
    }

    override val isPairingInProgress: Boolean
        get() = boundingDevice != null

    override fun getBoundingDevice(): BluetoothDevice? {
        return boundingDevice
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_FOUND -> {
                // The !! throws if an ACTION_FOUND broadcast carries no device extra.
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                listener?.onDeviceDiscovered(device)
            }
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED ->
                listener?.onDeviceDiscoveryEnd()
            // Fires on every bond state change, not only final ones; the listener can tell them
            // apart through getPairingDeviceStatus.
            BluetoothDevice.ACTION_BOND_STATE_CHANGED ->
                listener?.onDevicePairingEnded()
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                listener?.onBluetoothStatusChanged()
        }
    }
}
