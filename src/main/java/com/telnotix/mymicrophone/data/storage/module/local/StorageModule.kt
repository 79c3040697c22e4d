/*
 * Contract for storing recordings; add and update report success, and delete returns the deleted
 * record's name.
 */
package com.telnotix.mymicrophone.data.storage.module.local

import com.telnotix.mymicrophone.data.model.Record

interface StorageModule {
    fun addNewRecord(record: Record): Boolean
    fun updateRecord(record: Record): Boolean
    fun deleteRecord(id : String) : String
    fun getRecordList() : List<Record>
}
