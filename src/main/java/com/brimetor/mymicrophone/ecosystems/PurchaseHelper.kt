/*
 * Links a purchase-manager observer with the HMS in-app purchase client and the HMS app update
 * client, and turns their results into ad toggling and payment callbacks. `initPurchaseManager`
 * must run first, because it fills the `lateinit` activity, preferences and manager fields that
 * every later call reads. It fetches the two subscription products and hands their names and
 * prices to the manager, then starts an update check whose answer comes back through
 * `onUpdateInfo`. A buy request from the manager stores the product id in preferences, launches
 * checkout with `REQUEST_CODE`, and `onOfferActivityResult` reports the outcome back to the
 * manager as a map keyed by that id.
 */
package com.brimetor.mymicrophone.ecosystems

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import com.eco.sadpurchase.MockPurchaseManager
import com.brimetor.ecosystem.data.logEvent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.api.client.Status
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import java.io.Serializable
import java.lang.ref.WeakReference
import org.json.JSONException

/**
 * Being a `CheckUpdate` lets this object be passed both as the update-check callback and as the
 * purchase manager's observer.
 */
object PurchaseHelper : CheckUpdate() {

    // Ads Manager Purchase
    private lateinit var mMockPurchaseManager: MockPurchaseManager
    // Request code of the purchase flow
    private const val REQUEST_CODE = 4002
    // Preferences
    private lateinit var preferencesHelperEco: PreferencesHelperEco
    // Tag
    private const val TAG = "AdsHelper"
    // Activity
    private lateinit var activity: Activity



    /**
     * Calling this again replaces the stored activity and calls `addObserver` once more. Any
     * method that reads the `lateinit` fields before the first call throws
     * `UninitializedPropertyAccessException`.
     */
    fun initPurchaseManager(activity: Activity) {
        this.activity = activity
        AdsHelper.initSAdManager(activity)
        preferencesHelperEco = PreferencesHelperEco.getInstance(activity)
        // Ads Manager
        mMockPurchaseManager = (MockPurchaseManager.getInstance() as MockPurchaseManager).also {
            it.addObserver(this)
        }
        // check update
        weakMainActivity = WeakReference(activity)
        loadProducts(activity)
        checkUpdate(activity)
    }

    // Callback
    interface OnPaymentListener {
        fun successPayment()
        fun failurePayment()
    }
    interface IsTrialListener {
        fun isTrial(isTrial: Boolean)
    }

    /**
     * Only one listener is held at a time: setting a new one replaces the old one, and all success
     * and failure paths below use `?.`, so a null listener is simply skipped.
     */
    private var onPayment : OnPaymentListener? = null

    // Navigation Listener
    fun setOnPayment(onPaymentListener: OnPaymentListener) {
        onPayment = onPaymentListener
    }
    fun removeOnPayment() {
        onPayment = null
    }

