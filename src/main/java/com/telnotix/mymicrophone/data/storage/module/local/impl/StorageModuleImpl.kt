/*
 * Persists Record objects in the Realm taken from StorageService and converts them through
 * ConvertFactory. All methods share that one Realm instance, so they must run on the thread that
 * Realm is confined to. Add and update cancel a failed transaction so it cannot stay open, and
 * reads return detached copies.
 */
package com.telnotix.mymicrophone.data.storage.module.local.impl

import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.storage.entity.RecordEntity
import com.telnotix.mymicrophone.data.storage.factory.ConvertFactory
import com.telnotix.mymicrophone.data.storage.module.local.StorageModule
import com.telnotix.mymicrophone.data.storage.service.StorageService

import java.util.UUID

class StorageModuleImpl(
    private val storageService: StorageService
) : StorageModule {

    private val realm = storageService.realm

    /**
     * Ignores record.id and stores a fresh UUID, so repeated calls with the same Record create
     * separate rows; the generated id is not returned to the caller.
     */
    override fun addNewRecord(record: Record): Boolean {
        return try {
            realm.beginTransaction()
            val recordEntity = RecordEntity(
                id = generateRecordId(),
                name = record.name,
                path = record.uri,
                duration = record.duration,
                srcVoicePath = record.srcVoicePath,
                srcTrackPath = record.srcTrackPath,
                aiVoicePath = record.aiVoicePath,
                aiRecordPath = record.aiRecordPath,
                isAiActive = record.isAiActive
            )
            realm.insertOrUpdate(recordEntity)
            realm.commitTransaction()
            return true
        }
        catch (e : Exception){
            // Any failure is logged and reported as false instead of thrown; an open transaction is
            // cancelled so the shared Realm can write again.
            e.printStackTrace()
            if (realm.isInTransaction) realm.cancelTransaction()
            return false
        }
    }

    /**
     * Keeps record.id, so insertOrUpdate overwrites the stored row with that id, or inserts a new
     * row if none exists.
     */
    override fun updateRecord(record: Record): Boolean {
        return try {
            realm.beginTransaction()
            realm.insertOrUpdate(ConvertFactory.fromRecordToRecordEntity(record))
            realm.commitTransaction()
            return true
        }
        catch (e : Exception){
            e.printStackTrace()
            if (realm.isInTransaction) realm.cancelTransaction()
            false
        }
    }

    /**
     * Throws NullPointerException before any transaction starts if no record has this id. The name
     * is read first because the entity is invalid once it has been deleted.
     */
    override fun deleteRecord(id: String): String {
        val name = (realm.where(RecordEntity::class.java).equalTo("id",id).findFirst())!!.name
        realm.executeTransaction {
            findFirstRecordEntity(id)?.deleteFromRealm()
        }
        return name
    }

    override fun getRecordList(): List<Record> {
       return ConvertFactory.fromRecordEntityListToRecordList(realm,realm.where(RecordEntity::class.java).findAll())
    }

    private fun findFirstRecordEntity(id: String) =
        realm.where(RecordEntity::class.java).equalTo("id",id)
            .findFirst()


    private fun generateRecordId(): String {
        return UUID.randomUUID().toString()
    }
}
