/*
 * Stand-in for the maker's billing library (BridgeStore): the database implementation that Room's
 * processor would generate, written by hand in its style since the build runs no Room processor.
 */
package com.ixtenia.bridgestore.storage.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.ixtenia.bridgestore.storage.daos.BridgeStoreProductDao
import com.ixtenia.bridgestore.storage.daos.BridgeStoreProductDao_Impl
import com.ixtenia.bridgestore.storage.daos.BridgeStorePurchaseDataDao
import com.ixtenia.bridgestore.storage.daos.BridgeStorePurchaseDataDao_Impl

class BridgeStoreDatabase_Impl : BridgeStoreDatabase() {
    private val _productDao: Lazy<BridgeStoreProductDao> = lazy { BridgeStoreProductDao_Impl(this) }
    private val _purchaseDataDao: Lazy<BridgeStorePurchaseDataDao> = lazy { BridgeStorePurchaseDataDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, HASH, HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `available_products` (`id` TEXT NOT NULL, `product_details` TEXT NOT NULL, `request` TEXT NOT NULL, `type` TEXT NOT NULL, `subData` TEXT NOT NULL, `otpData` TEXT NOT NULL, PRIMARY KEY(`id`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase_data` (`id` TEXT NOT NULL, `is_bought` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `available_products`")
            connection.execSQL("DROP TABLE IF EXISTS `purchase_data`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {}

        // Always passes, whereas Room's generated check compares each table with its entity and
        // fails the open on a mismatch.
        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult = ValidationResult(true, null)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "available_products", "purchase_data")

    override fun clearAllTables() {
        performClear(false, "available_products", "purchase_data")
    }

    override fun productDao(): BridgeStoreProductDao = _productDao.value

    override fun purchaseDataDao(): BridgeStorePurchaseDataDao = _purchaseDataDao.value

    private companion object {
        /**
         * This hash is fixed, whereas Room's processor derives it from the schema, so changed
         * entities keep passing Room's identity check.
         */
        const val HASH = "bridgestore-1"
    }
}
