package com.brimetor.mymicrophone.data.manager.storage

import com.brimetor.mymicrophone.data.model.Record

/**
 * 全局 recordFile 存储 相关
 *
 */
interface StorageManager {
    /**
     *
     * @param record 要保存的录音
     */
    fun saveRecord(record: Record): Boolean

    /**
     * 删除录音
     * @param id  录音ID
     */
    fun deleteRecord(id: String): String

    /**
     * 获取全部录音RECORD
     * @return 全部录音列表
     */
    fun getRecordList(): List<Record>
}
