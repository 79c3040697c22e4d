/*
 * Records a real take through Managers, as the main menu does, and checks what recordingSaver does
 * with it. A good take is merged and stored with its paths and duration. A take whose music can't
 * be merged, or whose store can't be written, reports false and leaves none of its files behind.
 */
package com.telnotix.mymicrophone.data.manager.audio.record

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.telnotix.mymicrophone.data.manager.Managers
import com.telnotix.mymicrophone.data.manager.audio.factory.AudioManagerFactory
import com.telnotix.mymicrophone.testing.waitFor
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordingSaverTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var managers: Managers

    @Before
    fun setUp() {
        // Each test gets a new audio manager, and its engine is started before recording.
        AudioManagerFactory.audioManagerImpl = null
        managers = Managers(context)
        managers.audioManager.initializeEngine()
    }

    @Test
    fun aRecordedTakeIsSavedAsARecordThatTheListHolds() {
        val take = recordTake()
        assertEquals(true, save(take))

        // Exactly one record is listed, and it carries the take's name, save path, duration and
        // both source paths.
        val record = managers.storageManager.getRecordList().single()
        assertEquals(
            listOf(take.name, take.savePath, take.duration, take.voicePath, take.trackPath),
            listOf(record.name, record.uri, record.duration, record.srcVoicePath, record.srcTrackPath)
        )
        assertTrue(record.duration >= 1)
        assertTrue(File(record.uri).length() > 0)
    }

    @Test
    fun aTakeThatFailsToMergeOrToBeStoredIsDeletedWithItsFiles() {
        val take = recordTake()
        val dir = context.filesDir
        // Copies of the voice and music files keep a second take mergeable after the first take's
        // music is spoiled below.
        val (voice, music) = listOf(take.voicePath, take.trackPath)
            .map { File(it).copyTo(File(dir, "copy_" + File(it).name)).path }
        val copy = FinishedTake("copy", File(dir, "Record_copy.wav").path, voice, music, take.duration,
            managers.audioManager.getPathsMerge(music, voice))

        // The first take's music is no longer a WAV, so its merge fails.
        File(take.trackPath).writeText("not a WAV file")
        assertEquals(false, save(take))
        assertEquals(emptyList<Any>(), managers.storageManager.getRecordList())

        // The store can't be written (its file is now a folder): the merged take is not kept.
        File(dir, "my_mic.realm").apply { delete(); mkdir() }
        assertEquals(false, save(copy))

        // Both failures deleted the record file and its voice and music sources.
        for (path in listOf(take, copy).flatMap { listOf(it.savePath, it.voicePath, it.trackPath) }) {
            assertFalse(path, File(path).exists())
        }
    }

    /** Records a take of about a second as the main menu does, and captures it before stopping. */
    private fun recordTake(): FinishedTake {
        System.setProperty("madengine.mic.input", File("src/main/res/raw/happy_birthday.wav").absolutePath)
        val audio = managers.audioManager
        val files = managers.fileManager
        audio.startRecord(object : RecordProgressUpdateListener {
            override fun onRecordProgressUpdate(progress: Int) {}
        }, files.getMusicPath(), files.getVoicePath())
        // Waits for a second of recording, so the stored duration is at least 1.
        waitFor { audio.getRecordDuration() >= 1 }
        // Name and paths are taken before resetPaths and stopRecord, so the take holds the ones
        // this recording wrote to.
        val take = FinishedTake(files.getName(), files.getSavePath(), files.getVoicePath(), files.getMusicPath(),
            audio.getRecordDuration(), audio.getPathsMerge(files.getMusicPath(), files.getVoicePath()))
        files.resetPaths()
        audio.stopRecord()
        return take
    }

    private fun save(take: FinishedTake): Boolean {
        var saved: Boolean? = null
        // The saver answers through its callback, and the test waits until the callback has run.
        managers.recordingSaver.save(take) { saved = it }
        waitFor { saved != null }
        return saved!!
    }

}
