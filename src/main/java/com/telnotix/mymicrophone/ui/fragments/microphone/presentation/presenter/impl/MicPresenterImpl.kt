/*
 * Runs a microphone carousel: it holds the shown index, cycles it with wraparound over titles from
 * resources, and sends the matching title and graph bitmap to the view. The select button shows
 * whether the shown index equals the saved one. viewIsReady must run before the previous and next
 * handlers, because it fills the titles.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter.impl

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.telnotix.mymicrophone.ui.fragments.microphone.interactor.MicrophoneInteractor
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.presenter.MicPresenter
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneView
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.utils.getDisplayHeight
import com.brimetor.ecosystem.data.logEvent

class MicPresenterImpl(
    private val context: Context,
    private val interactor: MicrophoneInteractor,
    private val isPremiumActivated: () -> Boolean
) : BasePresenter<MicrophoneView>(interactor), MicPresenter {

    /**
     * This is the microphone on display, not the saved one, and it indexes both the titles and the
     * graph list.
     */
    private var selectedSettings = 0
    private var settingsList = ArrayList<String>()
    private var height = 0

    private val preferencesHelper = PreferencesHelper.getInstance(context)

    override fun viewIsReady() {
        // The title count sets the cycle length, so the graph list needs an entry for every title.
        settingsList.addAll(context.resources.getStringArray(R.array.mic_title))
        view?.setSettingMic(settingsList.first(),
            getMicrophoneGraphList()[selectedSettings])
        setSelectButton(selectedSettings)
    }

    override fun onClickInfoButton(checked: Boolean) {
        if (checked) {
            // The integer division runs first, so a 1920 px display gives 1920 / 6 * 5 = 1600.
            view?.showGraphicList(context.getDisplayHeight() / 6 * 5)
        } else {
            // This collapses to the height from setMicHeight, which is 0 until that is called.
            view?.hideGraphicList(height)
        }
    }

    override fun onPreviousClick() {
        // Going back wraps around: with 4 titles, index 0 becomes 3.
        selectedSettings = if (selectedSettings == 0) {
            settingsList.lastIndex
        } else {
            selectedSettings - 1
        }
        view?.setSettingMic(settingsList[selectedSettings], getMicrophoneGraphList()[selectedSettings])
        setSelectButton(selectedSettings)
    }

    override fun onNextClick() {
        // Going forward wraps around: the last index goes back to 0.
        selectedSettings = if (selectedSettings == settingsList.lastIndex) {
            0
        } else {
            selectedSettings + 1
        }
        view?.setSettingMic(settingsList[selectedSettings], getMicrophoneGraphList()[selectedSettings])
        setSelectButton(selectedSettings)
    }

    /**
     * The parameter shadows the field. The button shows as selected only when this index equals
     * the saved microphone.
     */
    private fun setSelectButton(selectedSettings: Int) {
        if (PreferencesHelper.getInstance(context).microphone ==
            selectedSettings) {
            view?.setSelectButton(R.string.mic_selected, true)
        } else {
            view?.setSelectButton(R.string.mic_try_it, false)
        }
    }

    override fun getMicrophoneGraphList(): List<Bitmap> =
        interactor.getMicrophoneGraphList()

    /**
     * This overload saves and applies the microphone with no premium check.
     */
    override fun selectMicrophone(position: Int) {
        PreferencesHelper.getInstance(context).saveMicrophone(position)
        interactor.selectMicrophone(position)
    }

    /**
     * For example, without premium, index 1 passes while countCondenserRecording is 0, 1 or 2, and
     * is blocked at 3.
     */
    override fun selectMicrophone() {
        // Without premium only the first microphone and a limited number of condenser recordings are free
        if (isPremiumActivated() ||
            selectedSettings == 0 ||
            (selectedSettings == 1 &&
                    preferencesHelper.countCondenserRecording < 3)) {
            view?.setSelectButton(R.string.mic_selected, true)
            PreferencesHelper.getInstance(context).saveMicrophone(selectedSettings)
            interactor.selectMicrophone(selectedSettings)
        } else {
            // When blocked, the button resets to its try state and the offer screen opens with the
            // inner type.
            view?.setSelectButton(R.string.mic_try_it, false)
            val intent = Intent(context, OfferActivity::class.java).apply {
                putExtra(OfferActivity.TYPE_KEY, OfferActivity.INNER_TYPE)
            }
            context.startActivity(intent)
            logEvent("premium")
        }
    }

    override fun getSelectMicrophone(): Int =
        PreferencesHelper.getInstance(context).microphone

    override fun getCondenserRecCount(): Int =
        PreferencesHelper.getInstance(context).countCondenserRecording

    override fun setMicHeight(height: Int) {
        // This value is kept only for hideGraphicList when the info toggle is switched off.
        this.height = height
    }
}
