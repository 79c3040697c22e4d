/*
 * Stand-in for the maker's billing library (BridgeStore), which can't be had: see README.
 * It offers the app's two subscriptions, 1month and 3monthsub, keeps them and their purchases in
 * its Room tables, and answers unpaid: buy completes no purchase.
 */
package com.ixtenia.bridgestore

import android.content.Context
import android.util.Log
import androidx.room.Room
import com.ixtenia.bridgestore.storage.db.BridgeStoreDatabase

object BridgeStore {
    private var client: BridgeStoreClient? = null
    private var iapSource: String? = null
    private var iapPlace: String? = null

    /** Opens the store's database and loads its products into a new client. */
    @JvmStatic
    fun init(context: Context) {
        val database = Room.databaseBuilder(context.applicationContext, BridgeStoreDatabase::class.java, "bridge_store.db")
            .build()
        client = BridgeStoreClient(database)
    }

    @JvmStatic
    fun getInstance(): BridgeStoreClient = checkNotNull(client) { "BridgeStore.init was not called" }

    /** Where purchases come from, kept for the purchase that follows. */
    @JvmStatic
    fun setIapSource(source: String?, persist: Boolean) {
        iapSource = source
        Log.i(TAG, "source $source (persist $persist)")
    }

    @JvmStatic
    @JvmOverloads
    fun setIapPlace(place: String?, persist: Boolean = true) {
        iapPlace = place
        Log.i(TAG, "place $place (persist $persist)")
    }

    internal fun purchaseContext(): String = "source $iapSource, place $iapPlace"

    internal const val TAG = "BridgeStore"
}
