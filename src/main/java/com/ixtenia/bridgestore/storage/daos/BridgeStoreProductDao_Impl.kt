/*
 * Persists and reads product rows in the available_products table through the RoomDatabase passed
 * in at construction. Writes use one insert adapter built in init, which binds each entity's six
 * text fields to a replace-on-conflict INSERT. upsertAll and clear run on a writable connection
 * inside a transaction. getAll returns a single read-only snapshot, while getAllAsFlow registers
 * the table for invalidation so the same row-to-entity mapping reruns after each change.
 */
package com.ixtenia.bridgestore.storage.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ixtenia.bridgestore.storage.entities.BridgeStoreProductEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ConvertToStringTemplate", "ObjectPropertyName", "ClassName", "RemoveRedundantQualifierName",
    "UNCHECKED_CAST", "LocalVariableName")
public class BridgeStoreProductDao_Impl(
  __db: RoomDatabase,
) : BridgeStoreProductDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsertAll call, so the SQL text and the binding order
   * live in one place.
   */
  private val __insertAdapterOfBridgeStoreProductEntity: EntityInsertAdapter<BridgeStoreProductEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfBridgeStoreProductEntity = object : EntityInsertAdapter<BridgeStoreProductEntity>() {
      // OR REPLACE means a row that collides on a key deletes the old row and takes its place,
      // which lets upsertAll both add and update.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `available_products` (`id`,`product_details`,`request`,`type`,`subData`,`otpData`) VALUES (?,?,?,?,?,?)"

      // Bind positions are 1-based and must follow the column list in createQuery, from id at 1 to
      // otpData at 6. Reordering only one side would store values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: BridgeStoreProductEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.productDetailsString)
        statement.bindText(3, entity.requestString)
        statement.bindText(4, entity.type)
        statement.bindText(5, entity.subData)
        statement.bindText(6, entity.otpData)
      }
    }
  }

  /**
   * The flags ask for a writable connection and a transaction, so a list of items is written
   * all-or-nothing. An empty list writes nothing.
   */
  public override suspend fun upsertAll(items: List<BridgeStoreProductEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBridgeStoreProductEntity.insert(_connection, items)
  }

  public override fun getAllAsFlow(): Flow<List<BridgeStoreProductEntity>> {
    val _sql: String = "SELECT * FROM available_products"
    // Passing the table name lets Room rerun this block and emit a new list whenever
    // available_products changes, including through upsertAll or clear here.
    return createFlow(__db, false, arrayOf("available_products")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by column name rather than assumed from the SELECT * order. A
        // missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProductDetailsString: Int = getColumnIndexOrThrow(_stmt, "product_details")
        val _columnIndexOfRequestString: Int = getColumnIndexOrThrow(_stmt, "request")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSubData: Int = getColumnIndexOrThrow(_stmt, "subData")
        val _columnIndexOfOtpData: Int = getColumnIndexOrThrow(_stmt, "otpData")
        val _result: MutableList<BridgeStoreProductEntity> = mutableListOf()
        // Each step advances one row, so an empty table exits at once and yields an empty list.
        while (_stmt.step()) {
          val _item: BridgeStoreProductEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProductDetailsString: String
          _tmpProductDetailsString = _stmt.getText(_columnIndexOfProductDetailsString)
          val _tmpRequestString: String
          _tmpRequestString = _stmt.getText(_columnIndexOfRequestString)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpSubData: String
          _tmpSubData = _stmt.getText(_columnIndexOfSubData)
          val _tmpOtpData: String
          _tmpOtpData = _stmt.getText(_columnIndexOfOtpData)
          _item = BridgeStoreProductEntity(_tmpId,_tmpProductDetailsString,_tmpRequestString,_tmpType,_tmpSubData,_tmpOtpData)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<BridgeStoreProductEntity> {
    val _sql: String = "SELECT * FROM available_products"
    // Read-only and outside a transaction, this takes one snapshot and, unlike getAllAsFlow, does
    // not update after later writes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProductDetailsString: Int = getColumnIndexOrThrow(_stmt, "product_details")
        val _columnIndexOfRequestString: Int = getColumnIndexOrThrow(_stmt, "request")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSubData: Int = getColumnIndexOrThrow(_stmt, "subData")
        val _columnIndexOfOtpData: Int = getColumnIndexOrThrow(_stmt, "otpData")
        val _result: MutableList<BridgeStoreProductEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BridgeStoreProductEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProductDetailsString: String
          _tmpProductDetailsString = _stmt.getText(_columnIndexOfProductDetailsString)
          val _tmpRequestString: String
          _tmpRequestString = _stmt.getText(_columnIndexOfRequestString)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpSubData: String
          _tmpSubData = _stmt.getText(_columnIndexOfSubData)
          val _tmpOtpData: String
          _tmpOtpData = _stmt.getText(_columnIndexOfOtpData)
          _item = BridgeStoreProductEntity(_tmpId,_tmpProductDetailsString,_tmpRequestString,_tmpType,_tmpSubData,_tmpOtpData)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM available_products"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE, which yields no rows, so its result is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps straight to a String and needs no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
