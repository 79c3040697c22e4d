/*
 * Drives the microphone picker. It keeps the index of the shown setting and cycles it with
 * wraparound over titles loaded from resources, showing the bitmap at the same index. Choices are
 * saved through PreferencesHelper and sent to the interactor, with entries after the first
 * depending on purchase state.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter.impl

import android.content.Context
import android.graphics.Bitmap

import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco
import com.brimetor.ecosystem.data.logEvent
import com.brimetor.mymicrophone.helpers.PreferencesHelper
import com.brimetor.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.brimetor.mymicrophone.ui.fragments.microphone.interactor.MicrophoneInteractor
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.presenter.MicPresenter
import com.brimetor.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneView
import com.brimetor.mymicrophone.utils.getDisplayHeight

class MicPresenterImpl(private val context: Context, private val interactor: MicrophoneInteractor) : BasePresenter<MicrophoneView>(), MicPresenter {

    private val settingsList = arrayListOf<String>()
    /**
     * Titles and bitmaps are both read at this index, so the bitmap list must be at least as long
     * as the title list.
     */
    private var selectedSettings = 0
    /**
     * Collapsed height of the graph list, set by setMicHeight; it stays 0 if that is never called.
     */
    private var height = 0

    override fun viewIsReady() {
        settingsList.addAll(context.resources.getStringArray(R.array.mic_title))

        view?.setSettingMic(settingsList.first(), getMicrophoneGraphList()[selectedSettings])
        setSelectButton(selectedSettings)
    }

    override fun onClickInfoButton(checked: Boolean) {
        if (checked) {
            // Integer division runs first: a 1920 px display gives 1920 / 6 * 5 = 1600.
            view?.showGraphicList(getDisplayHeight(context) / 6 * 5)
        } else {
            view?.hideGraphicList(height)
        }
    }

    override fun onPreviousClick() {
        var position = selectedSettings - 1

        // Wraps backward: with four titles, index 0 goes to 3.
        if (position < 0) {
            position = settingsList.size - 1
        }

        selectedSettings = position

        view?.setSettingMic(settingsList[position], getMicrophoneGraphList()[position])
        setSelectButton(position)
    }

    override fun onNextClick() {
        var position = selectedSettings + 1

        // Wraps forward: with four titles, index 3 goes to 0. This check assumes selectedSettings
        // is already below the list size.
        if (position == settingsList.size) {
            position = 0
        }

        selectedSettings = position

        view?.setSettingMic(settingsList[position], getMicrophoneGraphList()[position])
        setSelectButton(position)
    }

    private fun setSelectButton(position: Int) {
        if (PreferencesHelper.getInstance(context).getMicrophone() == position) {
            view?.setSelectButton(R.string.mic_selected, true)
        } else {
            view?.setSelectButton(R.string.mic_try_it, false)
        }
    }

    override fun getMicrophoneGraphList(): MutableList<Bitmap> {
        return interactor.getMicrophoneGraphList()
    }

    /**
     * Saves and forwards the given index without changing selectedSettings or the select button.
     */
    override fun selectMicrophone(position: Int) {
        PreferencesHelper.getInstance(context).saveMicrophone(position)
        interactor.selectMicrophone(position)
    }

    override fun selectMicrophone() {
        // Only the first microphone is available without a purchase
        if (!PreferencesHelperEco.getInstance(context).isPurchase && selectedSettings > 0) {
            // In this branch nothing is saved or forwarded. The button is reset, and the offer and
            // source are recorded instead.
            view?.setSelectButton(R.string.mic_try_it, false)
            logEvent("premium")
            PreferencesHelperEco.getInstance(context).setCurrentOffer("offer")
            PreferencesHelperEco.getInstance(context).setCurrentSource("microphones")
        } else {
            view?.setSelectButton(R.string.mic_selected, true)
            PreferencesHelper.getInstance(context).saveMicrophone(selectedSettings)
            interactor.selectMicrophone(selectedSettings)
        }
    }

    override fun getSelectMicrophone(): Int {
        // Reads the saved index, which can differ from the setting currently shown.
        return PreferencesHelper.getInstance(context).getMicrophone()
    }

    override fun setMicHeight(height: Int) {
        this.height = height
    }
}
