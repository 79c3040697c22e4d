/*
 * Declares the device screen's presenter, which adds readiness, Bluetooth startup, output
 * selection by clicked label and shutdown to the attach/detach lifecycle.
 */
package com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter

import com.brimetor.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.brimetor.mymicrophone.ui.fragments.device.presentation.view.DeviceView

/**
 * Interface of DevicePresenter
 *
 */
interface DevicePresenter : MvpPresenter<DeviceView> {
    fun viewIsReady()
    /**
     * Receives the label shown in the list, not a device object.
     */
    fun onDeviceClick(device: String)
    fun initializeBluetooth()
    fun close()
}
