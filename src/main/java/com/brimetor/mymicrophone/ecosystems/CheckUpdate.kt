package com.brimetor.mymicrophone.ecosystems

import android.app.Activity
import android.content.Intent
import com.eco.sadpurchase.MockPurchaseManagerObserver
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

/**
 * Empty implementation of both callback interfaces. It is open so that a subclass overrides only
 * the events it needs.
 */
open class CheckUpdate : CheckUpdateCallBack, MockPurchaseManagerObserver {

    /**
     * Update-check results are ignored.
     */
    override fun onUpdateInfo(p0: Intent?) { }
    override fun onMarketInstallInfo(p0: Intent?) { }
    override fun onMarketStoreError(p0: Int) { }
    override fun onUpdateStoreError(p0: Int) { }

    /**
     * Purchase, restore and subscription events are all ignored here.
     */
    override fun shouldPurchaseInApp(p0: MutableMap<String, Any>?, p1: Activity?) { }
    override fun shouldPurchaseInApp(p0: MutableMap<String, Any>?) { }
    override fun shouldPurchaseSubscription(p0: MutableMap<String, Any>?, p1: Activity?) { }
    override fun shouldPurchaseSubscription(p0: MutableMap<String, Any>?) { }
    override fun shouldRestorePurchases() { }
    override fun inAppPurchaseDidComplete(p0: MutableMap<String, Any>?) { }
    override fun restoreDidFailWithError(p0: MutableMap<String, Any>?) { }
    override fun inAppRestoreDidComplete(p0: MutableMap<String, Any>?) { }
    override fun subscriptionPurchaseDidComplete(p0: MutableMap<String, Any>?) { }
    override fun subscriptionRestoreDidComplete(p0: MutableMap<String, Any>?) { }
    override fun didUpdateSubscriptions() { }
    override fun didFailToUpdateInAppsAndSubscriptionsWithError(p0: MutableMap<String, Any>?) { }
    override fun didUpdateInApps() { }
    override fun onOfferActivityResult(p0: Int, p1: Int, p2: Intent?) { }
}
