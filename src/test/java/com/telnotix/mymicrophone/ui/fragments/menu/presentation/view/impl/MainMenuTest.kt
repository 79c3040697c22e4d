/*
 * Runs the main menu through full app starts. It covers takes with and without a playing song,
 * refused and failed takes, the free user's time and condenser limits, the power, volume and
 * settings panels, panel overlays across recreation, launcher shortcuts, the holiday overlay and
 * the notification request. start() launches from the launcher or a shortcut and walks a free user
 * through the offer. The tests then tap views, answer permission dialogs by handing results back
 * to the activity, and poll with waitFor for the recorder and the records list.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.impl

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.util.Xml
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import com.telnotix.StartActivity
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.testing.waitFor
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.ui.fragments.device.presentation.view.DeviceFragment
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneFragment
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.impl.MusicFragment
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl.RecordsFragment
import com.telnotix.mymicrophone.ui.holiday.HolidayOverlay
import com.telnotix.mymicrophone.ui.holiday.HolidayParticlesView
import com.telnotix.mymicrophone.ui.holiday.Holidays
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.utils.createDurationAsString
import java.io.File
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Looked up through the app's managers on every access, so checks after a restart see the
     * current objects.
     */
    private val audio get() = App.getManagers(app).audioManager
    /**
     * Re-read on every access, so a waitFor on it sees takes saved meanwhile.
     */
    private val records get() = App.getManagers(app).storageManager.getRecordList()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // The relative path resolves against the working directory, so the test must run from the
        // module's directory where src/main/res exists.
        System.setProperty("madengine.mic.input", File("src/main/res/raw/happy_birthday.wav").absolutePath)
        // Microphone 0 with no condenser takes counted; the condenser test overrides both.
        PreferencesHelper.getInstance(app).run { saveMicrophone(0); saveCountCondenserRecording(0) }
    }

    @After
    fun tearDown() {
        // Restores the real date after tests that fix the holiday date.
        Holidays.today = { LocalDate.now() }
    }

    @Test
    fun aTakeWithAndWithoutASongShowsItsCountingTimeAndIsSavedInTheRecords() {
        start()
        tap(R.id.rec_button)
        answerPermission(granted = true)
        // Once permission is granted, recording starts and its time shows.
        assertEquals(View.VISIBLE, view<View>(R.id.record_duration_text).visibility)
        countToTwoSeconds()
        tap(R.id.rec_button)
        waitFor(10) { view<View>(R.id.record_saved).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, view<View>(R.id.record_duration_text).visibility)
        val take = records.single()
        // Allows 2 to 5 seconds, since the take runs on the wall clock past the two seconds
        // counted.
        assertTrue("${take.duration}", take.duration in 2..5)
        assertTrue(File(take.uri).length() > 0)
        // Opens the records list, whose first row must show the take's duration in the app's own
        // format.
        tap(R.id.record_button)
        val row = view<RecyclerView>(R.id.libraryRecyclerView).getChildAt(0)
        assertEquals(take.duration.toInt().createDurationAsString(), row.findViewById<TextView>(R.id.record_duration_text).text)
        main.onBackPressedDispatcher.onBackPressed()

        // Granted beforehand, so playing music asks for nothing.
        shadowOf(app).grantPermissions(READ_MEDIA_AUDIO)
        tap(R.id.music_button)
        tap(R.id.play_button)
        waitFor(10) { audio.isPlayingLibraryPlayer() }
        tap(R.id.rec_button)
        countToTwoSeconds()
        tap(R.id.rec_button)
        waitFor(10) { records.size == 2 }
        // The second take has a song; the WAV at its srcTrackPath must hold non-silent samples.
        assertTrue(hasSound(records.single { it.uri != take.uri }.srcTrackPath))
    }

    @Test
    fun aDeniedPermissionAShortTakeAndAFailedSaveEachSaySoAndSaveNothing() {
        start()
        tap(R.id.rec_button)
        // A refusal shows the permission toast and unchecks the record button.
        answerPermission(granted = false)
        assertEquals(app.getString(R.string.permission_warning), ShadowToast.getTextOfLatestToast())
        assertFalse(view<CompoundButton>(R.id.rec_button).isChecked)

        tap(R.id.rec_button)
        answerPermission(granted = true)
        waitFor(10) { audio.isRecording() }
        // Stopped as soon as recording starts, the take is too short: it is marked not saved and
        // the warning replaces the time.
        tap(R.id.rec_button)
        assertEquals(View.VISIBLE, view<View>(R.id.record_not_saved).visibility)
        assertEquals(app.getString(R.string.record_not_saved_warning), text(R.id.record_duration_text))

        tap(R.id.rec_button)
        countToTwoSeconds()
        // Puts a directory where the records database file was, so saving the take fails and the
        // fail toast shows.
        File(app.filesDir, "my_mic.realm").apply { delete(); mkdir() }
        tap(R.id.rec_button)
        waitFor(10) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.record_fail_toast) }
        assertEquals(View.INVISIBLE, view<View>(R.id.record_saved).visibility)
    }

    @Test
    fun aFreeUsersTakeStopsByItselfAtSixtySecondsAndIsSaved() {
        start()
        tap(R.id.rec_button)
        answerPermission(granted = true)
        countToTwoSeconds()
        // The engine reports the time of the take to the menu's presenter; 60 s are reported as such.
        val engineListener = MainMenuFragment::class.java.getDeclaredField("presenter")
            .apply { isAccessible = true }.get(menu()) as RecordProgressUpdateListener
        // At 59 seconds the take goes on.
        engineListener.onRecordProgressUpdate(59)
        assertTrue(view<CompoundButton>(R.id.rec_button).isChecked)
        // At 60 the record button unchecks by itself and the take is saved.
        engineListener.onRecordProgressUpdate(60)
        assertFalse(view<CompoundButton>(R.id.rec_button).isChecked)
        waitFor(10) { records.size == 1 }
        assertFalse(audio.isRecording())
    }

    @Test
    fun aFreeUserOnTheCondenserAfterThreeTakesIsSentToTheOffer() {
        // Condenser microphone with two takes already counted: the take below makes three.
        PreferencesHelper.getInstance(app).run { saveMicrophone(1); saveCountCondenserRecording(2) }
        start()
        tap(R.id.rec_button)
        answerPermission(granted = true)
        waitFor(10) { audio.isRecording() }
        tap(R.id.rec_button)
        waitFor(10) { !audio.isRecording() }

        // The next tap sends the user to the offer, finishes the main activity, records nothing
        // and switches back to microphone 0.
        tap(R.id.rec_button)
        assertEquals(OfferActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
        assertFalse(audio.isRecording())
        assertEquals(0, PreferencesHelper.getInstance(app).microphone)
    }

    @Test
    fun powerOnShowsTheVolumeButtonAndPowerOffStopsARunningTake() {
        start()
        assertEquals(View.GONE, view<View>(R.id.volume_button).visibility)
        tap(R.id.power_button)
        assertEquals(View.VISIBLE, view<View>(R.id.volume_button).visibility)

        tap(R.id.rec_button)
        answerPermission(granted = true)
        waitFor(10) { audio.isRecording() }
        // Power off while recording unchecks the record button, stops the recorder and hides the
        // volume button again.
        tap(R.id.power_button)
        assertFalse(view<CompoundButton>(R.id.rec_button).isChecked)
        waitFor(10) { !audio.isRecording() }
        assertEquals(View.GONE, view<View>(R.id.volume_button).visibility)
    }

    @Test
    fun theVolumePanelShowsAndSetsTheMusicVolumeAndSettingsOpenThePrivacyPageAndCloseOnATap() {
        val system = app.getSystemService(AudioManager::class.java)
        // Maximum 25 with the volume at 20, so the bar starts at 20 and a drag to its right edge
        // sets 25.
        shadowOf(system).setStreamMaxVolume(25)
        system.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0)
        start()
        tap(R.id.power_button)
        tap(R.id.volume_button)
        val bar = view<SeekBar>(R.id.volume_seek_bar)
        assertEquals(View.VISIBLE, view<View>(R.id.volume_view).visibility)
        assertEquals(20, bar.progress)
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to bar.width.toFloat(),
                MotionEvent.ACTION_UP to bar.width.toFloat())) {
            // All three events carry time 0; the bar reacts to their positions alone.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        assertEquals(25, bar.progress)
        assertEquals(25, system.getStreamVolume(AudioManager.STREAM_MUSIC))

        // Opening settings hides the volume panel.
        tap(R.id.settings_button)
        assertEquals(View.VISIBLE, view<View>(R.id.settings_view).visibility)
        assertEquals(View.GONE, view<View>(R.id.volume_view).visibility)
        tap(R.id.showPrivacyPolicyButton)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("/privacy", page.data?.path)
        assertEquals("app-vendor.example", page.data?.host)
        // A tap on the menu's background closes the settings and unchecks their button.
        tap(R.id.fragment_main_menu)
        assertEquals(View.GONE, view<View>(R.id.settings_view).visibility)
        assertFalse(view<CompoundButton>(R.id.settings_button).isChecked)
    }

    @Test
    fun backOnTheMenuAloneLeavesTheAppAlsoAfterAPanelClosedItself() {
        start()
        tap(R.id.microphone_button)
        tap(R.id.close_button)
        // One second lets the panel's own close finish before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(main.supportFragmentManager.fragments.none { it is MicrophoneFragment })
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // With no panel open, back finishes the main activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun aPanelAndTheDeviceOverlayStillMakeWayForEachOtherAfterTheScreenTurns() {
        start()
        tap(R.id.microphone_button)
        // recreate() rebuilds the activity as a screen turn does, so main must be fetched again.
        scenario.recreate().onActivity { main = it }
        idle()
        tap(R.id.bluetooth_button)
        // The device overlay replaces the microphone panel opened before the recreation.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_device) is DeviceFragment)
        assertTrue(main.supportFragmentManager.fragments.none { it is MicrophoneFragment })

        scenario.recreate().onActivity { main = it }
        idle()
        tap(R.id.microphone_button)
        // And the microphone panel replaces the device overlay after another one.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_menu) is MicrophoneFragment)
        assertTrue(main.supportFragmentManager.fragments.none { it is DeviceFragment })
    }

    @Test
    fun eachLauncherShortcutOpensItsPanelAfterTheStart() {
        val start = ComponentName(app, StartActivity::class.java)
        // The shortcuts XML is named by StartActivity's android.app.shortcuts meta-data.
        val xml = app.resources.getXml(
            app.packageManager.getActivityInfo(start, PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts"))
        // Walks the parser to END_DOCUMENT and parses each intent tag into an Intent, in file
        // order.
        val shortcuts = generateSequence { xml.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .filter { it == XmlPullParser.START_TAG && xml.name == "intent" }
            .map { Intent.parseIntent(app.resources, xml, Xml.asAttributeSet(xml)) }.toList()
        // Expected panels in the shortcuts' order, with the container each one appears in.
        val panels = listOf(MicrophoneFragment::class.java to R.id.fragment_menu,
            MusicFragment::class.java to R.id.fragment_menu, RecordsFragment::class.java to R.id.fragment)
        assertEquals(panels.size, shortcuts.size)
        // Paid, so no offer comes between the shortcut and its panel.
        becomePaid()
        for ((shortcut, panel) in shortcuts.zip(panels)) {
            assertEquals(start, shortcut.component)
            // Started as a launcher starts a shortcut, clearing any task left by the previous
            // round.
            start(shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            assertTrue(panel.first.isInstance(main.supportFragmentManager.findFragmentById(panel.second)))
        }
    }

    @Test
    fun theHolidayOverlayShowsParticlesInAHolidaysWindowOnlyAndPausesWhileRecording() {
        becomePaid()
        Holidays.today = { LocalDate.of(2026, 12, 25) }
        start()
        // A day in a holiday window shows exactly one particle view.
        assertEquals(1, particleViews())
        tap(R.id.rec_button)
        answerPermission(granted = true)
        waitFor(10) { audio.isRecording() }
        // The overlay pauses while a take runs and resumes once it stops.
        assertTrue(HolidayOverlay.isPaused)
        tap(R.id.rec_button)
        assertFalse(HolidayOverlay.isPaused)

        Holidays.today = { LocalDate.of(2026, 12, 17) }
        start()
        // A day outside every window shows none.
        assertEquals(0, particleViews())
    }

    @Test
    fun aFreeUserIsAskedOnceForNotificationsAndAPaidOneIsNot() {
        start()
        // A free user's first start asks for notifications alone.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Stopping and resuming the activity must not ask again: the last request stays the same
        // object.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        assertSame(asked, shadowOf(main).lastRequestedPermission)

        becomePaid()
        start()
        // After buying, a fresh start asks for nothing.
        assertNull(shadowOf(main).lastRequestedPermission)
    }

    /**
     * Starts the app as Android does, from its launcher icon or a shortcut: a free user closes the
     * offer into the main menu, a paid one lands on it.
     */
    private fun start(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) {
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<Activity>(intent)
        var next = shadowOf(app).nextStartedActivity
        if (next.component?.className == OfferActivity::class.java.name) {
            ActivityScenario.launch<Activity>(next)
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText(app.getString(R.string.continue_with_limited)).performClick()
            next = shadowOf(app).nextStartedActivity
        }
        // Whichever way the start went, it must end by starting the main activity.
        assertEquals(MainActivity::class.java.name, next.component?.className)
        scenario = ActivityScenario.launch(next)
        scenario.onActivity { main = it }
        idle()
        // A free user is asked for notifications first, and answers before using the menu.
        if (shadowOf(main).lastRequestedPermission != null) answerPermission(granted = false)
    }

    private fun becomePaid() = runBlocking {
        BridgeStore.getInstance().database.purchaseDataDao().save(BridgeStorePurchaseDataEntity("1month", isBought = true))
        // Waits at most 5 s, throwing on timeout, until billing reports premium active.
        withTimeout(5_000) { (app as App).billingContract.get().isPremiumActivatedFlow().first { it } }
    }

    /** Answers the system's permission dialog the app opened last, as the user does. */
    private fun answerPermission(granted: Boolean) {
        // The permission dialog is the last activity started for a result; its names come from its
        // extras.
        val dialog = shadowOf(main).nextStartedActivityForResult.intent
        val names = dialog.getStringArrayExtra(PERMISSION_NAMES)!!
        // Granted names are granted in the shadow first, so later permission checks in the app
        // pass.
        if (granted) shadowOf(app).grantPermissions(*names)
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Sends back the result the system dialog gives: the same names with one code each, all
        // granted or all denied.
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { answer }))
        idle()
    }

    /**
     * The menu fragment is found by its tag; the cast fails the test if it is missing.
     */
    private fun menu() = main.supportFragmentManager.findFragmentByTag("main_menu") as MainMenuFragment
    private fun <V : View> view(id: Int): V = main.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Lets the main looper run 100 ms, long enough for a layout pass. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Waits while the take's time shows and counts up to two seconds. */
    private fun countToTwoSeconds() = listOf("00:01", "00:02").forEach { waitFor(10) { text(R.id.record_duration_text) == it } }

    /**
     * Counts only direct children of the content view.
     */
    private fun particleViews() =
        main.findViewById<ViewGroup>(android.R.id.content).children.count { it is HolidayParticlesView }

    /** True when the WAV at [path] (44-byte header) holds any sample that is not silence. */
    private fun hasSound(path: String?) = File(path!!).readBytes().let { it.copyOfRange(44, it.size).any { b -> b != 0.toByte() } }


    companion object {
        /**
         * Extra key read from the permission request and written into its answer.
         */
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    }
}
