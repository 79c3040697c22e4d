/*
 * Stand-in for the maker's billing library (BridgeStore), which can't be had: see README.
 */
package com.ixtenia.bridgestore.domain.products

/** What the app asked the store for: the product's id. */
data class BridgeStoreProductRequest(val id: String)

/** A product the store offers, as its request and its type with the store's state. */
data class BridgeStoreProduct(val request: BridgeStoreProductRequest, val type: BridgeStoreProductType)

data class BridgeStorePricingPhase(val price: String?)

data class BridgeStoreSubPlan(val pricingPhases: List<BridgeStorePricingPhase>)

sealed class BridgeStoreProductType {
    /** A subscription: its plans (a trial or sale plan first, where there is one), bought or not. */
    data class Sub(
        val plans: List<BridgeStoreSubPlan>?,
        val isBought: Boolean,
        val isTrialActive: Boolean,
    ) : BridgeStoreProductType()
}
