/*
 * Singleton glue between the app and the SadManager ad library. initSAdManager must run first: it
 * registers a listener and caches the preferences helper that disableAds and enableAds use to
 * store the purchase flag alongside the ad status. toggleTrial stores a small JSON trial flag in
 * the cross-promo preference storage. The listener ignores every callback except a full-screen
 * content closing, which logs an offer-shown event.
 */
package com.brimetor.mymicrophone.ecosystems

import android.content.Context
import android.util.Log
import android.view.View
import com.eco.analytics.LoggerApi
import com.eco.preferences.PreferenceStorage
import com.eco.sadmanager.SAdManagerListener
import com.eco.sadmanager.SadManager
import com.eco.sadmanager.support.SAdManagerStatus
import com.brimetor.ecosystem.data.logEvent

object AdsHelper {


    private var preferencesEco: PreferencesHelperEco? = null
    private var mSadManagerListener: SAdManagerListener? = null
    private var mLoggerApi: LoggerApi? = null

    fun initSAdManager(context: Context){
        initSadManagerListener(context)
        SadManager.addSAdManagerListener(mSadManagerListener)
        preferencesEco = PreferencesHelperEco.getInstance(context)
    }

    /**
     * Before initSAdManager has run, preferencesEco is null, so only the ad status changes and the
     * purchase flag is not saved.
     */
    fun disableAds() {
        SadManager.setAdStatus(SAdManagerStatus.Nothing)
        preferencesEco?.savePurchase(true)
    }

    fun enableAds() {
        SadManager.setAdStatus(SAdManagerStatus.AllElemets)
        preferencesEco?.savePurchase(false)
    }

    fun toggleTrial(isTrial: Boolean, context: Context) {
        Log.e("Test", "onPurchaseComplete")
        val trial =
            "{\"hasTrial\": $isTrial }"
        PreferenceStorage.putString(
            context,
            PreferenceStorage.CROSSPROMO_FS_ENVIRONMENT,
            "trial", trial)
    }

    private fun initSadManagerListener(context: Context) {
        mSadManagerListener = object : SAdManagerListener {
            override fun contentIsReady(arg0: List<Map<String, Map<String, Any>>>) {}
            override fun rewardedVideoIsReadyToShow() {}
            override fun fullScreenContentWillAppear(arg0: String, arg1: String) {}
            override fun contentViewIsFailedToShow(arg0: String, arg1: RuntimeException) {}
            override fun rewardedVideoWillAppear() {}
            override fun rewardedVideoDidDisappear(arg0: Boolean) {}
            override fun rewardedVideoIsFailedToShow(arg0: RuntimeException) {}
            override fun standardBannerIsReadyToShow(arg0: View, arg1: Map<String, Any>) {}
            override fun standardBannerCloseButtonClicked() {}
            override fun nativeContentIsReadyToShow(arg0: List<String>) {}
            override fun nativeContentWillAppear(arg0: String) {}
            override fun nativeContentNeedClose(arg0: String) {}
            override fun nativeContentDidDisappear(arg0: String) {}
            override fun nativeCloseButtonClicked(arg0: String) {}
            override fun fullScreenContentDidDisappear(type: String) {
                // The start offer is not logged; every other type logs offerShow with the saved
                // source, which is "offer" when none has been set.
                if (type != ("start_offer")) {
                    val currentSource: String =
                        PreferencesHelperEco.getInstance(context).getCurrentSource()!!
                    logEvent(
                        "offerShow",
                        "offerType", "offer", "place", currentSource
                    )
                }
            }
        }
    }
}
