/*
 * Converts a store product into the app's SubscriptionProduct. A null input or any
 * non-subscription type yields null. A subscription with more than one plan counts as having a
 * trial, and each price is the first pricing phase of a plan picked by the product's request id.
 */
package com.telnotix.mymicrophone.ui.offer.billing_utils

import com.ixtenia.bridgestore.domain.products.BridgeStoreProduct
import com.ixtenia.bridgestore.domain.products.BridgeStoreProductType

fun BridgeStoreProduct?.toSubscriptionProduct(): SubscriptionProduct? {
    if (this == null) return null
    return when (val type = this.type) {
        is BridgeStoreProductType.Sub -> {
            val plans = type.plans
            // A null plan list counts as zero plans, so it never marks a trial.
            val isTrialAvailable = (plans?.size ?: 0) > 1
            val price = when {
                !isTrialAvailable -> plans?.getOrNull(0)?.pricingPhases?.getOrNull(0)?.price
                // With a trial, "3monthsub" and "1month" take the price from the second plan; any
                // other id falls through to the first plan.
                request.id == "3monthsub" -> plans?.getOrNull(
                    index = 1
                )?.pricingPhases?.getOrNull(0)?.price
                request.id == "1month" -> plans?.getOrNull(
                    index = 1
                )?.pricingPhases?.getOrNull(0)?.price
                else -> plans?.getOrNull(0)?.pricingPhases?.getOrNull(0)?.price
            }
            // Only "1month" with a trial gets a sale price, taken from the first plan while its
            // regular price comes from the second.
            val salePrice = if (isTrialAvailable && request.id == "1month") {
                plans?.getOrNull(index = 0)?.pricingPhases?.getOrNull(0)?.price
            } else {
                null
            }
            SubscriptionProduct(
                id = request.id,
                price = price,
                isTrialAvailable = isTrialAvailable,
                salePrice = salePrice
            )
        }
        else -> null
    }
}
