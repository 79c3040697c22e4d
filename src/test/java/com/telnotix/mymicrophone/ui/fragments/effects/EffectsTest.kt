/*
 * Exercises the effects panel end to end through the app's launcher start. It switches effects
 * from the list and from the switches, drags sliders and swipes preset lists, each time comparing
 * what the views show with the state read back from the engine objects of a
 * SuperpoweredDependencyFactory. A free user walks through the offer screen on every start and
 * sees the offer again on touching a locked effect. buy() stores a bought subscription so the next
 * start() treats the user as paid. Settings must survive start(), which closes every open activity
 * and launches the app anew.
 */
package com.telnotix.mymicrophone.ui.fragments.effects

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.domain.products.BridgeStoreProductType
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.HIGH
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.LOW
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.MID
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.data.manager.audio.di.SuperpoweredDependencyFactory
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.ui.custom.HorizontalSlider
import com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.EffectsFragment
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EffectsTest {
    /**
     * Empty Compose rule: it launches nothing and only drives the offer screen's Compose content
     * inside activities launched here.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val scenarios = mutableListOf<ActivityScenario<*>>()
    private lateinit var panel: EffectsFragment
    /**
     * Every engine value checked below is read through this factory and its player.
     */
    private val fx = SuperpoweredDependencyFactory()
    private val player = fx.getMadPlayerLibraryInstance()

    /** Each slider with the engine value it sets; null where the engine has no such value. */
    private val sliders: List<Pair<Int, (() -> Float)?>> = with(fx) {
        // The eq_300 and eq_800 sliders are both compared with the LOW band gain, and eq_1500 and
        // eq_5000 with MID. The repetitions and flanger time sliders have no engine value here and
        // are only dragged and compared as view values.
        listOf(
            R.id.eq_300_slider to { getMadnBandEQEffect().getGain(LOW) },
            R.id.eq_800_slider to { getMadnBandEQEffect().getGain(LOW) },
            R.id.eq_1500_slider to { getMadnBandEQEffect().getGain(MID) },
            R.id.eq_5000_slider to { getMadnBandEQEffect().getGain(MID) },
            R.id.eq_15000_slider to { getMadnBandEQEffect().getGain(HIGH) },
            R.id.hall_slider to { getMadConcertHallEffect().roomSize },
            R.id.effects_depth_slider to { getMadChoirEffect().depthChoir },
            R.id.effects_frequency_slider to { getMadChoirEffect().frequencyChoir },
            R.id.effects_balance_slider to { getMadChoirEffect().balanceChoir },
            R.id.effects_delay_slider to { getMadEchoEffect().beats },
            R.id.effects_repetitions_slider to null,
            R.id.effects_time_slider to { getMadEchoEffect().decay },
            R.id.effects_balance_echo_slider to { getMadEchoEffect().mix },
            R.id.effects_tonality_slider to { player.pitchShiftCents.toFloat() },
            R.id.effects_distortion_slider to { getMadDistortionEffect().wet },
            R.id.effects_depth_flanger_slider to { getMadFlangerEffect().depth },
            R.id.effects_time_flanger_slider to null,
            R.id.effects_balance_flanger_slider to { getMadFlangerEffect().lfoBeats },
        )
    }
    /**
     * The five EQ sliders and the hall slider: the ones a free user may move.
     */
    private val freeSliders = sliders.take(6)
    /**
     * Same order as the rows of the effects list and engineOn(), so index 2 onward are the paid
     * effects.
     */
    private val switches = listOf(R.id.eq_switch, R.id.hall_switch, R.id.choir_switch, R.id.echo_switch,
        R.id.tonality_switch, R.id.distortion_switch, R.id.flanger_switch)

    @Before
    fun setUp() {
        // The presenter's settings object outlives Robolectric's per-test app and its files.
        PreferencesHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun tappingAnEffectInTheListSwitchesItInTheEngineAndFreeUsersGetTheOfferForAllButTwo() {
        start()
        // EQ on, hall on, EQ off again: only hall stays on.
        tapEffect(0); tapEffect(1); tapEffect(0)
        assertEquals(listOf(false, true, false, false, false, false, false), listed())
        assertEquals(listed(), engineOn())
        // Rows 2 to 6 are locked for a free user. Each tap opens the offer and leaves the effect
        // as it was.
        for (locked in 2..6) {
            tapEffect(locked)
            assertOfferOpened()
        }
        assertEquals(listOf(false, true, false, false, false, false, false), listed())
        assertEquals(listed(), engineOn())

        buy()
        (0..6).forEach(::tapEffect)
        assertEquals(listOf(true, false, true, true, true, true, true), listed())
        // Tonality on shifts the song by the pitch chosen with its slider: none yet.
        assertEquals(listOf(true, false, true, true, false, true, true), engineOn())
    }

    @Test
    fun theSwitchesSwitchEffectsAsTheListShowsKeptAfterARestartAndFreeUsersSwitchOnlyEqAndHall() {
        start()
        // eq_button is tapped to reach the switches and sliders, and tapped again before the list
        // is read.
        click(R.id.eq_button)
        click(R.id.eq_switch); click(R.id.hall_switch)
        // A block view lies over each paid effect's switch; tapping it opens the offer instead of
        // switching.
        for (block in listOf(R.id.block_choir_switch, R.id.block_echo_switch, R.id.block_tonalty_switch,
                R.id.block_distortion_switch, R.id.block_flanger_switch)) {
            click(block)
            assertOfferOpened()
        }
        assertEquals(listOf(true, true, false, false, false, false, false), engineOn())
        click(R.id.eq_button)
        assertEquals(engineOn(), listed())

        buy()
        // The restart after buying must show the free user's choices unchanged.
        start()
        assertEquals(listOf(true, true, false, false, false, false, false), listed())
        click(R.id.eq_button)
        assertEquals(listed(), switched())
        // Moving the tonality slider while its switch is off leaves the pitch shift at 0.
        // Switching tonality on then applies the slider's value, truncated to whole cents.
        val tonality = drag(R.id.effects_tonality_slider, 0.8f)
        assertEquals(0, player.pitchShiftCents)
        // drop(2) leaves choir, echo, tonality, distortion and flanger, all switched on here.
        switches.drop(2).forEach(::click)
        assertEquals(tonality.value.toInt(), player.pitchShiftCents)
        assertEquals(List(7) { true }, engineOn())
        // Switching hall off changes only its own entry.
        click(R.id.hall_switch)
        assertEquals(listOf(true, false, true, true, true, true, true), engineOn())
        assertEquals(engineOn(), switched())
        click(R.id.eq_button)
        assertEquals(engineOn(), listed())
    }

    @Test
    fun eachSliderSetsItsEngineValueAndIsKeptAndFreeUsersGetTheOfferForAllButEqAndHall() {
        start()
        click(R.id.eq_button)
        // The free sliders go to 0.2, 0.24 and so on up to 0.4 of their width, so each ends at a
        // different value.
        freeSliders.forEachIndexed { i, (slider, engine) -> assertReaches(drag(slider, 0.2f + i * 0.04f), engine) }
        for (block in listOf(R.id.block_choir_setting, R.id.block_echo_setting, R.id.block_tonalty_setting,
                R.id.block_distortion_setting, R.id.block_flanger_setting)) {
            click(block)
            assertOfferOpened()
        }
        // Kept so the check after buying and restarting can show that neither changes a value.
        val free = values()

        buy()
        start()
        click(R.id.eq_button)
        assertEquals(free, values())
        // With the paid effects on, each of the twelve remaining sliders is dragged to 0.9, 0.85
        // and so on down to 0.35 of its width.
        switches.drop(2).forEach(::click)
        sliders.drop(6).forEachIndexed { i, (slider, engine) -> assertReaches(drag(slider, 0.9f - i * 0.05f), engine) }
        val paid = values()
        // A plain restart must keep every paid value.
        start()
        assertEquals(paid, values())
    }

    @Test
    fun eachPresetListSetsItsSlidersAndItsLastEntryIsTheCustomSettingThatOtherPresetsKeep() {
        buy()
        start()
        click(R.id.eq_button)
        val storage = App.getManagers(app).storageManager
        // Each entry holds a preset list's view id, its presets from storage, and a reading of the
        // panel's current setting for that effect.
        val lists = listOf(
            Triple(R.id.eq_title_list, storage.getEqSettingList()) { panel.eqCustomSettings },
            Triple(R.id.choir_title_list, storage.getChoirSettingList()) { panel.choirCustomSettings },
            Triple(R.id.echo_title_list, storage.getEchoSettingList()) { panel.echoCustomSettings },
            Triple(R.id.flanger_title_list, storage.getFlangerSettingList()) { panel.flangerCustomSettings },
        )
        // Indices 4, 6, 9 and 15 are eq_15000, choir depth, echo delay and flanger depth: one
        // slider for each list's effect, in the lists' order.
        val firstSliders = listOf(4, 6, 9, 15).map { sliders[it] }
        lists.forEachIndexed { i, (list, presets, shown) ->
            val (slider, engine) = firstSliders[i]
            drag(slider, 0.7f)
            // After the drag, this reading is the custom setting, the list's last entry.
            val custom = shown()
            swipe(list, back = true)
            // One swipe back lands on the entry before the custom one; the slider and the engine
            // follow it.
            assertEquals(presets[presets.size - 2], shown())
            assertReaches(view(slider), engine)
            // Swiping forward again brings back the custom setting as it was dragged.
            swipe(list, back = false)
            assertEquals(custom, shown())
            assertReaches(view(slider), engine)
            // The list is left on the preset before the custom one, which the restart must keep.
            swipe(list, back = true)
        }
        start()
        lists.forEach { (_, presets, shown) -> assertEquals(presets[presets.size - 2], shown()) }
    }

    /** Starts the app from its launcher as Android does and opens the effects panel from the menu. */
    private fun start() {
        // Closes every scenario from the previous start, so only one app instance runs; the stored
        // settings stay.
        scenarios.onEach { it.close() }.clear()
        // With auto-advance off, the Compose clock moves only by the 500 ms advanced below before
        // the continue button is looked up.
        compose.mainClock.autoAdvance = false
        scenarios += ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var next = shadowOf(app).nextStartedActivity
        // A free user's launch starts the offer first; a paid user's launch goes straight on to
        // the main activity.
        if (next.component?.className == OfferActivity::class.java.name) {
            scenarios += ActivityScenario.launch<Activity>(next)
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText(app.getString(R.string.continue_with_limited)).performClick()
            next = shadowOf(app).nextStartedActivity
        }
        lateinit var main: MainActivity
        // onActivity runs the block before returning, so main is set before its button is tapped.
        scenarios += ActivityScenario.launch<MainActivity>(next).onActivity { main = it }
        main.findViewById<View>(R.id.effects_button).performClick()
        idle()
        // The effects panel lives in fragment_menu; the cast fails the test if any other fragment
        // is there.
        panel = main.supportFragmentManager.findFragmentById(R.id.fragment_menu) as EffectsFragment
    }

    /** Paid user: the store stand-in holds a bought subscription. */
    private fun buy() = runBlocking {
        val store = BridgeStore.getInstance()
        store.database.purchaseDataDao().save(BridgeStorePurchaseDataEntity("1month", isBought = true))
        // Waits at most 5 s, throwing on timeout, until the store's products report a bought
        // subscription, so the next start sees the purchase.
        withTimeout(5_000) { store.availableProducts.first { it.any { p -> (p.type as BridgeStoreProductType.Sub).isBought } } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun <V : View> view(id: Int): V = panel.requireView().findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Every tap is followed by a one-second idle of the main looper, so clicks, fragment
        // changes and layout finish before the next check.
        idle()
    }

    private fun assertOfferOpened() =
        assertEquals(OfferActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

    private fun tapEffect(row: Int) {
        // The row must be bound at that position; a missing holder fails the test through !!.
        view<RecyclerView>(R.id.effects_list).findViewHolderForAdapterPosition(row)!!.itemView
            .findViewById<View>(R.id.item_button).performClick()
        idle()
    }

    /** Which effects the list shows on (a row's toggle is checked while its effect is off). */
    private fun listed() = (0..6).map {
        !view<RecyclerView>(R.id.effects_list).findViewHolderForAdapterPosition(it)!!.itemView
            .findViewById<CompoundButton>(R.id.item_button).isChecked
    }

    /**
     * Read in the same order as the list rows and engineOn().
     */
    private fun switched() = switches.map { view<CompoundButton>(it).isChecked }

    /** The engine's state of each effect in the list's order; tonality is on when it shifts the song. */
    private fun engineOn() = with(fx) {
        listOf(getMadnBandEQEffect().enabled, getMadConcertHallEffect().enabled, getMadChoirEffect().enabled,
            getMadEchoEffect().enabled, player.pitchShiftCents != 0, getMadDistortionEffect().enabled,
            getMadFlangerEffect().enabled)
    }

    /**
     * Slider values in the order of sliders, compared across purchases and restarts.
     */
    private fun values() = sliders.map { view<HorizontalSlider>(it.first).value }

    private fun assertReaches(slider: HorizontalSlider, engine: (() -> Float)?) {
        // The pitch shift holds whole cents truncated from the slider value, so tonality may
        // differ by up to one; every other value must match exactly.
        if (engine != null) assertEquals(slider.value, engine(), if (slider.id == R.id.effects_tonality_slider) 1f else 0f)
    }

    /** A finger drag across [view] from x [from] to x [to], held still before it lifts. */
    private fun touch(view: View, from: Float, to: Float) {
        // Event times count from now: down at 0 ms, ten moves 30 ms apart, a still move at 600 ms
        // and the lift at 700 ms. The looper does not run between them. For a drag from x 100 to x
        // 200, the moves land at 110, 120 and so on up to 200.
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, ms: Long, x: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, action, x, view.height / 2f, 0))
        send(MotionEvent.ACTION_DOWN, 0, from)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it * 30L, from + (to - from) * it / 10) }
        send(MotionEvent.ACTION_MOVE, 600, to)
        send(MotionEvent.ACTION_UP, 700, to)
        idle()
    }

    /** Drags a slider's thumb to [at] of its width; returns the slider. */
    private fun drag(id: Int, at: Float): HorizontalSlider =
        view<HorizontalSlider>(id).also { touch(it, it.width * (at - 0.1f), it.width * at) }

    /** Swipes a preset list by one entry, to the previous one when [back]. */
    private fun swipe(id: Int, back: Boolean) {
        val list = view<RecyclerView>(id)
        // The swipe runs between points 10 px inside each side. Back goes left to right, forward
        // right to left.
        val (edge, far) = 10f to list.width - 10f
        if (back) touch(list, edge, far) else touch(list, far, edge)
    }
}
