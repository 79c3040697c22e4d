/*
 * Shows a two-plan subscription offer and sends the user on once premium becomes active. onCreate
 * reads the intent extras to tell a push-launched offer from an in-app one. For push offers it
 * writes the IAP source and place into BridgeStore and logs push-specific analytics;
 * releaseStoreKeys undoes those writes on close or destroy. A lifecycle-bound collector watches
 * premium status, and the Compose UI buys whichever product the shared index selects. A
 * default-network callback, registered from onStart to onStop, reloads billing data when the
 * network becomes validated.
 */
package com.telnotix.mymicrophone.ui.offer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.push.api.Push
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.ui.activity.main.withShortcutSectionOf
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import com.telnotix.mymicrophone.utils.Dialogs
import com.telnotix.mymicrophone.utils.isInternetAvailable
import com.brimetor.ecosystem.data.EVENT_PUSH_IDS
import com.brimetor.ecosystem.data.logEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class OfferActivity : Hilt_OfferActivity() {

    /**
     * Supplies the product list, the premium-status flow, purchase and reload; Hilt fills it
     * during super.onCreate, so it is only usable from onCreate onward.
     */
    @Inject
    lateinit var billingInteractor: BillingContract

    /**
     * Null when the intent has no type extra; in that case events carry a "start_offer" source and
     * the debug push trigger is offered.
     */
    internal var offerType: String? = null
    /**
     * Set only for push-type offers; when present it drives the BridgeStore writes and the
     * push-specific analytics parameters.
     */
    private var pushId: String? = null
    /**
     * Non-null only when pushId is listed in EVENT_PUSH_IDS; it switches push_open logging to the
     * event form and adds event_name to offer params.
     */
    private var eventName: String? = null

    private val connectivityManager: ConnectivityManager?
        by lazy { getSystemService(ConnectivityManager::class.java) }
    /**
     * Last seen validation state, so that the callback reloads only on a false-to-true transition.
     */
    private var wasNetworkValidated = false

    /**
     * True only while this activity's own BridgeStore writes are in place, so the close handler
     * and onDestroy together clear them at most once.
     */
    private var ownsStoreKeys = false

    companion object {
        const val TYPE_KEY = "type"
        const val PUSH_TYPE = "push"
        const val INNER_TYPE = "inner"
        const val PUSH_PLAN_ID_KEY = "push_plan_id"
        const val PRIVACY_URL = "https://studio.example/privacy"
        private const val TOS_URL = "https://studio.example/tos"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        offerType = intent.getStringExtra(TYPE_KEY)
        if (offerType == PUSH_TYPE) {
            // A missing plan id falls back to "promo", so every push-type offer has a pushId.
            pushId = intent.getStringExtra(PUSH_PLAN_ID_KEY) ?: "promo"
        }
        eventName = pushId?.takeIf { it in EVENT_PUSH_IDS }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        pushId?.let {
            BridgeStore.setIapSource("push", false)
            BridgeStore.setIapPlace(it, false)
            ownsStoreKeys = true
            // push_open is logged only on first creation, not when the activity is recreated from
            // saved state, while offer.show is logged on every onCreate.
            if (savedInstanceState == null) logPushOpen(it)
            logEvent("offer.show", pushOfferParams(it))
        } ?: run { logOfferEvent("offer.show") }

        // An enabled callback with an empty handler consumes every back press, so the user leaves
        // only through the close button or premium activation.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // нажатие «Назад» на экране оффера игнорируется
            }
        })

        // repeatOnLifecycle restarts collection each time the activity reaches STARTED and cancels
        // it on stop.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                billingInteractor.isPremiumActivatedFlow().collectLatest { isPremiumActivated ->
                    if (isPremiumActivated) {
                        // Inner offers sit on top of an existing screen and just finish; other
                        // offers open MainActivity and carry the shortcut section over from this
                        // intent.
                        if (offerType == INNER_TYPE) {
                            finish()
                        } else {
                            startActivity(
                                Intent(this@OfferActivity, MainActivity::class.java).withShortcutSectionOf(intent),
                            )
                            finish()
                        }
                    }
                }
            }
        }

        setContent {
            val productsList by billingInteractor.products.collectAsStateWithLifecycle(emptyList())

            // Fixed order: index 0 is "1month" and index 1 is "3monthsub"; an entry stays null
            // until that product appears in the flow.
            val products = listOf(
                productsList.find { it?.id == "1month" },
                productsList.find { it?.id == "3monthsub" },
            )

            // Index of the selected plan, shared by offerOptions and purchase; remember keeps it
            // across recompositions but not across recreation.
            val idx = remember { mutableIntStateOf(0) }
            // Rebuilt when the product list changes, and it reads idx only when invoked. If the
            // selected product has not loaded yet or there is no internet, it shows the connection
            // dialog instead of buying.
            val purchase = remember(products, this) {
                {
                    if (
                        products.getOrNull(idx.intValue) != null &&
                        products.getOrNull(idx.intValue) != null &&
                        isInternetAvailable(this)
                    ) {
                        // The non-null assertion is backed by the getOrNull check above.
                        billingInteractor.purchase(this, products[idx.intValue]!!.id)
                    } else {
                        Dialogs.internetConnection(this).show()
                    }
                }
            }

            // A flag is false when the product is missing or its isTrialAvailable is not true.
            val isThreeTrial = productsList.find { it?.id == "3monthsub" }?.isTrialAvailable == true
            val isMonthTrial = productsList.find { it?.id == "1month" }?.isTrialAvailable == true
            val activeProduct = products.getOrNull(idx.intValue)

            // Each option selects its index and then buys at once; for example, the second option
            // sets idx to 1 and purchases "3monthsub".
            val offerOptions = remember(purchase) {
                buildList {
                    add({ idx.intValue = 0; purchase() })
                    add({ idx.intValue = 1; purchase() })
                }
            }

            OfferScreen(
                isThreeMonthsTrial = isThreeTrial,
                isMonthTrial = isMonthTrial,
                openTou = remember(this) { { openUrl(TOS_URL) } },
                openPrivacy = remember(this) { { openUrl(PRIVACY_URL) } },
                onCloseClick = remember(this) {
                    {
                        if (offerType == INNER_TYPE) {
                            finish()
                        } else {
                            BridgeStore.setIapPlace(null)
                            startActivity(
                                Intent(this, MainActivity::class.java).withShortcutSectionOf(intent),
                            )
                            finish()
                        }
                        // This still runs after finish(), because finish only schedules
                        // destruction.
                        pushId?.let { logEvent("offer.close", pushOfferParams(it)) }
                            ?: logOfferEvent("offer.close")
                        BridgeStore.setIapPlace(null, false)
                        releaseStoreKeys()
                    }
                },
                onBuyClick = purchase,
                activeProduct = activeProduct,
                allProducts = products,
                subscriptionOptions = offerOptions,
                videoUri = getVideoUri(),
                onDebugTriggerPush = if (offerType == null) remember(this) { ::triggerDebugPush } else null,
            )
        }
    }

    /**
     * Failures, such as no activity being able to handle the view intent, are printed and ignored.
     */
    private fun openUrl(url: String) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the BridgeStore keys when the activity is destroyed without the close button, for
     * example after premium activation.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseStoreKeys()
    }

    private fun logOfferEvent(name: String) {
        if (offerType == null) logEvent(name, "source", "start_offer") else logEvent(name)
    }

    /**
     * Without an event name this logs the push id under "push.type"; otherwise it logs an
     * event-type open with the event name instead.
     */
    private fun logPushOpen(id: String) {
        val name = eventName
        if (name == null) {
            logEvent("push_open", "push.type", id)
        } else {
            logEvent("push_open", "type", "event", "event_name", name)
        }
    }

    /**
     * For pushId "promo" with no event name, this yields source=push and place=promo.
     */
    private fun pushOfferParams(id: String): Map<String, String> {
        return buildMap {
            put("source", "push")
            put("place", id)
            eventName?.let { put("event_name", it) }
        }
    }

    private fun releaseStoreKeys() {
        if (!ownsStoreKeys) return
        ownsStoreKeys = false
        BridgeStore.setIapSource(null, false)
        BridgeStore.setIapPlace(null, false)
    }

    /**
     * When notifications are disabled, this shows a toast, opens the app's notification settings
     * and returns without triggering.
     */
    internal fun triggerDebugPush() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            Toast.makeText(this, R.string.push_notifications_disabled, Toast.LENGTH_SHORT).show()
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            try { startActivity(intent) } catch (error: Exception) { error.printStackTrace() }
            return
        }
        Push.debugTrigger("Christmas")
    }

    override fun onStart() {
        super.onStart()
        // Taking the snapshot before registering means that an already validated network does not
        // cause a reload when the first capability callback arrives.
        wasNetworkValidated = isNetworkValidated()
        try {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Network callbacks arrive off the main thread, so the reload is posted with runOnUiThread.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: android.net.NetworkCapabilities,
        ) {
            val validated =
                networkCapabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Going from false to true reloads; going from true to true or from true to false does
            // not.
            val becameValidated = validated && !wasNetworkValidated
            wasNetworkValidated = validated
            if (becameValidated) {
                runOnUiThread {
                    billingInteractor.reload()
                }
            }
        }

        override fun onLost(network: Network) {
            // Resetting here lets the next validated network trigger a reload.
            wasNetworkValidated = false
        }
    }

    /**
     * Returns false whenever the manager, the active network or its capabilities are unavailable.
     */
    private fun isNetworkValidated(): Boolean {
        val manager = connectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun getVideoUri() : Uri {
        // Looks up the raw resource by name at runtime and builds an android.resource URI from its
        // numeric id.
        val resId = resources.getIdentifier("so_back", "raw", packageName)
        val path = "android.resource://$packageName/${resId}"

        return path.toUri()
    }
}
