/*
 * Tests the storage manager across simulated app starts. Each start() builds a new manager over
 * the same files, so a record read back through a second start shows it was written. The tests
 * cover saving, renaming by saving again with the same id, deleting, a save that fails because the
 * files folder is gone, upgrading a store written at schema version 0, and the preset, microphone
 * and song lists.
 */
package com.telnotix.mymicrophone.data.manager.storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.data.manager.storage.factory.StorageManagerFactory
import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageManagerTest {
    private lateinit var context: Application

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
    }

    /** A start of the app: a new StorageManager, and a new Realm over the same files. */
    private fun start() = StorageManagerFactory.createStorageManager(context)

    @Test
    fun aSavedRecordIsListedAfterARestartWithEveryField() {
        val record = Record(
            name = "Take 1", uri = "/files/Record_1.wav", duration = 4200,
            srcVoicePath = "/files/voice_1.wav", srcTrackPath = "/files/music_1.wav",
            aiVoicePath = "/files/processed_audio/voice_1.wav", aiRecordPath = "/files/ai_records/AiRecord_1.wav",
            isAiActive = true
        )
        // The record is given no id; the store assigns one.
        assertTrue(start().saveRecord(record))

        val listed = start().getRecordList().single()
        assertTrue(listed.id.isNotEmpty())
        // Apart from the new id, every field comes back as saved.
        assertEquals(record.copy(id = listed.id), listed)
    }

    @Test
    fun savingAgainWithANewNameRenamesAndDeletingRemovesAndReturnsTheName() {
        val manager = start()
        manager.saveRecord(Record(name = "Take", uri = "/files/Record_2.wav", duration = 1500))
        val saved = manager.getRecordList().single()

        // Saving a record with an existing id replaces it: the list still holds one record, now
        // named Renamed.
        assertTrue(manager.saveRecord(saved.copy(name = "Renamed")))
        assertEquals(listOf(saved.copy(name = "Renamed")), start().getRecordList())

        // Deleting by id returns the removed record's name.
        assertEquals("Renamed", manager.deleteRecord(saved.id))
        assertEquals(emptyList<Record>(), start().getRecordList())
    }

    @Test
    fun aSaveThatCannotBeWrittenIsNotListedAndTheNextSaveIsStored() {
        val manager = start()
        val files = context.filesDir
        val away = File(files.parentFile, "files-away")
        // With the files folder renamed away, the store can't write, so the save returns false.
        assertTrue(files.renameTo(away))
        assertFalse(manager.saveRecord(Record(name = "Lost", uri = "/files/Record_3.wav", duration = 1000)))
        assertTrue(away.renameTo(files))

        // Once the folder is back, the failed save has left nothing, and the same manager still
        // stores the next save.
        assertEquals(emptyList<Record>(), manager.getRecordList())
        assertTrue(manager.saveRecord(Record(name = "Kept", uri = "/files/Record_4.wav", duration = 2000)))
        assertEquals(listOf("Kept"), start().getRecordList().map { it.name })
    }

    @Test
    fun aStoreWrittenAtSchemaVersion0IsMigrated() {
        // The store file is written by hand as a version-0 store. It holds one record with only
        // id, name, path and duration.
        File(context.filesDir, "my_mic.realm").writeText(
            """{"schemaVersion":0,"classes":{"RecordEntity":[
                {"id":"old-1","name":"Old take","path":"/files/Record_0.wav","duration":3000}]}}"""
        )

        // After migration, path becomes the uri and duration is kept. The four strings after
        // duration come back empty and the flag false.
        assertEquals(
            listOf(Record("old-1", "Old take", "/files/Record_0.wav", 3000, "", "", "", "", false)),
            start().getRecordList()
        )
    }

    @Test
    fun presetsMicrophonesAndSongsComeBackAsTheModulesDefineThem() {
        val manager = start()

        val eq = manager.getEqSettingList()
        assertEquals(7, eq.size)
        // Presets are compared by index, so eq[4] is the fifth preset.
        assertEquals(Eq(0.8f, 1.15f, 1.07f, 1.13f, 0.88f), eq[4])
        assertEquals(1.2f, eq[1].fifteenThousandHz)
        val echo = manager.getEchoSettingList()
        assertEquals(listOf(7, 0.5f, 0.6f, 0.7f), listOf(echo.size, echo[1].repetitions, echo[1].time, echo[1].balance))
        val choir = manager.getChoirSettingList()
        assertEquals(listOf(6, 0.6f, 0.2f, 0.7f), listOf(choir.size, choir[3].frequency, choir[3].depth, choir[3].balance))
        val flanger = manager.getFlangerSettingList()
        assertEquals(listOf(5, 0.8f, 0.4f, 1.0f), listOf(flanger.size, flanger[2].depth, flanger[2].time, flanger[2].balance))
        val mics = manager.getMicSettings()
        // A Mic holds low, mid and high gains; the first and last of the six are checked.
        assertEquals(listOf(Mic(0.5f, 1.1f, 0.9f), Mic(1.1f, 1.07f, 1.03f)), listOf(mics.first(), mics.last()))
        assertEquals(6, mics.size)

        val songs = manager.getSongList()
        assertEquals(11, songs.size)
        // Songs keep the order the modules define; the first and last are checked with their
        // resource ids.
        assertEquals(Song("Amazing Grace", R.raw.amazing_grace, "2000"), songs.first())
        assertEquals(
            Song("What Will We Do With a Drunken Sailor?", R.raw.what_will_we_do_with_a_drunken_sailor, "3000"),
            songs.last()
        )
    }
}