    // Usage check trial period
    fun checkTrial(isTrialListener: IsTrialListener) {
        AdsHelper.toggleTrial(false, activity)
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq).addOnSuccessListener { result ->
            Log.e(TAG, "checkTrial -> Did update result: $result")
            Log.e(TAG, "checkTrial -> Did update result: ${result!!.inAppPurchaseDataList.size}")
            isTrialListener.isTrial(result.inAppPurchaseDataList.size == 0)
        }
    }

    /**
     * **********************************************************************************************************************************************************************************************************
     * Update
     *
     */

    private var apkUpgradeInfo: ApkUpgradeInfo? = null

    /**
     * A weak reference, because this singleton outlives any single activity.
     */
    private var weakMainActivity: WeakReference<Activity>? = null

    private fun checkUpdate(activity: Activity) {
        val client = JosApps.getAppUpdateClient(activity)
        client.checkAppUpdate(activity, this)
    }

    /**
     * Needs `apkUpgradeInfo` to be set first, which `onUpdateInfo` does. The dialog is shown on
     * the strong `activity` field, not on the weak one.
     */
    private fun checkUpdatePop() {
        val client = JosApps.getAppUpdateClient(activity)
        client.showUpdateDialog(activity, apkUpgradeInfo, false)
        Log.i(TAG, "checkUpdatePop success")
    }

    /**
     * The dialog is shown only when the extra really is an `ApkUpgradeInfo` and the activity has
     * not been collected; any other case only writes a log line.
     */
    override fun onUpdateInfo(intent: Intent?) {
        val mainActivity: Activity? = weakMainActivity?.get()
        val info: Serializable? = intent?.getSerializableExtra("updatesdk_update_info")
        Log.i(TAG, "There is a new update -> info -> $info")
        if (info is ApkUpgradeInfo && mainActivity != null) {
            Log.i(TAG, "There is a new update")
            apkUpgradeInfo = info
            checkUpdatePop()
        }
    }

    /**
     * **********************************************************************************************************************************************************************************************************
     * Pay Product Subscription
     *
     */

    fun getAllProducts() : Task<ProductInfoResult> {
        // Sends the same two-product subscription request as `loadProducts`, but returns the task
        // so the caller can attach its own listeners.
        return Iap.getIapClient(this.activity).obtainProductInfo(createProductInfoReq())
    }

    private fun loadProducts(activity: Activity) {
        Iap.getIapClient(activity).obtainProductInfo(createProductInfoReq()).addOnSuccessListener { result ->
            Log.e(TAG, "RESULT: $result")
            Log.e(TAG, "RESULTS LIST: ${result.productInfoList.size}")
            // You should save the details info, in order to reuse the data for other tasks.
            if (result != null) {
                // The manager gets the product list only when it is non-empty; an empty result
                // changes nothing.
                if (!result.productInfoList.isNullOrEmpty()) {
                    setSubscriptions(result)
                    for (product in result.productInfoList) {
                        Log.e(TAG, "Product: ${product.productName}")
                        Log.e(TAG, "Product: ${product.productId}")
                        Log.e(TAG, "Product sale price: ${product.subSpecialPrice}")
                        Log.e(TAG, "Product original local price: ${product.price}")
                    }
                }
            }
        }.addOnFailureListener { error ->
            Log.e(TAG, error.message.toString())
            // `ORDER_HWID_NOT_LOGIN` is singled out so the log shows when the user is not signed
            // in; every failure path only logs.
            if (error is IapApiException) {
                if (error.statusCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                    Log.e(TAG, "Please sign in to the app with a HUAWEI ID.")
                } else {
                    Log.e(TAG, "Err else: ${error.message}")
                }
            } else {
                Log.e(TAG, "Err: ${error.message}")
            }
        }
    }

    /**
     * Both ids are asked for under the subscription price type; they are the same keys that
     * `subscriptionPurchaseDidComplete` later looks up.
     */
    private fun createProductInfoReq(): ProductInfoReq {
        val req = ProductInfoReq()
        val ids: MutableList<String> = ArrayList()
        req.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        ids.add("1motrialsale")
        ids.add("1mo")
        req.productIds = ids
        return req
    }

    /**
     * `setSubscriptions` runs inside the loop with the list as it grows. For two products it is
     * called twice: first with one map, then with both. Each map holds `"name"` (the product id)
     * and `"price"`.
     */
    private fun setSubscriptions(productInfoResult: ProductInfoResult) {
        val items = mutableListOf<HashMap<String, String?>>()
        productInfoResult.productInfoList.forEach {
            val map = HashMap<String, String?>()
            map["name"] = it.productId
            map["price"] = it.price
            items.add(map)
            mMockPurchaseManager.setSubscriptions(items)
        }
    }

    /**
     * On success, a status that has a resolution opens the checkout screen, and its result arrives
     * in `onOfferActivityResult`. Without a resolution, nothing is shown to the user. On failure,
     * the exception message is shown as a toast.
     */
    fun gotoPay(activity: Activity, productId: String) {
        val task = Iap.getIapClient(activity).createPurchaseIntent(createPurchaseIntentReq(productId))
        task.addOnSuccessListener { result: PurchaseIntentResult? ->
            // Obtain the execution result.
            Log.i(TAG, "createPurchaseIntent, onSuccess")
            if (result == null) {
                Log.e(TAG, "result is null")
                return@addOnSuccessListener
            }
            val status: Status? = result.status
            if (status == null) {
                Log.e(TAG, "status is null")
                return@addOnSuccessListener
            }
            if (status.hasResolution()) {
                try {
                    status.startResolutionForResult(activity, REQUEST_CODE)
                } catch (exp: IntentSender.SendIntentException) {
                    Log.e(TAG, exp.message.toString())
                }
            } else {
                Log.e(TAG, "intent is null")
            }
        }.addOnFailureListener { exception ->
            Log.e(TAG, exception.message.toString())
            Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
            if (exception is IapApiException) {
                Log.e(TAG, "createPurchaseIntent, returnCode: ${exception.statusCode}")
            }
        }
    }

    /**
     * The request carries the product id, the subscription price type and a fixed developer
     * payload.
     */
    private fun createPurchaseIntentReq(productId: String): PurchaseIntentReq {
        val req = PurchaseIntentReq()
        req.productId = productId
        req.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        req.developerPayload = "test"
        return req
    }

    /**
     * **********************************************************************************************************************************************************************************************************
     * Ads Manager Purchase
     *
     */

    override fun shouldPurchaseSubscription(productInfo: MutableMap<String, Any>?, activity: Activity?) {
        Log.e(TAG, "shouldPurchaseSubscription() with a")
        // The id is read from the `"name"` key that `setSubscriptions` wrote. It is saved in
        // preferences so that `onOfferActivityResult` can tell which product the checkout belonged
        // to. `activity!!` throws if the manager passes null.
        val id = productInfo?.get("name")
        preferencesHelperEco.currentPurchase = id.toString()
        gotoPay(activity!!, id.toString())
        // Only the `"1mo"` product logs the `IAP.buy` offer event.
        if (id == "1mo") {
            logEvent("IAP.buy", "offerType", "offer")
        }
    }

    override fun onOfferActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Any other request code is ignored.
            REQUEST_CODE -> {
                Log.e(TAG, "onActivityResult()")
                if (data == null) {
                    Log.e(TAG, "data is null")
                    return
                }
                // Obtain the payment result from the returned Intent.
                val purchaseResultInfo: PurchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data)
                Log.e(TAG, "INFO: " + purchaseResultInfo.inAppPurchaseData)
                // Return codes other than the three handled below produce no report to the
                // manager.
                when (purchaseResultInfo.returnCode) {
                    OrderStatusCode.ORDER_STATE_CANCEL -> {
                        // User cancel payment.
                        Log.e(TAG, "Cancel purchase")
                        Log.e(TAG, "Cancel status: ${purchaseResultInfo.returnCode}")
                        // The error ids are 1 for a cancel, and 6 for a failed purchase or a
                        // product already owned. `currentPurchase!!`, `currentOffer!!` and
                        // `currentSource!!` throw if those preferences were never set.
                        errorPurchase(1, purchaseResultInfo.errMsg, preferencesHelperEco.currentPurchase!!)
                        logEvent("IAP.buy.cancel", "offerType", PreferencesHelperEco.getInstance(activity).currentOffer!!, "place", PreferencesHelperEco.getInstance(activity).currentSource!!)
                    }
                    OrderStatusCode.ORDER_STATE_FAILED, OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                        Log.e(TAG, "FAILED or OWNER")
                        errorPurchase(6, purchaseResultInfo.errMsg, preferencesHelperEco.currentPurchase!!)
                        logEvent("IAP.buy.error", "offerType", PreferencesHelperEco.getInstance(activity).currentOffer!!, "place", PreferencesHelperEco.getInstance(activity).currentSource!!)
                    }
                    OrderStatusCode.ORDER_STATE_SUCCESS -> {
                        // The user has paid successfully, grant permissions.
                        successPurchase(preferencesHelperEco.currentPurchase!!)
                        AdsHelper.disableAds()
                        logEvent("IAP.buy.success", "offerType", PreferencesHelperEco.getInstance(activity).currentOffer!!, "place", PreferencesHelperEco.getInstance(activity).currentSource!!)
                    }
                }
            }
        }
    }

    /**
     * Works out subscription status from the owned-purchase list. An empty list enables ads and
     * reports failure; a null list or a failed query does nothing beyond logging.
     */
    override fun didUpdateSubscriptions() {
        Log.e(TAG, "didUpdateSubscriptions()")

        // Captured by the listener: it ends up holding the `isSubValid` of the last entry parsed
        // before the loop stops.
        var isPurchase = false

        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq).addOnSuccessListener { result ->
            Log.e(TAG, "Did update result: $result")

            if (result?.inAppPurchaseDataList != null) {
                Log.e(TAG, "inAppPurchaseDataList.size = ${result.inAppPurchaseDataList.size}")
                val inAppPurchaseDataList = result.inAppPurchaseDataList

                if (inAppPurchaseDataList.size == 0) {
                    // No owned subscriptions
                    AdsHelper.enableAds()
                    onPayment?.failurePayment()
                } else {
                    for (inAppPurchaseDataStr in inAppPurchaseDataList) {
                        try {
                            val inAppPurchaseData = InAppPurchaseData(inAppPurchaseDataStr)
                            val purchaseState: Int = inAppPurchaseData.purchaseState
                            isPurchase = inAppPurchaseData.isSubValid
                            Log.e(TAG, "PURCHASE STATE: $purchaseState")
                            Log.e(TAG, "IS SUB VALID: $isPurchase")
                            // Example: for the entries [valid, invalid, valid], the loop stops at
                            // the second one, leaving `isPurchase` false.
                            if (!isPurchase) {
                                // Stop at the first invalid subscription
                                break
                            }
                        } catch (e: JSONException) {
                            // A parse failure enables ads but does not stop the loop, and
                            // `isPurchase` keeps its earlier value. If every entry fails to parse,
                            // it stays false.
                            AdsHelper.enableAds()
                        }
                    }

                    Log.e(TAG, "isPurchase: $isPurchase")

                    if (isPurchase) {
                        AdsHelper.disableAds()
                        onPayment?.successPayment()
                        Log.e(TAG, "isPurchase: AdsHelper.disableAds()")
                    } else {
                        AdsHelper.enableAds()
                        onPayment?.failurePayment()
                        Log.e(TAG, "isPurchase: AdsHelper.enableAds()")
                    }
                }
            }
        }.addOnFailureListener { error ->
            // Process the logic of querying failure.
            if (error is IapApiException) {
                Log.e(TAG, "API Exception: ${(error).localizedMessage}")
            }else {
                Log.e(TAG, "Else: ${error.localizedMessage}")
            }
        }
    }

    /**
     * Expects values keyed by product id, each one a map with a `"success"` entry. The trial id is
     * checked before `"1mo"`. Example: `{"1mo": {"success": false}}` reaches the failure branch.
     * If a value is not a `HashMap`, the cast throws, the exception is swallowed, and neither ads
     * nor the listener are touched.
     */
    override fun subscriptionPurchaseDidComplete(resultItems: Map<String, Any>?) {
        Log.e(TAG, "subscriptionPurchaseDidComplete(${resultItems ?: "map is null"})")
        try {
            val resultTrial = resultItems?.get("1motrialsale")
            val resultSub = resultItems?.get("1mo")
            Log.e(TAG, "MAP: $resultItems")
            if (resultTrial != null && (resultTrial as HashMap<*, *>)["success"] == true) {
                Log.e(TAG, "subscriptionPurchase() : Success")
                AdsHelper.disableAds()
                onPayment?.successPayment()
            }
            else if (resultSub != null && (resultSub as HashMap<*, *>)["success"] == true) {
                Log.e(TAG, "subscriptionPurchase() : Success")
                AdsHelper.disableAds()
                onPayment?.successPayment()
            } else {
                Log.e(TAG, "subscriptionPurchase() : Failure")
                AdsHelper.enableAds()
                onPayment?.failurePayment()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds the same shape that `subscriptionPurchaseDidComplete` reads: `{currentInApp:
     * {"success": true}}`.
     */
    private fun successPurchase(currentInApp: String) {
        val purchase = HashMap<String, Any>()
        purchase["success"] = true
        val items = HashMap<String, Any>()
        items[currentInApp] = purchase
        mMockPurchaseManager.handleSubscriptionPurchaseCompletion(items)
    }

    /**
     * Same shape as the success case, with `"success"` false plus the error id and message.
     */
    private fun errorPurchase(errorId: Int, errorMessage: String, currentInApp: String) {
        val purchase = HashMap<String, Any>()
        purchase["success"] = false
        purchase["error_id"] = errorId
        purchase["error_message"] = errorMessage
        val items = HashMap<String, Any>()
        items[currentInApp] = purchase
        mMockPurchaseManager.handleSubscriptionPurchaseCompletion(items)
    }

    /**
     * Grants the purchased state directly: ads are disabled and success is reported without any
     * IAP call.
     */
    fun testBuy() {
        AdsHelper.disableAds()
        onPayment?.successPayment()
    }

}
