package com.telnotix.mymicrophone.data.manager.audio.record

import android.util.Log
import com.telnotix.mymicrophone.data.manager.audio.AudioManager
import com.telnotix.mymicrophone.data.manager.audio.merge.AudioFileMerger
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.data.model.Record
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Сохраняет завершённый дубль в хранилище или удаляет его файлы.
 */
class RecordingSaver(
    private val audioManager: AudioManager,
    private val storageManager: StorageManager,
) {

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate + SaveErrorHandler()
    )

    /**
     * Сохранить запись. Если рекордеры не остановились, собрать итоговый
     * файл не вышло или хранилище не сохранило запись, файлы дубля удаляются.
     */
    fun save(take: FinishedTake, onDone: (success: Boolean) -> Unit) {
        scope.launch {
            // Merging reads the take's files, so it waits for AudioManager to report recording
            // stopped. If recording has not stopped within the timeout, the take is treated as
            // failed and deleted.
            val stopped = waitForRecordersToStop()
            val merged = if (stopped) {
                withContext(Dispatchers.IO) {
                    AudioFileMerger.merge(take.mergeInputs, take.savePath)
                }
            } else {
                false
            }
            val saved = merged && storageManager.saveRecord(take.toRecord())
            if (!saved) {
                withContext(Dispatchers.IO) { deleteFiles(take) }
            }
            // false covers the timeout, a failed merge and a record the store did not save. If
            // merge or saveRecord throws, onDone is never called and the error is only logged.
            onDone(saved)
        }
    }

    fun discard(take: FinishedTake) {
        scope.launch {
            // The result is ignored, so files are deleted even when recording did not stop in
            // time.
            waitForRecordersToStop()
            withContext(Dispatchers.IO) { deleteFiles(take) }
        }
    }

    /**
     * Ждёт остановки записи не дольше STOP_TIMEOUT_MS; false — если не дождались.
     */
    private suspend fun waitForRecordersToStop(): Boolean {
        // It polls every 50 ms for at most 3000 ms, so about 60 checks.
        val stopped = withTimeoutOrNull(STOP_TIMEOUT_MS) {
            while (audioManager.isRecording()) {
                delay(STOP_POLL_MS)
            }
            true
        }
        if (stopped == null) {
            Log.e(TAG, "рекордеры не остановились за $STOP_TIMEOUT_MS мс")
        }
        return stopped == true
    }

    private fun deleteFiles(take: FinishedTake) {
        // The result of delete is ignored, so missing files are skipped silently.
        listOf(take.savePath, take.voicePath, take.trackPath)
            .forEach { path -> File(path).delete() }
    }

    private fun FinishedTake.toRecord() = Record(
        "",
        name = name,
        uri = savePath,
        duration = duration,
        srcVoicePath = voicePath,
        srcTrackPath = trackPath,
    )

    /** Сбой сохранения не должен ронять приложение — запись просто не появится. */
    private class SaveErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(RecordingSaver.TAG, "запись не сохранена", exception)
        }
    }

    private companion object {
        const val TAG = "RecordingSaver"
        const val STOP_POLL_MS = 50L
        const val STOP_TIMEOUT_MS = 3_000L
    }
}
