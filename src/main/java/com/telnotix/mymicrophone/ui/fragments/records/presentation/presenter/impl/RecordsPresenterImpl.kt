/*
 * Presents the list of recordings, drives playback through the interactor and builds an
 * AI-corrected copy of a recording on demand. Records are shown newest first by the timestamp in
 * their file names, and this ordering is reapplied after every AI toggle. The playback position is
 * polled once a second on the main looper through the shared handler and runnable pair, which
 * setPositionSong starts and stops. AI work runs as coroutines in the presenter's own scope, with
 * one generation job at a time, and onDestroy cancels that scope. prefs stays null until onCreate
 * runs, so the generation counter and the popup flag are used only after it.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.telnotix.mymicrophone.data.manager.audio.merge.AudioFileMerger
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.telnotix.mymicrophone.ui.fragments.records.interactor.RecordsInteractor
import com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter.RecordsPresenter
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.RecordsView
import com.brimetor.ecosystem.data.logEvent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "RecordsPresenter"

class RecordsPresenterImpl(
    private val interactor: RecordsInteractor,
) : BasePresenter<RecordsView>(interactor), RecordsPresenter, CoroutineScope {

    /**
     * The handler and the runnable exist together only while position polling runs; a null handler
     * means no polling.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private var prefs: PreferencesHelper? = null

    /**
     * Logs any exception that a launched coroutine leaves uncaught, instead of letting it reach
     * the thread.
     */
    private val coroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable,
            ) {
                Log.e(TAG, "ИИ-коррекция прервана", exception)
            }
        }

    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others in this scope.
     */
    override val coroutineContext =
        SupervisorJob() + Dispatchers.Main + coroutineExceptionHandler
    private var generationJob: Job? = null

    override fun viewIsReady() {
        val sortedRecords =
            interactor.getRecordList().sortedWith { a, b -> compareValues(extractDate(b), extractDate(a)) }
        view?.setRecordList(sortedRecords)
        logEvent("recordings.open")

        // Если вернулись, а плеер уже работает - восстанавливаем интерфейс
        if (interactor.isPlaying()) {
            setPositionSong(true)
            // indexOf gives -1 when the selected record is not in the sorted list.
            view?.setSelectedRecord(sortedRecords.indexOf(interactor.getSelectedRecord()), interactor.isPlaying())
        }
    }

    private fun extractDate(record: Record): Date? {
        val sdf = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault())
        // Only names of the form Record_dd-MM-yyyy_HH-mm-ss.wav match; any other uri yields null.
        val regex = Regex("Record_(\\d{2}-\\d{2}-\\d{4}_\\d{2}-\\d{2}-\\d{2})\\.wav")
        val match = regex.find(record.uri)
        return match?.groups?.get(1)?.value?.let(sdf::parse)
    }

    override fun initializeEngine() {
        interactor.initializeEngine()
    }

    override fun onAiClick(
        context: Context,
        isChecked: Boolean,
        record: Record,
    ) {
        // Переключатель ИИ: выключение применяется сразу; для включения ИИ-дорожка
        // сначала готовится в фоне (Dispatchers.IO). При неудаче ИИ остаётся
        // выключенным и показывается ошибка сервера.

        // Новое нажатие отменяет предыдущую генерацию
        generationJob?.cancel()
        generationJob =
            launch {
                if (interactor.isPlaying()) {
                    interactor.pausePlaying()
                    setPositionSong(false)
                }
                view?.showProcessingAlert()
                // When isChecked is true, preparation is skipped, so ok is true, isAiActive
                // becomes false and no error appears. When isChecked is false, preparation runs
                // and isAiActive takes its result; a false result also shows the server error
                // dialog.
                val ok =
                    isChecked ||
                        withContext(Dispatchers.IO) { prepareAiRecord(context, record) }
                // ИИ активен, только если его включали и подготовка удалась
                record.isAiActive = ok && !isChecked
                // Saving, refreshing and reloading run on failure too, so the stored flag and the
                // loaded track follow the outcome.
                interactor.saveRecord(record)
                refreshRecordList()
                interactor.loadRecord(record)
                view?.hideProcessingAlert()
                if (!ok) view?.showServerErrorDialog()
            }
    }

    /** true, когда дорожка готова (файлы записаны). false — любой сбой. */
    private suspend fun prepareAiRecord(
        context: Context,
        record: Record,
    ): Boolean {
        // уже подготовлено ранее — мгновенное повторное включение
        if (record.aiRecordPath.exists()) return true
        // Both source paths are required; without either one the AI track cannot be built and the
        // toggle stays off.
        val srcTrackPath = record.srcTrackPath ?: return false
        record.srcVoicePath ?: return false

        // обработка голоса: отмену пробрасываем, прочие ошибки логируем
        if (!record.aiVoicePath.exists()) {
            // The voice is processed once per record: a later call finds aiVoicePath pointing at a
            // non-empty file and skips the server.
            val aiVoiceFile =
                try {
                    interactor.processRecord(record)
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (e: Exception) {
                    Log.e(TAG, "сервер ИИ не ответил", e)
                    // The null makes the elvis below return false.
                    null
                } ?: return false
            record.aiVoicePath = aiVoiceFile.path
            // The counter is incremented and logged only after a successful server response;
            // before onCreate, prefs is null and the event reports 0.
            prefs?.incrementGenerationsCount()
            logEvent(
                "autocorrection",
                "count",
                (prefs?.generationsCount ?: 0).toString(),
            )
        }
        val aiVoicePath = record.aiVoicePath ?: return false

        // сливаем исходную дорожку с обработанным голосом
        val audioDir = File(context.filesDir, "ai_records").apply { mkdirs() }
        // The file name has a precision of one second, taken from createSaveFileName.
        val outputPath = File(audioDir, createSaveFileName()).path
        val merged =
            AudioFileMerger.merge(
                interactor.mergeAiAudio(srcTrackPath, aiVoicePath),
                outputPath,
            )
        // After a failed merge, aiRecordPath keeps its old value. The next toggle therefore passes
        // the cached-track check, reuses the processed voice and tries the merge again.
        if (!merged) return false
        record.aiRecordPath = outputPath
        return true
    }

    /**
     * Null, empty, missing and zero-length files all count as absent, because File.length returns
     * 0 for a file that does not exist.
     */
    private fun String?.exists(): Boolean = !this.isNullOrEmpty() && File(this).length() > 0

    /**
     * On failure, the list on screen is left as it was and the error is only logged.
     */
    private fun refreshRecordList() {
        val sorted =
            try {
                interactor.getRecordList()
                    .sortedWith { a, b -> compareValues(extractDate(b), extractDate(a)) }
            } catch (e: Exception) {
                Log.e(TAG, "список записей не обновлён", e)
                return
            }
        view?.setRecordList(sorted)
    }

    private fun createSaveFileName(): String =
        "AiRecord_" +
            SimpleDateFormat(
                "dd-MM-yyyy_HH-mm-ss",
                Locale.getDefault(),
            ).format(Date()) + ".wav"

    override fun onDestroy() {
        // Cancels the whole scope, including any generation in progress. Coroutines launched
        // afterwards are cancelled at once. The position polling ends with it.
        coroutineContext.cancel()
        setPositionSong(false)
    }

    override fun onCreate(context: Context) {
        prefs = PreferencesHelper(context)

        // The popup appears only while the stored flag is false and at least one record has
        // non-blank source voice and track paths. After it is shown, prefs.showAiPopUp() is
        // called.
        val showAiPopUp = prefs?.isAiPopUpShowed ?: return
        if (!showAiPopUp) {
            val records = interactor.getRecordList()
            if (records.isEmpty()) return

            val hasAiTrack =
                records.any {
                    it.srcVoicePath.isNullOrBlank().not() && it.srcTrackPath.isNullOrBlank().not()
                }

            if (hasAiTrack) {
                view?.showAiPopup()
                prefs?.showAiPopUp()
            }
        }
    }

    /**
     * Cancelling a job that has finished or is absent has no effect.
     */
    override fun cancelGeneration() {
        generationJob?.cancel()
        generationJob = null
    }

    override fun pausePlaying() {
        interactor.pausePlaying()
    }

    override fun deleteRecord(record: Record) {
        // Если идёт воспроизведение - останавливаем его
        if (interactor.isPlaying()) {
            interactor.pausePlaying()
            setPositionSong(false)
        }
        interactor.deleteRecord(record)
        logEvent("recordings.delete", "sc.name", record.name)
    }

    override fun editRecord(
        record: Record,
        name: String,
    ) {
        // Builds a new Record that copies every field except the name. The log event below reports
        // the name from before the edit.
        interactor.editRecord(
            Record(
                id = record.id,
                name = name,
                uri = record.uri,
                duration = record.duration,
                srcVoicePath = record.srcVoicePath,
                srcTrackPath = record.srcTrackPath,
                aiVoicePath = record.aiVoicePath,
                aiRecordPath = record.aiRecordPath,
                isAiActive = record.isAiActive,
            ),
        )
        logEvent("recordings.edit", "sc.name", record.name)
    }

    override fun onRecordClick(record: Record) {
        // Only a click on the playing record pauses; any other starts one, which may still be
        // loading in the background when play returns.
        val pausing = interactor.isPlaying() && record == interactor.getSelectedRecord()
        interactor.play(record)
        // While polling already runs, setPositionSong(true) does nothing, so switching tracks
        // keeps the same runnable and its started flag.
        setPositionSong(!pausing)
        logEvent("recordings.play", "sc.name", record.name)
    }

    private fun setPositionSong(play: Boolean) {
        if (play) {
            if (handler == null) {
                runnable =
                    object : Runnable {
                        // Guards against a record that is still loading: the end-of-playback
                        // branch runs only after playback has been seen at least once.
                        private var started = false

                        override fun run() {
                            view?.let { currentView ->
                                currentView.setSongPosition(interactor.getPosition()!!.toLong())
                                if (interactor.isPlaying()) {
                                    started = true
                                } else if (started) {
                                    // Played to its end: the next play starts it again, the
                                    // review is asked for and the polling ends.
                                    currentView.setSongStop()
                                    interactor.getSelectedRecord()?.let { interactor.loadRecord(it) }
                                    currentView.showRateUs()
                                    setPositionSong(false)
                                }
                            }
                            // Reposts every 1000 ms until setPositionSong(false) removes it.
                            handler?.postDelayed(this, 1000)
                        }
                    }
                // Posted with zero delay, so the first position update comes on the next pass of
                // the main loop.
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed(runnable!!, 0)
            }
        } else {
            // When no polling exists, the safe call skips removeCallbacks and does not evaluate
            // its runnable argument.
            handler?.removeCallbacks(runnable!!)
            // Clearing the handler stops the repost at the end of run, which goes through
            // handler?. It also lets the next start create a new runnable with started reset.
            handler = null
        }
    }

    override fun getRecordList(): List<Record> = interactor.getRecordList()
}
