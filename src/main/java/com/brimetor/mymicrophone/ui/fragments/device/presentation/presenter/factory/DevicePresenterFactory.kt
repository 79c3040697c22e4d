/*
 * Builds a DevicePresenter by taking the Bluetooth and phone output managers from App.getManagers,
 * wrapping them in a DeviceInteractorImpl and passing that, together with the context, to
 * DevicePresenterImpl.
 */
package com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter.factory

import android.content.Context

import com.brimetor.mymicrophone.App
import com.brimetor.mymicrophone.ui.fragments.device.interactor.impl.DeviceInteractorImpl
import com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter.DevicePresenter
import com.brimetor.mymicrophone.ui.fragments.device.presentation.presenter.impl.DevicePresenterImpl

/**
 * Factory method to create DevicePresenter
 *
 */

class DevicePresenterFactory {

    companion object {
        fun createPresenter(context: Context) : DevicePresenter {
            val managers = App.getManagers(context)
            // Each call creates a new interactor and presenter, but the managers they wrap come
            // from App.
            val interactor = DeviceInteractorImpl(managers.bluetoothManager, managers.phoneOutputManager)

            return DevicePresenterImpl(context, interactor)
        }
    }

}
