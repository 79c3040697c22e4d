/*
 * Checks the billing adapter built over a freshly initialised store: its product flow turns the
 * store's catalog into two subscription entries, and its premium answers, from the direct call and
 * from the flow, depend on whether the purchase table holds a bought row.
 */
package com.telnotix.mymicrophone.ui.offer.billing_utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BridgeBillingImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeBillingImplTest {
    private lateinit var billing: BridgeBillingImpl

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        BridgeStore.init(context)
        billing = BridgeBillingImpl(context, BridgeStore.getInstance())
    }

    @Test
    fun listsTheTwoSubscriptionsAndAnswersNotPremium() = runBlocking {
        // List equality checks order too: one-month at 9.99 with a 4.99 sale price, then three
        // months at 19.99 with none, both offering a trial.
        assertEquals(
            listOf(
                SubscriptionProduct("1month", "$9.99", isTrialAvailable = true, salePrice = "$4.99"),
                SubscriptionProduct("3monthsub", "$19.99", isTrialAvailable = true, salePrice = null),
            ),
            billing.products.first(),
        )
        assertFalse(billing.isPremiumActivated())
        assertFalse(billing.isPremiumActivatedFlow().first())
    }

    @Test
    fun aStoredPurchaseTurnsPremiumOn() = runBlocking {
        BridgeStore.getInstance().database.purchaseDataDao()
            .save(BridgeStorePurchaseDataEntity("3monthsub", isBought = true))

        // Waits up to 5 s for the flow to turn true after the write; the direct call must then
        // agree with it.
        withTimeout(5_000) { billing.isPremiumActivatedFlow().first { it } }
        assertEquals(true, billing.isPremiumActivated())
    }
}
