/*
 * Holds a product id, its display prices and whether a trial is available.
 */
package com.telnotix.mymicrophone.ui.offer.billing_utils

data class SubscriptionProduct(
    val id: String,
    val price: String?,
    val isTrialAvailable: Boolean,
    val salePrice : String? = null
)
