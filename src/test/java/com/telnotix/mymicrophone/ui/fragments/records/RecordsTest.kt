/*
 * Robolectric tests for the records panel: ordering, playback and its progress ticks, the swipe
 * options (edit, delete, share, save), the AI voice processing, the in-app review and the rate-us
 * dialog. Takes are made for real with recordTake, which points the engine's mic at a WAV file
 * through a system property, records for some seconds and saves through the app's recordingSaver.
 * openRecords then goes from the launcher, through the offer for a free user, to MainActivity and
 * its records fragment, and stores main, screen and panel; list, row and text need it called
 * first. The AI voice tests use a local voice server, started once for the class, whose URL is
 * passed to the app through the "voice.api.url" property. Playback runs in real time, so idle()
 * sleeps and advances the main looper in step.
 */
package com.telnotix.mymicrophone.ui.fragments.records

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.data.manager.audio.record.FinishedTake
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.testing.VoiceServerProcess
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl.RecordsFragment
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.ui.rateus.RateUsDialogFragment
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The records panel, opened from the main menu on takes recorded through the app's managers. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /**
     * An empty compose rule, used only to control the clock of OfferActivity's compose UI and to
     * click its text node.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Looks the managers up again on every access instead of holding one instance.
     */
    private val managers get() = App.getManagers(app)
    /**
     * Set by openRecords from the launched scenario; any test that uses it must call openRecords
     * first.
     */
    private lateinit var main: MainActivity
    private lateinit var screen: ActivityScenario<MainActivity>
    private lateinit var panel: RecordsFragment
    /**
     * Read through panel on each access, so it fails before openRecords runs.
     */
    private val list get() = panel.requireView().findViewById<RecyclerView>(R.id.libraryRecyclerView)

    @Before
    fun pointAtTheVoiceServer() {
        // Set before every test because the server-error test points the property at a bad path;
        // resetting it here keeps that change out of other tests.
        System.setProperty("voice.api.url", server)
    }

    @Test
    fun theListShowsTakesNewestFirstAndPlayPausesAndClosingStops() {
        val older = recordTake()
        val newer = recordTake(seconds = 2)
        openRecords()
        // Newest first: the take recorded second is row 0.
        assertEquals(listOf(newer, older), (0..1).map { text(it, R.id.record_title_text) })
        // Row 0 shows the two-second take's length.
        assertEquals("00:02", text(0, R.id.record_duration_text))

        val play = row(0).findViewById<ToggleButton>(R.id.record_play_button)
        play.performClick()
        // The row's time text changes from 00:02 to 00:01 as playback advances.
        waitFor { text(0, R.id.record_duration_text) == "00:01" }
        assertTrue(play.isChecked)
        play.performClick()
        assertFalse(managers.audioManager.isPlayingRecordsPlayer())
        assertFalse(play.isChecked)
        // A second and a half passes with playback paused, so any remaining progress tick would
        // change the text.
        idle(1500)
        // The text stays where pause left it, showing that the ticks stopped.
        assertEquals("00:01", text(0, R.id.record_duration_text))

        play.performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        panel.requireView().findViewById<View>(R.id.closeLibraryButton).performClick()
        // Closing removes the fragment from R.id.fragment and stops the records player.
        idle(1000)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fragment) as? RecordsFragment)
        assertFalse(managers.audioManager.isPlayingRecordsPlayer())
    }

    @Test
    fun openingTheListWhileATakePlaysMarksThatTakesRow() {
        recordTake()
        val newer = recordTake(seconds = 6)
        // The newest take plays before the list opens, so the list shows it at row 0 as playing.
        managers.audioManager.playRecordsPlayer(managers.storageManager.getRecordList().single { it.name == newer })
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        openRecords()
        assertEquals(newer, text(0, R.id.record_title_text))
        // Only the playing take's toggle is checked.
        assertEquals(listOf(true, false), (0..1).map { row(it).findViewById<ToggleButton>(R.id.record_play_button).isChecked })
    }

    @Test
    fun scrollingThePlayingRowAwayKeepsItsProgressOffTheRowThatReusesItsView() {
        recordTake(seconds = 6)
        // Duration 59 gives every entry the same resting text, 00:59, which a stray progress write
        // would change.
        val take = managers.storageManager.getRecordList().single().copy(duration = 59)
        managers.storageManager.saveRecord(take)
        // Thirty more entries named Copy 0 to Copy 29 make the list longer than one screen.
        repeat(30) { managers.storageManager.saveRecord(take.copy(id = "", name = "Copy $it")) }
        openRecords()
        val play = row(0).findViewById<ToggleButton>(R.id.record_play_button)
        play.performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        // Scrolls until the playing row's view is shown again for another take.
        val reused = list.findContainingViewHolder(play)!!
        // Scrolls down one row height at a time, at most 40 times, until the playing row's holder
        // is attached again and bound to a later position.
        repeat(40) {
            if (reused.bindingAdapterPosition <= 0 || reused.itemView.parent == null) {
                list.scrollBy(0, reused.itemView.height)
                idle()
            }
        }
        assertTrue(reused.bindingAdapterPosition > 0 && reused.itemView.parent != null)
        // Gives the progress ticks a second and a half to reach the reused view.
        idle(1500)
        // Playback is still running, so the ticks have not stopped.
        assertTrue(managers.audioManager.isPlayingRecordsPlayer())
        // The reused row still shows its own take's length, not the playing take's progress.
        assertEquals("00:59", reused.itemView.findViewById<TextView>(R.id.record_duration_text).text.toString())
    }

    @Test
    fun leavingTheScreenWhileATakePlaysEndsItsProgressTicks() {
        recordTake(seconds = 3)
        openRecords()
        // The presenter's progress ticks, as the main looper's queue lists them.
        val ticks = { StringBuilder().also { out -> Looper.getMainLooper().dump({ out.appendLine(it) }, "") }.contains("RecordsPresenterImpl") }
        row(0).findViewById<View>(R.id.record_play_button).performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        assertTrue(ticks())
        // Closing the scenario destroys the activity while the take plays.
        screen.close()
        idle(1500)
        assertTrue(main.isDestroyed)
        // No presenter message is left queued after destruction.
        assertFalse(ticks())
    }

    @Test
    fun aFinishedRecordAsksForTheInAppReviewAtMostOnceAWeek() {
        recordTake()
        openRecords()
        val prefs = PreferencesHelper.getInstance(app)
        // 0 marks the last request as long ago, so the first finished playback may ask.
        prefs.saveLastReviewRequest(0)
        // Play's review library logs each request (and, without a Play Store here, answers an error).
        val asked = { ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg } }
        val play = row(0).findViewById<ToggleButton>(R.id.record_play_button)
        // Plays the take and waits for its toggle to uncheck, which happens when playback reaches
        // the end.
        val playToTheEnd = {
            play.performClick()
            waitFor { managers.audioManager.isPlayingRecordsPlayer() }
            waitFor { !play.isChecked }
        }
        play.performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        // Nothing is asked while the take plays; the request comes only at the end.
        assertEquals(0L, prefs.lastReviewRequest)
        waitFor { !play.isChecked }
        waitFor { asked() == 1 }
        // The finish stores the time of the request as now.
        assertTrue(System.currentTimeMillis() - prefs.lastReviewRequest < 60_000)
        playToTheEnd()
        idle(500)
        // A second finish within the week asks nothing.
        assertEquals(1, asked())
        // One millisecond more than seven days ago, so the next finish may ask again.
        prefs.saveLastReviewRequest(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7) - 1)
        playToTheEnd()
        waitFor { asked() == 2 }
    }

    @Test
    fun editRenamesTheRecordAndAnEmptyNameKeepsIt() {
        val name = recordTake()
        openRecords()
        // A blank name keeps the old name; a real one replaces it.
        for ((typed, shown) in listOf("  " to name, "My song" to "My song")) {
            swipeAndTap(0, R.id.edit_task)
            // The edit option opens the rename dialog, which Robolectric reports as the latest
            // dialog.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.enterNewNameEditText)!!.setText(typed)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(shown, text(0, R.id.record_title_text))
            // The new name is saved to storage, not only shown in the row.
            assertEquals(shown, managers.storageManager.getRecordList().single().name)
        }
    }

    @Test
    fun deleteAsksThenRemovesThePlayingRecordAndItsFile() {
        recordTake()
        openRecords()
        val record = managers.storageManager.getRecordList().single()
        row(0).findViewById<View>(R.id.record_play_button).performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        // The delete option first asks for confirmation.
        swipeAndTap(0, R.id.delete_task)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Declining keeps the entry.
        assertEquals(1, list.adapter!!.itemCount)
        swipeAndTap(0, R.id.delete_task)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(emptyList<Record>(), managers.storageManager.getRecordList())
        // record.uri is a file path here; confirming deletes the file as well as the entry.
        assertFalse(File(record.uri).exists())
        // Deleting the playing take also stops the player.
        assertFalse(managers.audioManager.isPlayingRecordsPlayer())
    }

    @Test
    fun deletingAnotherTakeWhileOnePlaysStopsPlaybackWithoutLoadingTheDeletedOne() {
        // Recorded first, the older take is row 1.
        val older = recordTake(seconds = 4)
        recordTake()
        openRecords()
        // Plays the older take, then deletes the newer one in row 0.
        row(1).findViewById<View>(R.id.record_play_button).performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        swipeAndTap(0, R.id.delete_task)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        assertEquals(listOf(older), managers.storageManager.getRecordList().map { it.name })
        assertEquals(older, text(0, R.id.record_title_text))
        // Deleting a take that is not playing still stops playback, and the player is left with no
        // selected record.
        assertFalse(managers.audioManager.isPlayingRecordsPlayer())
        assertNull(managers.audioManager.getSelectedRecord())
    }

    @Test
    fun shareOffersTheRecordsFileToOtherApps() {
        recordTake()
        openRecords()
        val record = managers.storageManager.getRecordList().single()
        swipeAndTap(0, R.id.share_task)
        // Share starts a chooser that wraps the send intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/wav", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared stream's bytes equal the record's file.
        assertArrayEquals(File(record.uri).readBytes(), app.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun saveCopiesTheRecordIntoTheMusicCollectionAndSaysSo() {
        recordTake()
        openRecords()
        val record = managers.storageManager.getRecordList().single()
        swipeAndTap(0, R.id.save_task)
        // The copy runs off the main thread; the toast arrives when it is done.
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.record_saved), ShadowToast.getTextOfLatestToast())
        // Robolectric's media provider holds what the app saved.
        val music = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.RELATIVE_PATH)
        app.contentResolver.query(music, columns, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // Exactly one row, named after the record, under the "Music" relative path.
            assertEquals(listOf(1, record.name, "Music"), listOf(it.count, it.getString(1), it.getString(2)))
            val saved = app.contentResolver.openInputStream(ContentUris.withAppendedId(music, it.getLong(0)))!!
            // The saved entry's bytes equal the record's file.
            assertArrayEquals(File(record.uri).readBytes(), saved.readBytes())
        }
    }

    @Test
    fun aiVoiceOfflineShowsTheConnectionDialogAndAFreeUserGetsTheOffer() {
        recordTake()
        openRecords()
        // With the default network inactive, the AI tap opens the no-connection dialog.
        network(online = false)
        row(0).findViewById<View>(R.id.ai_effect).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.no_connection_tv) != null)
        dialog.findViewById<View>(R.id.ok_close_button).performClick()
        assertFalse(dialog.isShowing)

        network(online = true)
        // Clears earlier starts so the check below reads the one started by this tap.
        shadowOf(app).clearNextStartedActivities()
        row(0).findViewById<View>(R.id.ai_effect).performClick()
        val offer = shadowOf(app).nextStartedActivity
        assertEquals(OfferActivity::class.java.name, offer.component?.className)
        // The free user's AI tap opens the offer in its "inner" form.
        assertEquals("inner", offer.getStringExtra("type"))
    }

    @Test
    fun aiVoiceForAPaidUserIsMadeMarkedAndPlayedAndSwitchingItOffPlaysTheOriginal() {
        recordTake()
        openRecords(paid = true)
        network(online = true)
        val ai = row(0).findViewById<View>(R.id.ai_effect)
        ai.performClick()
        idle()
        val overlay = panel.requireView().findViewById<View>(R.id.processing_alert)
        assertEquals(View.VISIBLE, overlay.visibility)
        // Processing talks to the voice server, so the wait allows up to 60 s for the overlay to
        // hide.
        waitFor(60) { overlay.visibility == View.GONE }

        val record = managers.storageManager.getRecordList().single()
        assertTrue(record.isAiActive)
        // The AI voice is stored under filesDir/processed_audio, named after the source voice
        // file.
        assertEquals(File(app.filesDir, "processed_audio/" + File(record.srcVoicePath!!).name).path, record.aiVoicePath)
        assertTrue(File(record.aiRecordPath!!).length() > 0)
        assertTrue(row(0).findViewById<View>(R.id.ai_effect).isSelected)
        // With AI active, play loads the AI track.
        assertEquals(record.aiRecordPath, playedFile(0))

        row(0).findViewById<View>(R.id.ai_effect).performClick()
        waitFor { !managers.storageManager.getRecordList().single().isAiActive }
        assertFalse(row(0).findViewById<View>(R.id.ai_effect).isSelected)
        // Switching AI off makes play load the original file again.
        assertEquals(record.uri, playedFile(0))
    }

    @Test
    fun cancellingTheAiVoiceStopsTheProcessingThatPausedPlayback() {
        recordTake()
        recordTake()
        openRecords(paid = true)
        network(online = true)
        // Plays row 1 first, so the test can check that the AI tap pauses it.
        row(1).findViewById<View>(R.id.record_play_button).performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        row(0).findViewById<View>(R.id.ai_effect).performClick()
        // Only the click's work on the main looper: the processing itself takes a few hundred ms.
        idle()
        // The AI tap paused the playing take.
        assertFalse(managers.audioManager.isPlayingRecordsPlayer())
        val overlay = panel.requireView().findViewById<View>(R.id.processing_alert)
        assertEquals(View.VISIBLE, overlay.visibility)
        panel.requireView().findViewById<View>(R.id.cancel_generation_button).performClick()
        // Cancel hides the overlay at once.
        assertEquals(View.GONE, overlay.visibility)
        idle(5000)
        // Five seconds later no record is marked AI or holds an AI path, so the cancelled work
        // saved nothing.
        assertTrue(managers.storageManager.getRecordList().none { it.isAiActive || it.aiRecordPath != null })
        assertFalse(row(0).findViewById<View>(R.id.ai_effect).isSelected)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun aServerErrorShowsTheErrorDialog() {
        // Points the client at a sub-path of the server that the test expects to answer with an
        // error.
        System.setProperty("voice.api.url", "$server/missing/")
        recordTake()
        openRecords(paid = true)
        network(online = true)
        row(0).findViewById<View>(R.id.ai_effect).performClick()
        idle()
        val overlay = panel.requireView().findViewById<View>(R.id.processing_alert)
        assertEquals(View.VISIBLE, overlay.visibility)
        // Waits up to 60 s for the error dialog, which replaces the overlay.
        waitFor(60) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_close_button) != null)
        assertEquals(View.GONE, overlay.visibility)
        // A failed request leaves the record without AI.
        assertFalse(managers.storageManager.getRecordList().single().isAiActive)
    }

    @Test
    fun rateUsThanksLowRatingsOpensTheStorePageForHighOnesAndLaterCloses() {
        openRecords()
        shadowOf(app).clearNextStartedActivities()
        // The app's store page path, shared by the market and web links below.
        val page = "details?id=${app.packageName}"
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$page"))
        for (stars in listOf(2f, 5f, 0f, 4f)) {
            // The dialog shows once; the test lets it show again.
            PreferencesHelper.getInstance(app).disableShowRateUs(true)
            // Opens the dialog on the activity that openRecords stored.
            RateUsDialogFragment().showIfAllowed(main)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<RatingBar>(R.id.ratingbar).rating = stars
            if (stars == 4f) {
                // No store app on this device, only a browser: the web page opens.
                shadowOf(app).checkActivities(true)
                shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
                    activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
                })
            }
            // A rating above 0 uses rate; 0 stars uses later.
            dialog.findViewById<View>(if (stars > 0) R.id.rate_button else R.id.later_button).performClick()
            assertFalse(dialog.isShowing)
            when (stars) {
                // A low rating starts nothing and only shows the thanks toast.
                2f -> assertEquals(app.getString(R.string.rate_us_message), ShadowToast.getTextOfLatestToast())
                // A high rating opens the store app's page.
                5f -> assertEquals(Uri.parse("market://$page"), shadowOf(app).nextStartedActivity.data)
                // Later starts nothing.
                0f -> assertNull(shadowOf(app).nextStartedActivity)
                // With no store app, the 4-star rating falls back to the web page.
                4f -> assertEquals(web.data, shadowOf(app).nextStartedActivity.data)
            }
        }
        RateUsDialogFragment().showIfAllowed(main)
        // After a rating, without the reset above, no new dialog shows; the latest dialog is still
        // the closed one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Records a take as long as [seconds] (the engine's mic reads a song) and saves it as the app does. */
    private fun recordTake(seconds: Long = 1): String {
        // The engine's mic reads this WAV file instead of a device microphone.
        System.setProperty("madengine.mic.input", File("src/main/res/raw/happy_birthday.wav").absolutePath)
        val audio = managers.audioManager
        val files = managers.fileManager
        // The engine is initialised before recording.
        audio.initializeEngine()
        audio.startRecord(object : RecordProgressUpdateListener {
            override fun onRecordProgressUpdate(progress: Int) {}
        }, files.getMusicPath(), files.getVoicePath())
        // Records in real time until the engine reports at least the requested seconds.
        waitFor { audio.getRecordDuration() >= seconds }
        // The take is built from the file manager's current paths before resetPaths runs.
        val take = FinishedTake(files.getName(), files.getSavePath(), files.getVoicePath(), files.getMusicPath(),
            audio.getRecordDuration(), audio.getPathsMerge(files.getMusicPath(), files.getVoicePath()))
        files.resetPaths()
        audio.stopRecord()
        var saved: Boolean? = null
        // Saving reports through a callback; the wait below blocks until it answers, and the take
        // must save.
        managers.recordingSaver.save(take) { saved = it }
        waitFor { saved != null }
        assertEquals(true, saved)
        // The name is what the row's title shows.
        return take.name
    }

    /** From the launcher (through the offer for a free user) to the main menu, then its records button. */
    private fun openRecords(paid: Boolean = false) {
        // The purchase is stored before launch, so the app starts as a paid user and skips the
        // offer.
        if (paid) runBlocking {
            BridgeStore.getInstance().database.purchaseDataDao().save(BridgeStorePurchaseDataEntity("1month", isBought = true))
        }
        // The microphone is granted, so the main screen opens without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With auto-advance off, the offer's compose clock moves only when the test advances it,
        // here by 500 ms.
        compose.mainClock.autoAdvance = false
        // The launcher activity starts the next screen; the test reads it from Robolectric's
        // queue.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var next = shadowOf(app).nextStartedActivity
        if (next.component?.className == OfferActivity::class.java.name) {
            ActivityScenario.launch<OfferActivity>(next)
            compose.mainClock.advanceTimeBy(500)
            // If the offer has not moved on after 500 ms, the test taps "continue with limited" to
            // move on.
            next = shadowOf(app).nextStartedActivity ?: run {
                compose.onNodeWithText(app.getString(R.string.continue_with_limited)).performClick()
                shadowOf(app).nextStartedActivity
            }
        }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Stores the activity and the scenario for later checks, such as closing.
        screen = ActivityScenario.launch<MainActivity>(next).onActivity { main = it }
        main.findViewById<View>(R.id.record_button).performClick()
        idle()
        // The records button puts RecordsFragment into R.id.fragment; the cast fails if anything
        // else is there.
        panel = main.supportFragmentManager.findFragmentById(R.id.fragment) as RecordsFragment
    }

    private fun network(online: Boolean) {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Offline is a default network marked inactive.
        connectivity.setDefaultNetworkActive(online)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Online also gives the active network Wi-Fi capabilities, since the app checks what kind
        // of network it has.
        if (online) connectivity.setNetworkCapabilities(app.getSystemService(ConnectivityManager::class.java).activeNetwork, wifi)
    }

    /**
     * Fails if the row has no laid-out holder.
     */
    private fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(position: Int, id: Int): String = row(position).findViewById<TextView>(id).text.toString()

    /** The file the records player loads when the row's play button is pressed (then paused again). */
    private fun playedFile(position: Int): String? {
        val play = row(position).findViewById<ToggleButton>(R.id.record_play_button)
        play.performClick()
        waitFor { managers.audioManager.isPlayingRecordsPlayer() }
        val selected = managers.audioManager.getSelectedRecord()!!
        play.performClick()
        // Reports which file the selected record plays: the AI track when AI is active, otherwise
        // the original.
        return if (selected.isAiActive) selected.aiRecordPath else selected.uri
    }

    /** Drags the row left until its options show, then taps [option]. */
    private fun swipeAndTap(position: Int, option: Int) {
        val row = row(position)
        val options = row.findViewById<View>(R.id.rowBG)
        // Starts 10 px from the list's right edge at the row's vertical centre and drags left by
        // the options' width.
        val y = row.top + row.height / 2f
        val x = list.width - 10f
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_MOVE, x - options.width / 2f, y)
        touch(MotionEvent.ACTION_MOVE, x - options.width, y)
        touch(MotionEvent.ACTION_UP, x - options.width, y)
        val target = row.findViewById<View>(option)
        // The target's centre in list coordinates, adding each parent's left offset. For example,
        // a row.left of 0, options.left of 600, target.left of 100 and a width of 80 give 740.
        val tapX = row.left + options.left + target.left + target.width / 2f
        touch(MotionEvent.ACTION_DOWN, tapX, y)
        touch(MotionEvent.ACTION_UP, tapX, y)
        idle()
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down and event times match, so each event is read at the current time.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        // Sent to the list, which routes it to the row and its swipe handling.
        list.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Lets [ms] pass on the wall clock and the main looper's clock alike. */
    private fun idle(ms: Long = 0) {
        // Steps of 10 ms: 1500 ms gives 150 steps. Below 10 ms no step runs and only the final
        // idle does, which runs what is due now.
        repeat((ms / 10).toInt()) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shared wall-clock wait, with this panel's longer default bound of 10 s. */
    private fun waitFor(seconds: Long = 10, done: () -> Boolean) =
        com.telnotix.mymicrophone.testing.waitFor(seconds, done)

    companion object {
        // The voice server's base URL, set before any test runs.
        private lateinit var server: String

        @BeforeClass @JvmStatic
        fun startServer() {
            // One server for the whole class, started before the first test.
            server = VoiceServerProcess.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = VoiceServerProcess.stop()
    }
}
