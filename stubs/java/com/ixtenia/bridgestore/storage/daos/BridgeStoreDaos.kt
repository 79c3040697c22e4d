/*
 * Stand-in for the maker's billing library (BridgeStore): the DAO interfaces that the committed
 * BridgeStoreProductDao_Impl and BridgeStorePurchaseDataDao_Impl implement.
 */
package com.ixtenia.bridgestore.storage.daos

import com.ixtenia.bridgestore.storage.entities.BridgeStoreProductEntity
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import kotlinx.coroutines.flow.Flow

interface BridgeStoreProductDao {
    suspend fun upsertAll(items: List<BridgeStoreProductEntity>)
    fun getAllAsFlow(): Flow<List<BridgeStoreProductEntity>>
    suspend fun getAll(): List<BridgeStoreProductEntity>
    suspend fun clear()
}

interface BridgeStorePurchaseDataDao {
    suspend fun save(items: List<BridgeStorePurchaseDataEntity>)
    suspend fun save(item: BridgeStorePurchaseDataEntity)
    fun getAllAsFlow(): Flow<List<BridgeStorePurchaseDataEntity>>
    suspend fun getAll(): List<BridgeStorePurchaseDataEntity>
    suspend fun clear()
}
