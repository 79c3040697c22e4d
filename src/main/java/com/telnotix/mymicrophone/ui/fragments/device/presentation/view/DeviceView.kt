/*
 * Declares the calls a presenter makes to fill a device list with a selected entry, append
 * devices, and show or hide progress.
 */
package com.telnotix.mymicrophone.ui.fragments.device.presentation.view

import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface DeviceView : MvpView {
    fun initAdapter(selectedDevice: String, deviceList: List<String>)
    fun addDeviceToAdapter(device: String)
    fun showProgress()
    fun hideProgress()
}
