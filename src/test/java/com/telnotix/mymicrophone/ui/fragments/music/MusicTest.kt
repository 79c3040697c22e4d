/*
 * Robolectric tests for the music panel opened from the main activity's menu: the song library
 * list, the player's play, pause, previous and next controls, the seek bar, row recycling during
 * playback, and the storage permission request. Playback runs on the app's real audio manager, so
 * the tests mix wall-clock waits (Thread.sleep and waitFor) with idle(), which advances only the
 * main looper's clock. Each test opens the panel through openPanel, which hands the panel to the
 * test with the activity as receiver so the activity's methods can be called directly. The songs
 * are read once from the storage manager and serve as the expected list, in order, for every
 * check.
 */
package com.telnotix.mymicrophone.ui.fragments.music

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.testing.waitFor
import com.telnotix.mymicrophone.ui.fragments.music.interactor.impl.MusicInteractorImpl
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.utils.convertToTimeDuration
import com.telnotix.mymicrophone.utils.createDurationAsString
import java.time.Duration
import kotlin.math.roundToLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The 800dp tall screen lays out enough rows for the library checks; the recycling test overrides
 * it with a shorter screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MusicTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The same audio manager the panel drives; the tests read the library player's state straight
     * from it.
     */
    private val audio = App.getManagers(app).audioManager
    /**
     * The expected library in display order; index i is compared against row i and against the
     * player's selected song.
     */
    private val songs = App.getManagers(app).storageManager.getSongList()

    /**
     * Both permissions are granted before each test so play starts without a prompt; the
     * permission test revokes storage again.
     */
    @Before
    fun grantPermissions() = shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO)

    /** Starts the main activity, taps Music in its menu and hands [use] the panel, paused, with the activity as receiver. */
    private fun openPanel(use: MainActivity.(View) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { main ->
            main.findViewById<View>(R.id.music_button).performClick()
            // Lets the panel's transaction and posted work run before the fragment is looked up.
            idle(1000)
            // The panel is fragment_menu's fragment; requireView() fails if the tap did not open
            // it.
            main.use(main.supportFragmentManager.findFragmentById(R.id.fragment_menu)!!.requireView())
        }
    }

    /**
     * Advances only the main looper's clock and runs the tasks that fall due; the engine's own
     * threads need real time, which Thread.sleep or waitFor supply.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Each tap is followed by a second of looper time so animations and posted UI updates land.
     */
    private fun View.tap(id: Int) = findViewById<View>(id).performClick().also { idle(1000) }
    private fun View.checked(id: Int) = findViewById<ToggleButton>(id).isChecked
    /** True once [song] is loaded (the player has its length: the last song plays on while it loads) and plays. */
    private fun playing(song: Int) = audio.isPlayingLibraryPlayer() && audio.getSelectedSong()?.name == songs[song].name &&
        audio.getDurationLibraryPlayer()?.roundToLong() == songs[song].duration.toLong()

    @Test
    fun theLibraryListsEverySongWithItsDurationAndPlayStartsTheTrackMovesItsTimesAndPausesAgain() {
        openPanel { panel ->
            panel.tap(R.id.library_button)
            assertEquals(View.GONE, panel.findViewById<View>(R.id.music_player).visibility)
            assertEquals(panel.context.getString(R.string.title_library), panel.text(R.id.song_name))
            val list = panel.findViewById<RecyclerView>(R.id.music_song_list)
            // Scrolls the row into view and lets layout run, so the holder exists before it is
            // read.
            val row = { i: Int -> list.scrollToPosition(i); idle(100); list.findViewHolderForAdapterPosition(i)!!.itemView }
            // The library holds 11 songs; the loop below checks each of them by index.
            assertEquals(11, list.adapter!!.itemCount)
            for ((i, song) in songs.withIndex()) {
                assertTrue(song.duration.toInt() > 0)
                // Each row shows its song's name and its duration formatted by
                // convertToTimeDuration.
                assertEquals(song.name to song.duration.convertToTimeDuration(), row(i).text(R.id.item_song_title) to row(i).text(R.id.item_song_position))
            }
            // The songs are 2-3 s long: the track is paused again before it ends.
            row(9).findViewById<View>(R.id.item_play_button).performClick()
            // Waits on the engine in real time until song 9 is loaded and playing.
            waitFor { playing(9) }
            // The playing state reaches the row's toggle through posted work, so the looper runs
            // once more before the check.
            idle(100)
            assertTrue(row(9).checked(R.id.item_play_button))

            // Tapping library again shows the player and hides the list.
            panel.tap(R.id.library_button)
            assertEquals(View.VISIBLE to View.GONE, panel.findViewById<View>(R.id.music_player).visibility to list.visibility)
            assertEquals(songs[9].name, panel.text(R.id.song_name))
            assertTrue(panel.checked(R.id.play_button))
            // One real second lets the track advance; the looper then runs the progress updates.
            Thread.sleep(1000)
            idle(1000)
            val progress = panel.findViewById<SeekBar>(R.id.song_progress).progress
            // Progress is in milliseconds, so after about a second of play it is expected between
            // 1000 and 2500.
            assertTrue("$progress", progress in 1000..2500)
            // Elapsed time shows whole seconds, e.g. a progress of 1400 gives 1.
            assertEquals((progress / 1000).createDurationAsString(), panel.text(R.id.passed_record_duration))
            // Remaining time is the duration minus progress, in whole seconds, e.g. 2600 − 1400 =
            // 1200, which shows as 1.
            assertEquals(((songs[9].duration.toInt() - progress) / 1000).createDurationAsString(), panel.text(R.id.left_record_duration))

            panel.tap(R.id.play_button)
            waitFor { !audio.isPlayingLibraryPlayer() }
            idle(100)
            assertTrue(!panel.checked(R.id.play_button))
            val at = audio.getPositionLibraryPlayer()!!
            Thread.sleep(200)
            // The position is read twice 200 ms apart and must match exactly, which shows the
            // player is paused and not just reporting a stale state.
            assertEquals(at, audio.getPositionLibraryPlayer()!!, 0.0)
        }
    }

    @Test
    fun previousAndNextWrapAroundAndKeepPlayingAndDraggingTheBarSeeks() {
        openPanel { panel ->
            val last = songs.lastIndex
            // Steps forward until the last song is shown.
            while (panel.text(R.id.song_name) != songs[last].name) panel.tap(R.id.next_song_button)
            // Next from the last song wraps to song 0.
            panel.tap(R.id.next_song_button)
            assertEquals(songs[0].name, panel.text(R.id.song_name))
            // Previous from song 0 wraps back to the last song.
            panel.tap(R.id.previous_song_button)
            assertEquals(songs[last].name, panel.text(R.id.song_name))
            // Switching songs while paused does not start playback.
            assertTrue(!audio.isPlayingLibraryPlayer())

            panel.tap(R.id.play_button)
            waitFor { playing(last) }
            // A switch while the play request is open is dropped: the request's answer is posted.
            idle(100)
            panel.tap(R.id.next_song_button)
            // While a song plays, next moves to the following song (wrapping to 0) and keeps
            // playing.
            assertEquals(songs[0].name, panel.text(R.id.song_name))
            waitFor { playing(0) }
            idle(100)
            assertTrue(panel.checked(R.id.play_button))
            panel.tap(R.id.previous_song_button)
            waitFor { playing(last) }

            val bar = panel.findViewById<SeekBar>(R.id.song_progress)
            // x is the middle of the track between the bar's paddings, which maps to half the
            // song's length.
            val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 2f
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
                // Down, move and up at the same point amount to a tap that seeks to that point.
                bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.height / 2f, 0))
            }
            // half is in milliseconds; a second of slack on either side allows for the thumb's
            // rounding.
            val half = songs[last].duration.toInt() / 2
            assertTrue("${bar.progress}", bar.progress in half - 1000..half + 1000)
            // The player's position must be within 300 ms of the bar after the seek.
            assertEquals(bar.progress.toDouble(), audio.getPositionLibraryPlayer()!!, 300.0)
            assertEquals((bar.progress / 1000).createDurationAsString(), panel.text(R.id.passed_record_duration))
            // Pauses again so the engine is quiet when the test ends.
            panel.tap(R.id.play_button)
            waitFor { !audio.isPlayingLibraryPlayer() }
        }
    }

    @Test
    @Config(qualifiers = "h480dp")
    fun aPlayingRowScrolledOutOfSightWritesNoProgressOntoTheRowThatReusesItsView() {
        openPanel { panel ->
            panel.tap(R.id.library_button)
            val list = panel.findViewById<RecyclerView>(R.id.music_song_list)
            val last = songs.lastIndex
            list.scrollToPosition(last)
            idle(100)
            // Plays the last song from its own row.
            list.findViewHolderForAdapterPosition(last)!!.itemView.findViewById<View>(R.id.item_play_button).performClick()
            waitFor { playing(last) }
            // Scrolled up row by row, the last row's view is reused for another song while the
            // track (3 s) still plays; the next position update follows.
            for (i in last - 1 downTo 0) {
                list.scrollToPosition(i)
                idle(100)
            }
            // Gives the player a second of position updates that would hit the reused view.
            idle(1000)
            // The last row is no longer laid out, so its holder has been recycled.
            assertEquals(null, list.findViewHolderForAdapterPosition(last))
            for (child in (0 until list.childCount).map(list::getChildAt)) {
                val i = list.getChildAdapterPosition(child)
                // Every visible row still shows its own song's name and full duration, not the
                // playing track's progress.
                assertEquals(songs[i].name to songs[i].duration.convertToTimeDuration(), child.text(R.id.item_song_title) to child.text(R.id.item_song_position))
            }
        }
    }

    @Test
    fun withTheMicrophoneGrantedBeforeAStorageGrantAloneStartsTheSong() {
        // Only storage is denied; the microphone stays granted from the set-up.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        openPanel { panel ->
            panel.tap(R.id.play_button)
            // this is the activity, whose last permission request Robolectric records.
            val request = shadowOf(this).lastRequestedPermission
            // Since the microphone is already granted, the request asks for storage alone.
            assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
            // Robolectric does not answer the request, so the test grants the permission and then
            // delivers the result itself.
            onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            // The answer alone starts the first song, without a second tap.
            waitFor { playing(0) }
            idle(100)
            assertTrue(panel.checked(R.id.play_button))
            panel.tap(R.id.play_button)
            // Pauses so the engine is quiet when the test ends.
            waitFor { !audio.isPlayingLibraryPlayer() }
        }
    }

    @Test
    fun pauseStopsTheLibrarySongThatPlayStarted() {
        // The interactor is built directly on the managers, with no panel or activity involved.
        val interactor = MusicInteractorImpl(audio, App.getManagers(app).storageManager)
        // The engine is initialised before play, as the panel would do.
        interactor.initializeEngine()
        interactor.play(songs[0])
        waitFor { playing(0) }
        interactor.pause()
        assertTrue(!interactor.isPlaying())
        val at = audio.getPositionLibraryPlayer()!!
        Thread.sleep(200)
        // An exact match 200 ms apart shows that pause really stopped the library player.
        assertEquals(at, audio.getPositionLibraryPlayer()!!, 0.0)
    }
}
