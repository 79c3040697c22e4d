/*
 * Drives the main-menu screen: it reacts to power, volume, settings and record toggles, and starts
 * and stops recording through the interactor. It also registers itself as the progress listener. A
 * stopped take is captured into a FinishedTake and then saved, with the outcome shown by
 * showSaveOutcome, or discarded. Counters in PreferencesHelper gate condenser recording for
 * non-premium users and trigger a record event.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter.impl

import android.content.Context
import android.view.View

import com.telnotix.mymicrophone.data.manager.audio.record.FinishedTake
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import com.telnotix.mymicrophone.ui.fragments.menu.interactor.MainMenuInteractor
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.presenter.MainMenuPresenter
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.MainMenuView
import com.telnotix.mymicrophone.ui.holiday.HolidayOverlay
import com.brimetor.ecosystem.data.logEvent

class MainMenuPresenterImpl(
    private val context: Context,
    private val interactor: MainMenuInteractor,
    private val isPremiumActivated: () -> Boolean
) : BasePresenter<MainMenuView>(interactor),
    MainMenuPresenter, RecordProgressUpdateListener {

    private var isRecording = false
    private val preferencesHelper = PreferencesHelper.getInstance(context)

    override fun onPowerButtonClick(checked: Boolean) {
        view?.hidePrivacyPolicy()
        // Turning power off ends an active recording through the record button and closes the
        // volume panel as well as hiding its button.
        if (!checked) {
            if (isRecording) {
                view?.toggleRecButton(checked)
            }
            view?.setVolumeButtonVisibility(View.GONE)
            onVolumeButtonClick(checked)
        } else {
            view?.setVolumeButtonVisibility(View.VISIBLE)
        }
    }

    override fun onVolumeButtonClick(checked: Boolean) {
        if (checked) {
            view?.hidePrivacyPolicy()
            view?.setVolumeViewVisibility(View.VISIBLE)
            view?.setVolumeProgress(soundValue)
        } else {
            view?.setVolumeViewVisibility(View.GONE)
        }
    }

    override fun onSettingsButtonClick(checked: Boolean) {
        if (checked) {
            view?.setSettingsVisibility(View.VISIBLE)
        } else {
            view?.setSettingsVisibility(View.GONE)
        }
    }

    override fun onRecordButtonClick(checked: Boolean) {
        val countCondenserRecording = preferencesHelper.countCondenserRecording
        val microphone = preferencesHelper.microphone

        // Recording is refused only for microphone 1 when the user is not premium and has three or
        // more condenser takes. For example, microphone 1 with a count of 2 passes, while a count
        // of 3 goes to the offer.
        if ((microphone == 1 && countCondenserRecording < 3) || isPremiumActivated() || microphone != 1) {
            view?.hidePrivacyPolicy()
            if (checked) {
                view?.onPowerButton()
                startRecord()
                view?.setDurationVisibility(View.VISIBLE)
                logEvent("record.start", "with.music", if (interactor.isPlaying) "ON" else "OFF")
            } else if (isRecording) {
                finishRecording()
            }
            return
        }

        // On this path the count read above was already at least three, so the microphone setting
        // is switched to 0 before the offer opens.
        if (preferencesHelper.countCondenserRecording >= 3) {
            preferencesHelper.saveMicrophone(0)
        }

        view?.startOfferActivity()
        view?.finish()
    }

    /**
     * Останавливает запись и передаёт завершённый дубль на сохранение,
     * а слишком короткий — на удаление.
     */
    private fun finishRecording() {
        // The duration and all paths are read before stopRecord, because stopping calls resetPaths
        // on the file manager through the interactor.
        val recordDuration = interactor.recordDuration
        val finishedTake = FinishedTake(
            name = interactor.name,
            savePath = interactor.savePath,
            voicePath = interactor.voicePath,
            trackPath = interactor.trackPath,
            duration = recordDuration,
            mergeInputs = interactor.pathsMerge
        )
        logEvent("record.stop", "with.music", if (interactor.isPlaying) "ON" else "OFF")
        stopRecord()
        // A duration of 1 or less counts as too short: the not-saved notice is shown and the take
        // is discarded.
        if (recordDuration > 1) {
            interactor.saveFinishedTake(finishedTake, ::showSaveOutcome)
        } else {
            view?.setNotSavedVisibility(View.VISIBLE)
            interactor.discardFinishedTake(finishedTake)
        }
    }

    private fun showSaveOutcome(saved: Boolean) {
        view?.setDurationVisibility(View.INVISIBLE)
        if (saved) {
            view?.setSavedVisibility(View.VISIBLE)
        } else {
            view?.showRecordError()
        }
    }

    override fun onViewDestroyed() {
        // A take still running when the view is destroyed is finished, so it is saved or discarded
        // rather than left open.
        if (isRecording) {
            finishRecording()
        }
    }

    private fun startRecord() {
        isRecording = true
        HolidayOverlay.isPaused = true
        interactor.startRecord(this)
    }

    private fun stopRecord() {
        isRecording = false
        HolidayOverlay.isPaused = false
        interactor.stopRecord()

        // Every stopped take is counted, and condenser takes are also counted separately. The
        // condenser count feeds the gate in onRecordButtonClick.
        preferencesHelper.saveCount(preferencesHelper.countRecording + 1)
        if (preferencesHelper.microphone == 1) {
            preferencesHelper.saveCountCondenserRecording(preferencesHelper.countCondenserRecording + 1)
        }

        // At exactly three the counter wraps to 0 and a record event is sent, so starting from 0
        // this fires on every third take.
        if (preferencesHelper.countRecording == 3) {
            preferencesHelper.saveCount(0)
            view?.saveRecordEvent()
        }
    }

    override fun onRecordProgressUpdate(progress: Int) {
        view?.setRecordProgress(progress)

        // For non-premium users, recording is stopped by toggling the record button once progress
        // reaches 60. This check and the log run on every update at or above that value.
        if (!isPremiumActivated() && progress >= 60) {
            view?.toggleRecButton(false)

            logEvent("premium")
        }
    }

    override fun setSoundValue(value: Int) {
        interactor.soundValue = value
    }

    override fun initializeEngine() {
        interactor.initializeEngine()
    }

    private val soundValue: Int
        get() = interactor.soundValue

    override fun onPrivacyPolicyClick() {
        view?.showPrivacyPolicy(privacyUrl = "https://app-vendor.example/privacy")
    }
}
