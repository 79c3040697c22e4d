/*
 * Stand-in for the maker's billing library (BridgeStore): the Room database behind its DAOs.
 */
package com.ixtenia.bridgestore.storage.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixtenia.bridgestore.storage.daos.BridgeStoreProductDao
import com.ixtenia.bridgestore.storage.daos.BridgeStorePurchaseDataDao
import com.ixtenia.bridgestore.storage.entities.BridgeStoreProductEntity
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity

@Database(entities = [BridgeStoreProductEntity::class, BridgeStorePurchaseDataEntity::class], version = 1)
abstract class BridgeStoreDatabase : RoomDatabase() {
    abstract fun productDao(): BridgeStoreProductDao
    abstract fun purchaseDataDao(): BridgeStorePurchaseDataDao
}
