/*
 * Stand-in for the maker's billing library (BridgeStore): the Room tables its committed DAOs use.
 */
package com.ixtenia.bridgestore.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "available_products")
data class BridgeStoreProductEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "product_details") val productDetailsString: String,
    @ColumnInfo(name = "request") val requestString: String,
    val type: String,
    val subData: String,
    val otpData: String,
)

@Entity(tableName = "purchase_data")
data class BridgeStorePurchaseDataEntity(
    @PrimaryKey @ColumnInfo(name = "id") val purchaseId: String,
    @ColumnInfo(name = "is_bought") val isBought: Boolean,
)
