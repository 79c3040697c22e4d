/*
 * No-op base implementation of the update-check callback and the mock purchase observer, letting a
 * subclass override only the callbacks it needs. Every method here ignores its arguments and does
 * nothing.
 */
package com.brimetor.mymicrophone.ecosystems

import android.app.Activity
import android.content.Intent
import com.eco.sadpurchase.MockPurchaseManagerObserver
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

open class CheckUpdate : CheckUpdateCallBack, MockPurchaseManagerObserver {

    /**
     * Update-check results and store errors from the update SDK are all dropped.
     */
    override fun onUpdateInfo(intent: Intent?) { }
    override fun onMarketInstallInfo(intent: Intent?) { }
    override fun onMarketStoreError(responseCode: Int) { }
    override fun onUpdateStoreError(responseCode: Int) { }

    /**
     * Each purchase request has two overloads, with and without an Activity, and overriding one
     * does not cover the other.
     */
    override fun shouldPurchaseInApp(productInfo: MutableMap<String, Any>?, activity: Activity?) { }
    override fun shouldPurchaseInApp(productInfo: MutableMap<String, Any>?) { }
    override fun shouldPurchaseSubscription(productInfo: MutableMap<String, Any>?, activity: Activity?) { }
    override fun shouldPurchaseSubscription(productInfo: MutableMap<String, Any>?) { }
    override fun shouldRestorePurchases() { }
    override fun inAppPurchaseDidComplete(resultItems: MutableMap<String, Any>?) { }
    override fun restoreDidFailWithError(error: MutableMap<String, Any>?) { }
    override fun inAppRestoreDidComplete(resultItems: MutableMap<String, Any>?) { }
    override fun subscriptionPurchaseDidComplete(resultItems: MutableMap<String, Any>?) { }
    override fun subscriptionRestoreDidComplete(resultItems: MutableMap<String, Any>?) { }
    override fun didUpdateSubscriptions() { }
    override fun didFailToUpdateInAppsAndSubscriptionsWithError(error: MutableMap<String, Any>?) { }
    override fun didUpdateInApps() { }
    /**
     * Offer activity results are also dropped unless a subclass overrides this.
     */
    override fun onOfferActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { }
}
