/*
 * Stores and reads purchase flags in the purchase_data table, pairing a text id with an is_bought
 * boolean held as an integer. A single insert adapter built in init serves both save overloads,
 * which replace any row with a conflicting key inside a write transaction. getAll returns a
 * one-time snapshot, and getAllAsFlow re-queries whenever the table changes. clear deletes every
 * row, and both read paths convert the stored integer back to a boolean in the same way.
 */
package com.ixtenia.bridgestore.storage.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ixtenia.bridgestore.storage.entities.BridgeStorePurchaseDataEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ConvertToStringTemplate", "ObjectPropertyName", "ClassName", "RemoveRedundantQualifierName",
    "UNCHECKED_CAST", "LocalVariableName")
public class BridgeStorePurchaseDataDao_Impl(
  __db: RoomDatabase,
) : BridgeStorePurchaseDataDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBridgeStorePurchaseDataEntity: EntityInsertAdapter<BridgeStorePurchaseDataEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfBridgeStorePurchaseDataEntity = object : EntityInsertAdapter<BridgeStorePurchaseDataEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `purchase_data` (`id`,`is_bought`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BridgeStorePurchaseDataEntity) {
        statement.bindText(1, entity.purchaseId)
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        val _tmp: Int = if (entity.isBought) 1 else 0
        statement.bindLong(2, _tmp.toLong())
      }
    }
  }

  /**
   * The list overload writes all items in one transaction, so either every row lands or none does.
   */
  public override suspend fun save(items: List<BridgeStorePurchaseDataEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBridgeStorePurchaseDataEntity.insert(_connection, items)
  }

  /**
   * This overload shares the adapter with the list overload, so single and batch saves follow the
   * same replace-on-conflict rule.
   */
  public override suspend fun save(item: BridgeStorePurchaseDataEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBridgeStorePurchaseDataEntity.insert(_connection, item)
  }

  public override fun getAllAsFlow(): Flow<List<BridgeStorePurchaseDataEntity>> {
    val _sql: String = "SELECT * FROM purchase_data"
    // Listing purchase_data makes the flow emit a fresh list after each save or clear on this
    // table.
    return createFlow(__db, false, arrayOf("purchase_data")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsBought: Int = getColumnIndexOrThrow(_stmt, "is_bought")
        val _result: MutableList<BridgeStorePurchaseDataEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BridgeStorePurchaseDataEntity
          val _tmpPurchaseId: String
          _tmpPurchaseId = _stmt.getText(_columnIndexOfPurchaseId)
          val _tmpIsBought: Boolean
          val _tmp: Int
          // A stored 1 reads back as true and 0 as false, mirroring the binding in the insert
          // adapter. Any other nonzero value also counts as true.
          _tmp = _stmt.getLong(_columnIndexOfIsBought).toInt()
          _tmpIsBought = _tmp != 0
          _item = BridgeStorePurchaseDataEntity(_tmpPurchaseId,_tmpIsBought)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<BridgeStorePurchaseDataEntity> {
    val _sql: String = "SELECT * FROM purchase_data"
    // Uses a read-only connection without a transaction and returns an empty list when the table
    // has no rows.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsBought: Int = getColumnIndexOrThrow(_stmt, "is_bought")
        val _result: MutableList<BridgeStorePurchaseDataEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BridgeStorePurchaseDataEntity
          val _tmpPurchaseId: String
          _tmpPurchaseId = _stmt.getText(_columnIndexOfPurchaseId)
          val _tmpIsBought: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBought).toInt()
          _tmpIsBought = _tmp != 0
          _item = BridgeStorePurchaseDataEntity(_tmpPurchaseId,_tmpIsBought)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM purchase_data"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Stepping once runs the DELETE, which removes all rows and, through invalidation, makes
        // any active getAllAsFlow collectors receive an empty list.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
