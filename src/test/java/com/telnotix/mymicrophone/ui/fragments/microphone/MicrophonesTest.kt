/*
 * Robolectric UI tests for the microphone-model panel opened from the main activity's menu. They
 * cover the list of models, which rows are locked behind the offer, which model is selected and
 * saved, and the equalizer gains each choice applies. Each test seeds the saved model and the
 * condenser take count through PreferencesHelper before opening the panel, because the panel reads
 * them when it opens. openPanel launches the activity and empties Robolectric's queue of started
 * activities, so startedOffer sees only what the panel's own taps start. Results are read from the
 * highlighted title colour in the list, the saved preference, and the low, mid and high gains read
 * back from the mic effect.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.HIGH
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.LOW
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.MID
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.data.manager.Managers
import com.telnotix.mymicrophone.data.manager.audio.di.SuperpoweredDependencyFactory
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The 800dp tall screen gives the list room to lay out every model's row; row() reads only
 * laid-out holders and its !! fails on any row that is not on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MicrophonesTest {
    /**
     * Robolectric's application, shared by the preferences, the resources and the started-activity
     * queue that the helpers read.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = PreferencesHelper.getInstance(app)
    /**
     * The title array fixes both the number of rows that highlighted() scans and the expected text
     * of each row.
     */
    private val titles = app.resources.getStringArray(R.array.mic_title)
    /**
     * The low, mid and high gains expected on the mic effect once model 1 is in use, in the order
     * micEq returns them.
     */
    private val condenser = listOf(1.1f, 0.8f, 0.7f)

    /** Starts the main activity, taps Microphones in its menu and hands [use] the panel. */
    private fun openPanel(use: (View) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { main ->
            main.findViewById<View>(R.id.microphone_button).performClick()
            // Lets the click's fragment transaction and any posted work run before the panel is
            // looked up.
            settle()
            // Pops every activity started so far, such as one the launch itself may start, so
            // later offer checks cannot pick up a stale entry.
            while (shadowOf(app).nextStartedActivity != null) Unit
            // The panel is the fragment hosted in fragment_menu; requireView() fails if the click
            // did not open it.
            use(main.supportFragmentManager.findFragmentById(R.id.fragment_menu)!!.requireView())
        }
    }

    /**
     * Moves the paused main looper's clock one second ahead and runs every task that falls due in
     * that time, so animations and posted updates finish.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * Throws if the row at position i has no laid-out holder.
     */
    private fun View.row(i: Int) =
        findViewById<RecyclerView>(R.id.microphones_list).findViewHolderForAdapterPosition(i)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.tap(id: Int) = findViewById<View>(id).performClick().also { settle() }
    /**
     * The indices of rows whose title uses the active colour; a correct selection gives exactly
     * one index.
     */
    private fun View.highlighted() = (0 until titles.size).filter {
        row(it).findViewById<TextView>(R.id.item_title).currentTextColor == app.getColor(R.color.title_mic_active)
    }
    /**
     * Reads the gains through a fresh factory each time, so these checks pass only if every
     * factory hands back the effect that the app itself tunes.
     */
    private fun micEq() = SuperpoweredDependencyFactory().getMadSettingsMicEffect().let { eq -> listOf(LOW, MID, HIGH).map { eq.getGain(it) } }
    /**
     * Consumes the next started activity and returns its class name only when its "type" extra is
     * "inner". Any other activity is dropped and reported as null.
     */
    private fun startedOffer() = shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("type") == "inner" }?.component?.className

    @Test
    fun theListShowsEachModelAndAFreeOneTappedIsSelectedSavedAndUsedAgainAfterARestart() {
        // The panel reads these two values when it opens, so they must be set before openPanel.
        prefs.saveMicrophone(0)
        // With the count at 2, model 1 is still free here; the locked-model test uses 3 and
        // expects row 1 to be locked.
        prefs.saveCountCondenserRecording(2)
        openPanel { panel ->
            val descriptions = app.resources.getStringArray(R.array.mic_description)
            for (i in titles.indices) {
                // Row i must show the i-th title and the i-th description, paired, in array order.
                assertEquals(titles[i] to descriptions[i], panel.row(i).text(R.id.item_title) to panel.row(i).text(R.id.item_description))
            }
            // The saved model 0 is the only highlighted row before any tap.
            assertEquals(listOf(0), panel.highlighted())
            panel.row(1).performClick()
            settle()
            assertEquals(listOf(1), panel.highlighted())
            assertEquals(1, prefs.microphone)
            // Selecting model 1 both saves it and retunes the mic effect at once.
            assertEquals(condenser, micEq())

            panel.tap(R.id.close_button)
            val menu = panel.rootView
            menu.findViewById<View>(R.id.microphone_button).performClick()
            settle()
            // After closing and reopening from the same activity, the new panel is fragment_menu's
            // first child and still marks model 1.
            assertEquals(listOf(1), menu.findViewById<ViewGroup>(R.id.fragment_menu).getChildAt(0).highlighted())
        }
        // A fresh activity launch reads model 1 back from the preferences.
        openPanel { panel -> assertEquals(listOf(1), panel.highlighted()) }
        // A new start of the app tunes its recording engine to the saved model again.
        SuperpoweredDependencyFactory().getMadSettingsMicEffect().setGain(LOW, 0f)
        Managers(app)
        assertEquals(condenser, micEq())
    }

    @Test
    fun aLockedModelOpensTheOfferForAFreeUserTheCondenserAfterThreeTakesAndIsSelectedOncePaid() {
        prefs.saveMicrophone(0)
        // At three condenser takes, a free user finds model 1 locked as well, so every row but
        // model 0 is locked.
        prefs.saveCountCondenserRecording(3)
        openPanel { panel ->
            for (i in 1 until titles.size) {
                // Each locked row shows its lock overlay.
                assertEquals(View.VISIBLE, panel.row(i).findViewById<View>(R.id.item_block).visibility)
                panel.row(i).performClick()
                // Each tap on a locked row starts the offer in its "inner" form; startedOffer pops
                // it, so the next row starts from an empty queue.
                assertEquals(OfferActivity::class.java.name, startedOffer())
            }
            // No locked tap changes the selection or the saved model.
            assertEquals(listOf(0), panel.highlighted())
            assertEquals(0, prefs.microphone)
        }
        runBlocking {
            // A stored "1month" purchase marked as bought is what makes the billing side report
            // premium.
            BridgeStore.getInstance().database.purchaseDataDao().save(BridgeStorePurchaseDataEntity("1month", isBought = true))
            // first { it } suspends until the flow emits true, and withTimeout throws if that
            // takes more than 5000 ms, so the later panel sees premium.
            withTimeout(5_000) { (app as App).billingContract.get().isPremiumActivatedFlow().first { it } }
        }
        openPanel { panel ->
            panel.row(5).performClick()
            settle()
            // For a paid user, a locked model's tap starts no offer.
            assertNull(startedOffer())
            assertEquals(listOf(5), panel.highlighted())
            // Model 5 applies its own low, mid and high gains.
            assertEquals(listOf(1.1f, 1.07f, 1.03f), micEq())
        }
    }

    @Test
    fun infoShowsTheGraphWherePreviousAndNextWrapAndSelectAppliesTheShownModelUnderTheSameRule() {
        prefs.saveMicrophone(0)
        // With no condenser takes, model 1 can be selected from the info view, while model 2 still
        // needs the offer.
        prefs.saveCountCondenserRecording(0)
        openPanel { panel ->
            val graphs = App.getManagers(app).microphoneManager.getMicrophoneGraphList()
            val select = panel.findViewById<ToggleButton>(R.id.selected_microphone_button)
            // Reads the pair that the info view shows now: the model's title and its graph bitmap.
            val shown = { panel.text(R.id.title_settings_mic) to (panel.findViewById<ImageView>(R.id.graphic_image).drawable as BitmapDrawable).bitmap }
            panel.tap(R.id.info_button)
            // Info swaps the list for the graph view.
            assertEquals(View.VISIBLE to View.GONE,
                panel.findViewById<View>(R.id.graphic_view).visibility to panel.findViewById<View>(R.id.microphones_list).visibility)
            assertEquals(titles[0] to graphs[0], shown())
            // The toggle is checked because the model shown is the saved one.
            assertTrue(select.isChecked)
            panel.tap(R.id.previous_mic_button)
            // Previous from model 0 wraps to model 5, the last.
            assertEquals(titles[5] to graphs[5], shown())
            panel.tap(R.id.next_mic_button)
            panel.tap(R.id.next_mic_button)
            // Two taps on next go from 5 to 0 and on to 1, wrapping forward.
            assertEquals(titles[1] to graphs[1], shown())
            // The toggle follows the model shown, not the saved one.
            assertTrue(!select.isChecked)

            panel.tap(R.id.selected_microphone_button)
            // Selecting the shown free model 1 checks the toggle and saves it.
            assertEquals(listOf(true, 1), listOf(select.isChecked, prefs.microphone))
            assertEquals(condenser, micEq())
            panel.tap(R.id.next_mic_button)
            panel.tap(R.id.selected_microphone_button)
            // Model 2 is locked for this free user, so selecting it opens the offer.
            assertEquals(OfferActivity::class.java.name, startedOffer())
            // The toggle falls back to unchecked and the saved model stays 1.
            assertEquals(listOf(false, 1), listOf(select.isChecked, prefs.microphone))

            panel.tap(R.id.info_button)
            assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.microphones_list).visibility)
            // Back in the list, the model selected from the info view is the one highlighted.
            assertEquals(listOf(1), panel.highlighted())
        }
    }
}
