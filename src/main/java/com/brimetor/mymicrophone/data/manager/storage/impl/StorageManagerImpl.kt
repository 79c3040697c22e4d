/*
 * Implements StorageManager by forwarding each call to the injected StorageModule; only saveRecord
 * adds logic, choosing between adding and updating by the record's id.
 */
package com.brimetor.mymicrophone.data.manager.storage.impl

import com.brimetor.mymicrophone.data.manager.storage.StorageManager
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.data.storage.module.StorageModule

class StorageManagerImpl(private val storageModule: StorageModule) : StorageManager {
    // 空 id 表示新录音，否则更新已有录音
    override fun saveRecord(record: Record): Boolean {
        // Any non-empty id goes to updateRecord, even if no stored record has it.
        return if ("" == record.id) {
            storageModule.addNewRecord(record)
        } else {
            storageModule.updateRecord(record)
        }
    }

    override fun deleteRecord(id: String): String {
        return storageModule.deleteRecord(id)
    }

    override fun getRecordList(): List<Record> {
        return storageModule.getRecordList()
    }
}
