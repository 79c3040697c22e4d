/*
 * Drives the device list: it shows the phone's own output, starts or stops Bluetooth discovery,
 * collects the devices found and routes audio to the entry the user picks. Once
 * initializeBluetooth registers it as listener, discovery events fill deviceList, so a clicked
 * label can be matched back to a device. The chosen label is saved before routing, and viewIsReady
 * reads it back.
 */
package com.telnotix.mymicrophone.ui.fragments.device.presentation.presenter.impl

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log

import com.telnotix.mymicrophone.data.manager.device.bluetooth.BluetoothDeviceListener
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.telnotix.mymicrophone.ui.fragments.device.interactor.DeviceInteractor
import com.telnotix.mymicrophone.ui.fragments.device.presentation.presenter.DevicePresenter
import com.telnotix.mymicrophone.ui.fragments.device.presentation.view.DeviceView

class DevicePresenterImpl(private val context: Context, private val interactor: DeviceInteractor) :
        BasePresenter<DeviceView>(interactor), DevicePresenter, BluetoothDeviceListener {
    /**
     * Grows with every newly discovered device and is never cleared here; a device reported twice
     * is stored once.
     */
    private var deviceList: ArrayList<BluetoothDevice> = ArrayList()

    override fun viewIsReady() {
        val phoneOutput = ArrayList<String>()
        phoneOutput.add("Phone output")
        if (interactor.pairingDeviceName != null) {
            // When a pairing device name is reported, the saved choice becomes the selected entry;
            // the !! requires a saved value in that case.
            view?.initAdapter(PreferencesHelper.getInstance(context).phoneOutput!!, phoneOutput)
        } else {
            view?.initAdapter("Phone output",phoneOutput)
        }
    }


    override fun initializeBluetooth() {

        // Registered first so that events from the calls below reach this presenter.
        interactor.setBluetoothListener(this)
        // bluetooth off
        if (!interactor.isBluetoothEnabled) {
            interactor.turnOnBluetoothAndScheduleDiscovery()
            // bluetooth already on -> toggle discovery
        } else {
            // With Bluetooth already on, a second call stops a running discovery instead of
            // restarting it.
            if (!interactor.isDiscovering) interactor.startDiscovery() else {
                interactor.cancelDiscovery()
            }
        }
    }

    override fun onDeviceClick(device: String) {
        PreferencesHelper.getInstance(context).savePhoneOutput(device)
        // The literal must match the entry that viewIsReady adds.
        if (device == "Phone output") {
            // route audio to the phone output
            interactor.selectDefaultOutput(true)
        } else {
            deviceList.forEach {
                // Matches by name or by address, since onDeviceDiscovered shows one of them; every
                // matching entry is paired and the speakerphone is turned off.
                if(it.name==device || it.address == device) {
                    interactor.selectBluetoothOutput(it)
                    interactor.selectDefaultOutput(false)
                    Log.d("====", "bluetooth connected successful")
                }
            }


        }


    }

    override fun close() {
        interactor.close()

        interactor.cancelDiscovery()
    }



    /**
     * These callbacks need no action; the list reacts only to discovery start, found devices and
     * discovery end.
     */
    override fun onBluetoothTurningOn(){}

    override fun onBluetoothStatusChanged(){

    }


    override fun onDeviceDiscoveryStarted(){
        view?.showProgress()
    }


    override fun onDeviceDiscovered(device: BluetoothDevice?){
        if(device?.name!=null) {
            view?.addDeviceToAdapter(device.name)
        }else{
            view?.addDeviceToAdapter(device?.address?.toString()!!)

        }
        device?.let { if (it !in deviceList) deviceList.add(it) }
    }

    override fun onDeviceDiscoveryEnd(){
        view?.hideProgress()
    }
    override fun onDevicePairingEnded(){


    }
}
