/*
 * Declares the billing operations: products, trial and premium state as flows, a one-shot premium
 * check, and calls to purchase a product id or reload.
 */
package com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract

import android.app.Activity
import com.telnotix.mymicrophone.ui.offer.billing_utils.SubscriptionProduct
import kotlinx.coroutines.flow.Flow

interface BillingContract {

    val products: Flow<List<SubscriptionProduct>>

    fun isTrialActive(): Flow<Boolean>

    fun isPremiumActivatedFlow(): Flow<Boolean>

    fun isPremiumActivated(): Boolean

    fun purchase(activity: Activity, productId: String)

    fun reload()

}
