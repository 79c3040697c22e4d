/*
 * Callbacks the presenter uses to fill and update the device list and to toggle the search
 * progress indicator.
 */
package com.brimetor.mymicrophone.ui.fragments.device.presentation.view

import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

interface DeviceView : MvpView {
    fun initAdapter(selectedDevice: String, deviceList: List<String>)

    fun showProgress()

    fun hideProgress()

    fun addDeviceToAdapter(device: String)
}
