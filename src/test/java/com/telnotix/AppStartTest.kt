/*
 * Drives the app under Robolectric as a user would. One test starts it from the launcher intent,
 * follows each activity it asks Android to start, and checks the offer's plans and the main menu
 * behind it. The other opens MainActivity directly and checks that each menu button shows its
 * panel or view and that Back hides it again. Fragment changes are checked only after the main
 * looper has run the work they post.
 */
package com.telnotix

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.ui.fragments.device.presentation.view.DeviceFragment
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.EffectsFragment
import com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.impl.MainMenuFragment
import com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view.MicrophoneFragment
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.impl.MusicFragment
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl.RecordsFragment
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The Robolectric application: its package manager gives the launcher intent, and its shadow
     * records every activity started.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Launches the activity the app asked Android to start last. */
    private fun <A : Activity> followStart(expected: Class<A>): ActivityScenario<A> {
        // Takes the next intent off the shadow's record; the class check fails the test if the app
        // went to another screen.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(expected.name, intent.component?.className)
        return ActivityScenario.launch(intent)
    }

    @Test
    fun aNewUserLandsOnTheOfferWithTheTwoPlansAndClosingItOpensTheMainMenu() {
        // The offer's slides never stop moving: time moves only when the test says so.
        compose.mainClock.autoAdvance = false
        // Starts whatever activity the manifest marks as launcher; the test then expects it to
        // hand over to OfferActivity.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        followStart(OfferActivity::class.java)
        // Moves the paused clock 500 ms so the offer's first frames exist before its texts are
        // looked up.
        compose.mainClock.advanceTimeBy(500)

        compose.onNodeWithText(app.getString(R.string.one_month)).assertExists()
        compose.onNodeWithText("$9.99").assertExists()
        compose.onNodeWithText(app.getString(R.string.three_months)).assertExists()
        compose.onNodeWithText("$19.99").assertExists()
        // Choosing the limited option must start MainActivity, which followStart below checks.
        compose.onNodeWithText(app.getString(R.string.continue_with_limited)).performClick()

        followStart(MainActivity::class.java).onActivity {
            assertTrue(it.supportFragmentManager.findFragmentById(R.id.fragment) is MainMenuFragment)
        }
    }

    @Test
    fun eachMenuButtonOpensItsPanelAndBackClosesIt() {
        // Each entry holds the button clicked, the container its panel appears in and the fragment
        // class expected there. Records replaces the main fragment, and the device panel has its
        // own container.
        val panels = listOf(
            Triple(R.id.microphone_button, R.id.fragment_menu, MicrophoneFragment::class.java),
            Triple(R.id.music_button, R.id.fragment_menu, MusicFragment::class.java),
            Triple(R.id.effects_button, R.id.fragment_menu, EffectsFragment::class.java),
            Triple(R.id.record_button, R.id.fragment, RecordsFragment::class.java),
            Triple(R.id.bluetooth_button, R.id.fragment_device, DeviceFragment::class.java),
        )
        ActivityScenario.launch(MainActivity::class.java).onActivity { main ->
            val shown = { container: Int -> main.supportFragmentManager.findFragmentById(container) }
            for ((button, container, panel) in panels) {
                main.findViewById<View>(button).performClick()
                // Fragment transactions run on the main looper, so it is drained before the
                // container is looked up.
                ShadowLooper.idleMainLooper()
                assertTrue(panel.simpleName, panel.isInstance(shown(container)))
                main.onBackPressedDispatcher.onBackPressed()
                ShadowLooper.idleMainLooper()
                // The container no longer holds the panel, so Back popped it rather than leaving
                // the activity.
                assertTrue(panel.simpleName, !panel.isInstance(shown(container)))
            }
            for ((button, toggle) in listOf(R.id.volume_button to R.id.volume_view, R.id.settings_button to R.id.settings_view)) {
                main.findViewById<View>(button).performClick()
                // The volume and settings views toggle in place, so their visibility is checked
                // without idling the looper.
                assertEquals(View.VISIBLE, main.findViewById<View>(toggle).visibility)
                main.onBackPressedDispatcher.onBackPressed()
                assertEquals(View.GONE, main.findViewById<View>(toggle).visibility)
            }
            // Every Back press above closed a panel or view, so none of them may have finished the
            // activity.
            assertTrue(!main.isFinishing)
        }
    }
}
