/*
 * Stand-in for the maker's billing library (BridgeStore): the client that lists the products and
 * takes a purchase, which it never completes.
 */
package com.ixtenia.bridgestore

import android.app.Activity
import android.util.Log
import com.google.gson.Gson
import com.ixtenia.bridgestore.domain.products.BridgeStorePricingPhase
import com.ixtenia.bridgestore.domain.products.BridgeStoreProduct
import com.ixtenia.bridgestore.domain.products.BridgeStoreProductRequest
import com.ixtenia.bridgestore.domain.products.BridgeStoreProductType
import com.ixtenia.bridgestore.domain.products.BridgeStoreSubPlan
import com.ixtenia.bridgestore.storage.db.BridgeStoreDatabase
import com.ixtenia.bridgestore.storage.entities.BridgeStoreProductEntity
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BridgeStoreClient internal constructor(internal val database: BridgeStoreDatabase) {
    private val productDao = database.productDao()
    private val purchaseDao = database.purchaseDataDao()
    private val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val products = MutableStateFlow<List<BridgeStoreProduct>>(emptyList())

    /** The products with their bought state, updated whenever the store's tables change. */
    val availableProducts: StateFlow<List<BridgeStoreProduct>> = products

    init {
        runBlocking {
            productDao.upsertAll(OFFERED.map { (id, plans) ->
                BridgeStoreProductEntity(id, id, id, SUB_TYPE, gson.toJson(plans), "")
            })
            products.value = toProducts(productDao.getAll(), purchaseDao.getAll())
        }
        scope.launch {
            combine(productDao.getAllAsFlow(), purchaseDao.getAllAsFlow(), ::toProducts)
                .collect { products.value = it }
        }
    }

    /** Hands the product to the store's purchase flow; the stand-in completes none. */
    fun buy(activity: Activity, product: BridgeStoreProduct) {
        Log.i(BridgeStore.TAG, "buy ${product.request.id} from ${activity.localClassName} " +
            "(${BridgeStore.purchaseContext()}): no purchase completed")
    }

    private fun toProducts(
        entities: List<BridgeStoreProductEntity>,
        purchases: List<BridgeStorePurchaseDataEntity>,
    ): List<BridgeStoreProduct> = entities.map { entity ->
        val plans = gson.fromJson(entity.subData, Array<BridgeStoreSubPlan>::class.java).toList()
        val bought = purchases.any { it.purchaseId == entity.id && it.isBought }
        BridgeStoreProduct(
            BridgeStoreProductRequest(entity.requestString),
            BridgeStoreProductType.Sub(plans, isBought = bought, isTrialActive = false),
        )
    }

    private companion object {
        const val SUB_TYPE = "subs"

        /** Each subscription with its plans: the trial or sale plan first, then the full price. */
        val OFFERED = listOf(
            "1month" to listOf(plan("$4.99"), plan("$9.99")),
            "3monthsub" to listOf(plan("Free"), plan("$19.99")),
        )

        fun plan(price: String) = BridgeStoreSubPlan(listOf(BridgeStorePricingPhase(price)))
    }
}
