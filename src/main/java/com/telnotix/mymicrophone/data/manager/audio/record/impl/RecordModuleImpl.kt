/*
 * Records a music track and a voice track at once through two MADEngine instances and reports
 * recording progress to a listener on the main thread. initializeRecord builds the engines in a
 * coroutine, making the voice engine on the IO dispatcher and then adding the mic EQ to it.
 * startRecord waits for that coroutine to finish before starting both engines. A main-looper
 * handler then sends the music engine's recording time every 100 ms until stopRecord clears it.
 * Duration and time are read from the music engine only.
 */
package com.telnotix.mymicrophone.data.manager.audio.record.impl

import android.os.Handler
import android.os.Looper
import com.ixtenia.madengine.MADEngine
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect
import com.telnotix.mymicrophone.data.manager.audio.di.SuperpoweredDependencyFactory
import com.telnotix.mymicrophone.data.manager.audio.record.RecordModule
import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordModuleImpl : RecordModule {

    private var recorderVoice: MADEngine? = null
    private var recorderMusic: MADEngine? = null
    private var settingsMic: MAD3BandEQEffect? = null
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private var initializeJob: Job? = null
    private var pendingRecordJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun initializeRecord() {
        // Skips the call if the engines exist or are being built, so repeated calls never create a
        // second set.
        if (recorderVoice != null) return
        if (initializeJob?.isActive == true) return

        initializeJob = scope.launch {
            recorderVoice = withContext(Dispatchers.IO) {
                SuperpoweredDependencyFactory().getMadEngineRecordInstance()
            }
            recorderMusic = SuperpoweredDependencyFactory().getMadEnginePlayerLibraryInstance()
            settingsMic = SuperpoweredDependencyFactory().getMadSettingsMicEffect()
            // The EQ can only be attached once the voice engine exists, which is why this step
            // comes after the IO switch.
            recorderVoice?.addEffect(settingsMic)
        }
    }

    /**
     * Sets the factory's one mic EQ, which initializeRecord adds to the voice engine, so a choice
     * made before the engines exist is kept for them.
     */
    override fun selectMicrophone(settings: Mic) {
        val settingsMic = SuperpoweredDependencyFactory().getMadSettingsMicEffect()
        settingsMic.setGain(MAD3BandEQEffect.BandType.LOW, settings.low)
        settingsMic.setGain(MAD3BandEQEffect.BandType.MID, settings.mid)
        settingsMic.setGain(MAD3BandEQEffect.BandType.HIGH, settings.high)
    }

    override fun startRecord(
        recordProgressUpdateListener: RecordProgressUpdateListener,
        musicPath: String,
        voicePath: String
    ) {
        // Cancelling an earlier deferred start means that several calls made before initialization
        // finishes start recording only once, with the latest paths.
        pendingRecordJob?.cancel()
        pendingRecordJob = null

        val job = initializeJob
        // A null job means initializeRecord was never called; the engines are then null, and
        // launchRecord does nothing.
        if (job != null && !job.isCompleted) {
            // Defer recording until the engines have been initialized
            pendingRecordJob = scope.launch {
                job.join()
                launchRecord(recordProgressUpdateListener, musicPath, voicePath)
            }
        } else {
            launchRecord(recordProgressUpdateListener, musicPath, voicePath)
        }
    }

    private fun launchRecord(
        recordProgressUpdateListener: RecordProgressUpdateListener,
        musicPath: String,
        voicePath: String
    ) {
        recorderMusic?.startRecord(musicPath)
        recorderVoice?.startRecord(voicePath)
        // The null check on handler stops a second start from running a second progress loop.
        if (isRecording() && handler == null) {
            // Reports progress periodically until the handler is cleared
            runnable = object : Runnable {
                override fun run() {
                    recordProgressUpdateListener.onRecordProgressUpdate(
                        getRecordingTime()
                    )
                    // Once stopRecord sets handler to null, this safe call posts nothing, so the
                    // loop ends even if one run was already queued.
                    handler?.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS)
                }
            }
            handler = Handler(Looper.getMainLooper())
            handler?.post(runnable as Runnable)
        }
    }

    override fun stopRecord() {
        pendingRecordJob?.cancel()
        pendingRecordJob = null
        // Callbacks are removed while both fields still hold their values, because nulling them
        // first would leave the queued runnable in place.
        runnable?.let { handler?.removeCallbacks(it) }
        handler = null
        runnable = null
        recorderMusic?.stopRecord()
        recorderVoice?.stopRecord()
    }

    override fun getRecordDuration(): Long {
        return recorderMusic?.getRecordingTime()?.toLong() ?: 0
    }

    override fun isRecording(): Boolean {
        // Because ?: binds tighter than ||, each engine's null result becomes false before the two
        // are combined.
        return recorderMusic?.isRecording() ?: false || recorderVoice?.isRecording() ?: false
    }

    override fun getRecordingTime(): Int {
        return recorderMusic?.getRecordingTime()?.toInt() ?: 0
    }

    companion object {
        /**
         * 100 ms gives about ten progress updates per second.
         */
        private const val PROGRESS_UPDATE_INTERVAL_MS = 100L
    }

}
