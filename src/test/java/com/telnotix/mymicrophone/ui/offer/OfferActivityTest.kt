/*
 * Drives the app under Robolectric from its launch intent through the offer screen and on to the
 * main menu, checking the feature slides, plan purchases, link pages, closing when the store
 * reports a purchase, and a hidden swipe gesture. Most tests begin with startOffer, which fires
 * the launcher intent and then uses follow to turn a recorded start request into a live activity.
 * The Compose clock is switched to manual before launch, so animations move only when a test calls
 * advanceTimeBy. Purchase requests are read back from the "BridgeStore" log tag through buys, and
 * store state is changed by writing straight to its purchase and product tables.
 */
package com.telnotix.mymicrophone.ui.offer

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.domain.products.BridgeStoreProductType
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import com.ixtenia.push.api.Push
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.impl.MusicFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OfferActivityTest {
    /**
     * An empty rule because the tests launch activities themselves through ActivityScenario; the
     * rule only finds and drives their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Resolves a string resource in the app context and finds the node showing that exact text;
     * asserting on it fails if several nodes match.
     */
    private val text = { id: Int -> compose.onNodeWithText(app.getString(id)) }
    private val scenarios = mutableListOf<ActivityScenario<*>>()
    /**
     * A lambda, so the DAO is fetched from the store singleton each time it is called rather than
     * when the test class is built.
     */
    private val bought = { BridgeStore.getInstance().database.purchaseDataDao() }

    /** Launches the activity the app asked Android to start last and returns it. */
    private fun <A : Activity> follow(expected: Class<A>): A {
        // Consumes one start request that Robolectric recorded; the assert fails when a different
        // class was started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(expected.name, intent.component?.className)
        lateinit var activity: A
        // onActivity runs before launch returns, so the lateinit is set by the time it is read;
        // the scenario is kept so a test can close it later.
        scenarios += ActivityScenario.launch<A>(intent).onActivity { activity = it }
        return activity
    }

    /** Starts the app from its launcher icon (or a shortcut to [section]) and follows it to the offer. */
    private fun startOffer(section: String? = null): OfferActivity {
        // Must be turned off before the activity first draws, or the clock would run on its own
        // and the slide timing checks below would drift.
        compose.mainClock.autoAdvance = false
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The extra is added even when section is null, with a null value.
        ActivityScenario.launch<Activity>(launch.putExtra("shortcut_section", section))
        return follow(OfferActivity::class.java).also { compose.mainClock.advanceTimeBy(500) }
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertTrue(done())
    }

    private fun buys() = ShadowLog.getLogsForTag("BridgeStore").map { it.msg }.filter { it.startsWith("buy ") }

    @Test
    fun theOfferShowsTheFeaturesTheTrialTheBuyButtonAndTheLinksBehindTheTerms() {
        startOffer()
        val features = listOf(
            R.string.feautre_auto_voice_correction, R.string.your_device_microphone,
            R.string.unlimited_feature, R.string.effects_feature,
        ).map(app::getString)
        // The slides loop on their own through every feature.
        val seen = mutableSetOf<String>()
        // 40 rounds of 250 ms cover 10 s of Compose time; each feature text must be on screen in
        // at least one round, and filterTo collects the ones seen.
        repeat(40) {
            features.filterTo(seen) { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            compose.mainClock.advanceTimeBy(250)
        }
        assertEquals(features.toSet(), seen)
        // The sale label is shown upper-cased, so it is matched by the upper-cased string.
        compose.onNodeWithText(app.getString(R.string.sale_off).uppercase()).assertExists()
        text(R.string.start_trial).assertExists()
        compose.onNodeWithText(app.getString(R.string.so_policy_btn)).assertDoesNotExist()

        text(R.string.subscription_terms).performClick()
        compose.mainClock.advanceTimeBy(500)
        text(R.string.so_policy_btn).assertExists()
        text(R.string.so_terms_btn).assertExists()
        // The literal matches the one-month plan's prices as listed in BridgeBillingImplTest: 4.99
        // sale price, then 9.99.
        compose.onNodeWithText("$4.99 for the first month, then $9.99 a month. Cancel anytime.").assertExists()
    }

    @Test
    fun choosingAPlanAndBuyingHandsItToTheStoreAndOfflineShowsTheNoConnectionDialog() {
        startOffer()
        // A plan card ignores taps within 500 ms of the last; a device is up longer than that.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        text(R.string.three_months).performClick()
        compose.mainClock.advanceTimeBy(1000)
        text(R.string.three_days_for_three).assertExists()
        text(R.string.start_trial).performClick()
        // Counting only lines for the three-month product shows that the card chosen above is the
        // one passed to the store.
        assertEquals(2, buys().count { it.startsWith("buy 3monthsub ") })
        // The stand-in completes no purchase, so the user stays on the offer.
        assertNull(shadowOf(app).nextStartedActivity)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // With no active network the next tap must not reach the store: the total of buy lines
        // stays at 2 and a dialog with the ok/close button shows instead.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        text(R.string.start_trial).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, buys().size)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.ok_close_button) != null)
    }

    @Test
    fun closingFromTheStartOpensTheMenuWithTheShortcutSectionAndBackDoesNothing() {
        val offer = startOffer(section = "MUSIC")
        offer.onBackPressedDispatcher.onBackPressed()
        // Back on the first offer is swallowed, so the activity is not finishing.
        assertFalse(offer.isFinishing)

        text(R.string.continue_with_limited).performClick()
        assertTrue(offer.isFinishing)
        // The "MUSIC" value passed as the shortcut extra has to reach the menu and select
        // MusicFragment in its fragment container.
        val main = follow(MainActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_menu) is MusicFragment)
    }

    @Test
    fun anOfferOpenedFromTheMenuReturnsToIt() {
        startOffer()
        text(R.string.continue_with_limited).performClick()
        val main = follow(MainActivity::class.java)
        ShadowLooper.idleMainLooper()
        // The first kept scenario is the first offer; closing it leaves the menu as the only
        // screen beneath the offer opened next.
        scenarios.first().close()
        shadowOf(app).clearNextStartedActivities() // the menu's notification permission request
        main.findViewById<View>(R.id.removeAdsButton).performClick()

        val inner = follow(OfferActivity::class.java)
        // The offer opened from the menu carries the "inner" type; dismissing it only finishes it,
        // so nothing new is started and the menu below shows again.
        assertEquals("inner", inner.intent.getStringExtra("type"))
        compose.mainClock.advanceTimeBy(500)
        text(R.string.continue_with_limited).performClick()
        assertTrue(inner.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun termsAndPrivacyOpenTheirPages() {
        startOffer()
        text(R.string.subscription_terms).performClick()
        // The links open below the fold: the user scrolls down to them.
        compose.onRoot().performTouchInput { swipeUp() }
        // Two seconds of clock time let the swipe's scroll settle before the links are tapped.
        compose.mainClock.advanceTimeBy(2000)
        val pages = listOf(R.string.so_terms_btn to "https://studio.example/tos", R.string.so_policy_btn to OfferActivity.PRIVACY_URL)
        // Each tap must start exactly the next recorded request: a VIEW intent whose data is that
        // link's page.
        for ((link, url) in pages) {
            text(link).performClick()
            val page = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertEquals(url, page.dataString)
        }
    }

    @Test
    fun theStoreTurningPaidClosesTheOfferIntoTheMenu() {
        val offer = startOffer()
        // The bought row is written straight to the table with no tap on the screen; the offer
        // sees it asynchronously, hence waitUntil, and must then start the menu.
        runBlocking { bought().save(BridgeStorePurchaseDataEntity("1month", isBought = true)) }
        waitUntil { offer.isFinishing }
        follow(MainActivity::class.java)
    }

    @Test
    fun aPaidUserStartsStraightInTheMenuWhichOffersNoPremium() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        Push.debugTrigger("Christmas") // an offer notification shown before the user paid
        // The push is posted in the background, so the test polls until one notification exists.
        waitUntil { notifications.allNotifications.isNotEmpty() }
        // The notification's intent is kept before paying, so it is still there to tap after the
        // purchase.
        val tap = notifications.allNotifications.single().contentIntent
        runBlocking {
            bought().save(BridgeStorePurchaseDataEntity("3monthsub", isBought = true))
            // Waits up to 5 s for the store's product flow to report a bought subscription, so the
            // launch below starts in the paid state.
            withTimeout(5_000) {
                BridgeStore.getInstance().availableProducts.first { list ->
                    list.any { (it.type as BridgeStoreProductType.Sub).isBought }
                }
            }
        }
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = follow(MainActivity::class.java)
        ShadowLooper.idleMainLooper()
        // A paid user goes straight to the menu, where the remove-ads button is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.removeAdsButton).visibility)

        // Paying clears the shown offers, but one shown before a restart outlives it; its tap
        // opens the offer, which takes the user on to one menu.
        tap.send()
        val offer = follow(OfferActivity::class.java)
        waitUntil { offer.isFinishing }
        // Drains every remaining start request until none is left; the only one must be the menu,
        // so the offer opened by the tap starts one menu and no second offer.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component?.className })
    }

    @Test
    fun networkComingBackReloadsTheStore() {
        startOffer()
        // The store has lost its products, as when it could not reach the billing service.
        runBlocking { BridgeStore.getInstance().database.productDao().clear() }
        waitUntil {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodesWithText(app.getString(R.string.one_month)).fetchSemanticsNodes().isEmpty()
        }

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // The first report lacks VALIDATED and the second has it; after these the store must
        // reload, bringing back the one-month card and the three-month 19.99 price.
        for (callback in connectivity.networkCallbacks) callback.onCapabilitiesChanged(network, capabilities)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        for (callback in connectivity.networkCallbacks) callback.onCapabilitiesChanged(network, capabilities)
        ShadowLooper.idleMainLooper()
        compose.mainClock.advanceTimeBy(500)
        text(R.string.one_month).assertExists()
        compose.onNodeWithText("$19.99").assertExists()
    }

    @Test
    fun theCheatSwipesShowTheDebugPushOrTheNotificationSettings() {
        startOffer()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val cheat = {
            compose.onRoot().performTouchInput {
                // Three right swipes then three left swipes, each across the middle 80% of the
                // root's width, form the gesture.
                repeat(3) { swipeRight(left + width * 0.1f, right - width * 0.1f) }
                repeat(3) { swipeLeft(right - width * 0.1f, left + width * 0.1f) }
            }
            ShadowLooper.idleMainLooper()
        }

        // With notifications off, the gesture shows a toast and opens this app's notification
        // settings; with them on, it posts one notification titled "Christmas offer".
        notifications.setNotificationsEnabled(false)
        cheat()
        assertEquals(app.getString(R.string.push_notifications_disabled), ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        notifications.setNotificationsEnabled(true)
        cheat()
        waitUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("Christmas offer", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
