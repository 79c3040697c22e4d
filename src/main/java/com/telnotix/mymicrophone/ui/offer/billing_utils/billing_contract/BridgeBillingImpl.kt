/*
 * Adapts a BridgeStore client to BillingContract, exposing its products as SubscriptionProducts
 * along with premium and trial status. The client is held in a MutableStateFlow so reload can swap
 * in a fresh instance. Flow-based members follow the newest client through storeProducts, while
 * the synchronous members read the current client's product snapshot directly.
 */
package com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract

import android.app.Activity
import android.content.Context
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.BridgeStoreClient
import com.ixtenia.bridgestore.domain.products.BridgeStoreProduct
import com.ixtenia.bridgestore.domain.products.BridgeStoreProductType
import com.telnotix.mymicrophone.ui.offer.billing_utils.SubscriptionProduct
import com.telnotix.mymicrophone.ui.offer.billing_utils.toSubscriptionProduct
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class BridgeBillingImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    client: BridgeStoreClient
) : BillingContract
{
    private val clientState = MutableStateFlow(client)

    // flatMapLatest drops the previous client's product stream whenever clientState gets a new
    // client, so collectors keep receiving data after reload.
    private val storeProducts: Flow<List<BridgeStoreProduct>> = clientState.flatMapLatest { it.availableProducts }

    private val store: BridgeStoreClient
        get() = clientState.value

    override val products: Flow<List<SubscriptionProduct>>
        get() = storeProducts.map { list ->
            list.mapNotNull { it.toSubscriptionProduct() }
        }

    override fun purchase(
        activity: Activity,

        productId: String
    )
    {
        // Looks up the current snapshot only; if no product matches productId, purchase returns
        // without calling buy.
        val product = store.availableProducts.value.firstOrNull {
            it.request.id == productId
        } ?: return

        store.buy(activity, product)
    }

    override fun isPremiumActivated(): Boolean
    {
        return store.availableProducts.value.any { product ->
            val type = product.type
            // Premium means at least one subscription product is bought, so an empty list gives
            // false.
            type is BridgeStoreProductType.Sub && type.isBought
        }
    }

    override fun isPremiumActivatedFlow(): Flow<Boolean> {
        return storeProducts.map { list ->
            list.any { product ->
                val type = product.type
                type is BridgeStoreProductType.Sub && type.isBought
            }
        }
    }

    override fun isTrialActive(): Flow<Boolean>
    {
        return storeProducts.map { list ->
            if (list.isEmpty()) return@map false

            // Only these two ids are checked; if neither is present, all on the empty filtered
            // list yields true, e.g. a list holding just "lifetime".
            list
                .filter {
                    it.request.id == "3monthsub" || it.request.id == "1month"
                }
                .all {
                    (it.type as BridgeStoreProductType.Sub).isTrialActive
                }
        }
    }

    override fun reload()
    {
        // Re-initialises only while no products are loaded; assigning the new client redirects
        // every flow built on storeProducts.
        if (store.availableProducts.value.isNotEmpty()) return

        BridgeStore.init(context)
        clientState.value = BridgeStore.getInstance()
    }
}
