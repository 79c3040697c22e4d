/*
 * Turns the main menu's button clicks into visibility changes on the attached view and into
 * recording calls on the interactor. Starting a record registers this presenter as the progress
 * listener, so updates come back through onRecordProgressUpdate. Stopping either saves a Record or
 * shows a not-saved label. A main-looper Handler then hides the label one second later, and
 * handler and runnable hold that pending hide.
 */
package com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.eco.gdpr.GDPRManager
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco
import com.brimetor.ecosystem.data.logEvent
import com.brimetor.mymicrophone.helpers.PreferencesHelper
import com.brimetor.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.brimetor.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import com.brimetor.mymicrophone.ui.fragments.menu.interactor.MainMenuInteractor
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.presenter.MainMenuPresenter
import com.brimetor.mymicrophone.ui.fragments.menu.presentation.view.MainMenuView

class MainMenuPresenterImpl(
    private val context: Context,
    private val interactor: MainMenuInteractor
) : BasePresenter<MainMenuView>(interactor), MainMenuPresenter,
    RecordProgressUpdateListener {

    /**
     * Mirrors the record button's checked state; onPowerButtonClick uses it to decide whether
     * switching power off must also untoggle the record button.
     */
    private var isRecording = false

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    override fun onPowerButtonClick(checked: Boolean) {

        view?.hidePrivacyPolicy()

        // Powering off untoggles the record button if a recording is running, hides the volume
        // button, and passes false on to onVolumeButtonClick so the volume panel closes too.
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
            view?.setVolumeProgress(getSoundValue())
        } else view?.setVolumeViewVisibility(View.GONE)
    }

    override fun onSettingsButtonClick(checked: Boolean) {
        if (checked) {
            view?.setSettingsVisibility(View.VISIBLE)
        } else {
            view?.setSettingsVisibility(View.GONE)
        }
    }


    override fun onRecordButtonClick(checked: Boolean) {

        view?.hidePrivacyPolicy()

        isRecording = checked
        if (checked) view?.onPowerButton()

        if (checked) {
            startRecord()
            view?.setDurationVisibility(View.VISIBLE)
        } else {

            // Only a duration above 1 is saved, so a duration of 0 or 1 takes the not-saved
            // branch. The Record is built before stopRecord runs, which happens only after this
            // block.
            if (interactor.getRecordDuration() > 1) {
                view?.setDurationVisibility(View.INVISIBLE)
                interactor.save(
                    Record("",
                    interactor.getName(),
                    interactor.getPath(),
                    interactor.getRecordDuration())
                )

                //show
                view?.setSavedVisibility(View.VISIBLE)
                // Only one delayed hide is posted at a time: while one is pending, the saved label
                // is shown but no new hide is scheduled.
                if (handler == null) {
                    runnable = Runnable {
                        view?.setSavedVisibility(View.INVISIBLE)
                        handler?.removeCallbacks(runnable!!)
                        handler = null
                    }
                    handler = Handler(Looper.getMainLooper())
                    handler?.postDelayed(runnable!!, 1000)
                }
            } else {
                view?.setNotSavedVisibility(View.VISIBLE)
                // A hide still pending from a saved stop hides only its own label: that label goes
                // now, and this one gets a hide of its own.
                view?.setSavedVisibility(View.INVISIBLE)
                // With no hide pending, handler is null and the safe call skips the whole call, so
                // runnable!! is not evaluated.
                handler?.removeCallbacks(runnable!!)
                handler = null
                if (handler == null) {
                    runnable = Runnable {
                        view?.setNotSavedVisibility(View.INVISIBLE)
                        view?.setDurationVisibility(View.INVISIBLE)
                        handler?.removeCallbacks(runnable!!)
                        handler = null
                    }
                    handler = Handler(Looper.getMainLooper())
                    handler?.postDelayed(runnable!!, 1000)
                }
            }
            stopRecord()
        }
    }

    private fun startRecord() {
        isRecording = true
        interactor.startRecord(this)
    }

    private fun stopRecord() {
        isRecording = false
        interactor.stopRecord()

        // Each stop adds one to the stored count. When the count reaches 3 it is reset to 0 and
        // the view's saveRecordEvent fires, so from counts 0, 1 and 2 the third stop triggers it.
        PreferencesHelper.getInstance(context)
            .saveCount(PreferencesHelper.getInstance(context).getCountRecording() + 1)

        if (PreferencesHelper.getInstance(context).getCountRecording() == 3) {
            PreferencesHelper.getInstance(context).saveCount(0)
            view?.saveRecordEvent()
        }
    }

    override fun onRecordProgressUpdate(progress: Int) {
        view?.setRecordProgress(progress)
        // At 60 or more, the view is asked to untoggle the record button, a premium event is
        // logged, and offer and source are stored in PreferencesHelperEco; this repeats on every
        // update at or past 60.
        if (progress >= 60) {
            view?.toggleRecButton(false)
            logEvent("premium")
            PreferencesHelperEco.getInstance(context).setCurrentOffer("offer")
            PreferencesHelperEco.getInstance(context).setCurrentSource("record")

        }
    }

    override fun setSoundValue(value: Int) {
        interactor.setSoundValue(value)
    }

    override fun initializeEngine() {
        interactor.initializeEngine()
    }

    private fun getSoundValue() = interactor.getSoundValue()

    override fun onPrivacyPolicyClick() {
        val gdprManager = GDPRManager()
        // A new GDPRManager is made per click and getPrivacyUrl is read twice; the view is shown
        // only when the first read is non-null.
        if (gdprManager.getPrivacyUrl() != null)
            view?.showPrivacyPolicy(gdprManager.getPrivacyUrl())
    }

    override fun onToSClick() {
        val gdprManager = GDPRManager()
        if (gdprManager.getTosUrl() != null)
            view?.showPrivacyPolicy(gdprManager.getTosUrl())
    }
}
