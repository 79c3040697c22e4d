/*
 * Contract for saving, updating, deleting and listing records; deletion returns the removed
 * record's name.
 */
package com.brimetor.mymicrophone.data.storage.module

import com.brimetor.mymicrophone.data.model.Record

interface StorageModule {
    fun addNewRecord(record: Record) : Boolean
    fun updateRecord(record: Record) : Boolean
    fun deleteRecord(id: String): String
    fun getRecordList(): List<Record>
}
