/*
 * Robolectric tests of Push's public API, each starting from Push.init with a non-subscribed user.
 * Launches are simulated by building an Activity, and alarm firing by sending the PendingIntents
 * held by the shadow AlarmManager. Results are read from the notifications posted to the shadow
 * NotificationManager. idle() drains the main looper after every step so that queued work finishes
 * before the assertions run.
 */
package com.ixtenia.push.api

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.ixtenia.push.data.render.ImageLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        Push.init(app, isSubscribed = { false })
        // Drains anything init posted so that each test starts from a settled state.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Titles of all posted notifications, which lets a test compare them against an expected list,
     * including an empty one.
     */
    private fun titles() = shadowOf(manager).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    /** Opens the app and, unless [stay], leaves it; returns the bounds of the launch time. */
    private fun launch(stay: Boolean = false): ClosedRange<Instant> {
        // The clock is not frozen, so the launch time is bracketed between readings taken before
        // and after setup.
        val before = Instant.now()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val after = Instant.now()
        // Pause and stop make the app count as left. With stay=true the activity remains resumed,
        // that is, open.
        if (!stay) activity.pause().stop()
        idle()
        return before..after
    }

    @Test
    fun debugTriggerPutsTheChristmasOfferInTheStatusBar() {
        Push.debugTrigger("Christmas")
        idle()

        // single() also fails if zero or several notifications were posted.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Christmas offer", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Merry Christmas!", shown.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString())
        assertEquals("Sing your carols with every microphone and effect unlocked.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The shadow exposes the Intent stored inside the content PendingIntent.
        val offer = shadowOf(shown.contentIntent).savedIntent
        assertEquals("com.telnotix.mymicrophone.ui.offer.OfferActivity", offer.component?.className)
        assertEquals("push", offer.getStringExtra("type"))
        assertEquals("Christmas", offer.getStringExtra("push_plan_id"))
    }

    @Test
    fun aSquareResourceImageIsCutTo2To1AndTheResourceStaysUsable() {
        val image = runBlocking { ImageLoader.load(app, "res://ic_effects") }!!
        // The width is kept and the height halved to make the 2:1 ratio, so a 48-px square becomes
        // 48 by 24.
        assertEquals(listOf(48, 24), listOf(image.width, image.height))

        val id = app.resources.getIdentifier("ic_effects", "drawable", app.packageName)
        // Checks that the drawable the system hands out for the same resource still has a usable
        // bitmap after loading.
        assertFalse((ContextCompat.getDrawable(app, id) as BitmapDrawable).bitmap.isRecycled)
    }

    @Test
    fun aLaunchPlansTheCatalogAndASubscriberGetsNothing() {
        val launched = launch()

        // Christmas is shown only when triggered; Comeback comes 24 hours after the last launch.
        val planned = Instant.ofEpochMilli(alarms.scheduledAlarms.single().triggerAtMs)
        // The single alarm must fall exactly 24 hours after the bracketed launch. For example, a
        // launch between 10:00:00.000 and 10:00:00.050 requires an alarm in that span on the
        // following day.
        assertTrue(planned.minus(Duration.ofHours(24)) in launched)

        Push.onSubscriptionChanged(true)
        idle()
        // Subscribing cancels what was planned, and the later launch plans nothing new.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        launch()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun aFiredShowIsShownOnceAndNotTwice() {
        launch()
        val alarm = alarms.scheduledAlarms.single()

        alarm.operation!!.send()
        idle()
        assertEquals(listOf("Time to sing"), titles())

        manager.cancelAll()
        // The same PendingIntent, and so the same show, is sent again after the status bar is
        // cleared. It must not be posted a second time.
        alarm.operation!!.send()
        idle()
        assertEquals(emptyList<String>(), titles())
    }

    @Test
    fun theDailyLimitStopsAShowPastIt() {
        launch()
        val comeback = alarms.scheduledAlarms.single()
        Push.debugTrigger("Christmas")
        idle()
        // Clears only the status bar; the Christmas show still counts toward the day's limit.
        manager.cancelAll()

        // The catalog allows one show a day, and Christmas has taken it.
        comeback.operation!!.send()
        idle()
        assertEquals(emptyList<String>(), titles())
    }

    @Test
    fun aShowFiredWhileTheAppIsOpenIsDeferred() {
        launch()
        val comeback = alarms.scheduledAlarms.single()
        // The second launch keeps the app resumed, so it is open when the comeback alarm fires.
        launch(stay = true)

        val fired = Instant.now()
        comeback.operation!!.send()
        idle()
        assertEquals(emptyList<String>(), titles())
        // The deferred show must land 3 hours after the firing, between the send and this check.
        // For example, firing at 12:00:00.000 and checking at 12:00:00.020 gives a window from
        // 15:00:00.000 to 15:00:00.020.
        val window = fired.plus(Duration.ofHours(3))..Instant.now().plus(Duration.ofHours(3))
        // Counted rather than single(), so other alarms may exist; exactly one must fall inside
        // the window.
        assertEquals(1, alarms.scheduledAlarms.count { Instant.ofEpochMilli(it.triggerAtMs) in window })
    }
}
