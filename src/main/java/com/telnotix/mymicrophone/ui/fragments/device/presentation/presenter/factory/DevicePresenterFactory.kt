/*
 * Builds the device screen's presenter together with its dependencies.
 */
package com.telnotix.mymicrophone.ui.fragments.device.presentation.presenter.factory

import android.content.Context

import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.data.manager.Managers
import com.telnotix.mymicrophone.ui.fragments.device.interactor.DeviceInteractor
import com.telnotix.mymicrophone.ui.fragments.device.interactor.impl.DeviceInteractorImpl
import com.telnotix.mymicrophone.ui.fragments.device.presentation.presenter.DevicePresenter
import com.telnotix.mymicrophone.ui.fragments.device.presentation.presenter.impl.DevicePresenterImpl

class DevicePresenterFactory {
    companion object {
        fun createPresenter(context: Context): DevicePresenter {

            // The managers come from the application object, so all Bluetooth and audio work goes
            // through the instances App.getManagers returns.
            val managers: Managers = App.getManagers(context)

            val interactor: DeviceInteractor = DeviceInteractorImpl(managers.bluetoothManager, managers.phoneOutputManager)
            // Each call creates a new interactor and a new presenter; the presenter keeps the
            // context to reach preferences.
            return DevicePresenterImpl(context, interactor)
        }
    }
}
