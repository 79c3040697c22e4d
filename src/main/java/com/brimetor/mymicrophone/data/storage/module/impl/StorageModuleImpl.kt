/*
 * Realm-backed record store that shares the single Realm instance opened by StorageService. Add
 * and update wrap insertOrUpdate in a manual transaction, roll back on any exception and report
 * success as a Boolean. Delete reads the name first, then removes the row inside
 * executeTransaction. Listing copies every row out of Realm and converts it to a Record.
 */
package com.brimetor.mymicrophone.data.storage.module.impl

import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.data.storage.entity.RecordEntity
import com.brimetor.mymicrophone.data.storage.factory.ConvertFactory
import com.brimetor.mymicrophone.data.storage.module.StorageModule
import com.brimetor.mymicrophone.data.storage.service.StorageService
import io.realm.Realm
import java.util.UUID

class StorageModuleImpl(private val storageService: StorageService) : StorageModule {

    private val realm: Realm = storageService.realm

    override fun addNewRecord(record: Record): Boolean {
        return try {
            realm.beginTransaction()
            // The id on the incoming record is not used; a fresh UUID is assigned, so each call
            // creates a new row rather than replacing an existing one.
            realm.insertOrUpdate(
                RecordEntity(
                    generateRecordId(), record.name, record.uri, record.duration
                )
            )
            realm.commitTransaction()
            true
        } catch (e: Exception){
            e.printStackTrace()
            // Cancel only while a transaction is still open, since a failure in beginTransaction
            // itself leaves nothing to cancel.
            if (realm.isInTransaction) realm.cancelTransaction()
            false
        }
    }

    override fun updateRecord(record: Record) :  Boolean {
        return try {
            realm.beginTransaction()
            realm.insertOrUpdate(ConvertFactory.fromRecordToRecordEntity(record))
            realm.commitTransaction()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            if (realm.isInTransaction) realm.cancelTransaction()
            false
        }
    }

    override fun deleteRecord(id: String): String  {
        // The name is read before deletion because the managed object cannot be read once deleted;
        // an unknown id throws here instead of returning.
        val name = realm.where(RecordEntity::class.java).equalTo("id", id).findFirst()!!.name
        realm.executeTransaction {
            findFirstCardEntity(id)?.deleteFromRealm()
        }
        return name
    }

    override fun getRecordList(): List<Record>   {
        val result = realm.where(RecordEntity::class.java).findAll()
        return ConvertFactory.fromRecordEntityListToRecordList(realm, result)
    }

    private fun findFirstCardEntity(id: String) =
            realm.where(RecordEntity::class.java).equalTo("id", id).findFirst()

    private fun generateRecordId() = UUID.randomUUID().toString()
}
