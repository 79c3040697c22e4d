/*
 * Defines the device screen's presenter: Bluetooth setup, a readiness callback that fills the
 * list, selection by display label, and shutdown.
 */
package com.telnotix.mymicrophone.ui.fragments.device.presentation.presenter

import com.telnotix.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.telnotix.mymicrophone.ui.fragments.device.presentation.view.DeviceView

interface DevicePresenter : MvpPresenter<DeviceView> {
    fun initializeBluetooth()
    fun viewIsReady()
    fun onDeviceClick(device: String)
    fun close()
}
