/*
 * Declares the storage contract for the data layer: reading lists of Mic, Eq, Echo, Flanger and
 * Choir settings, songs and records, saving a Record with a Boolean result, and deleting a record
 * by id with a String result.
 */
package com.telnotix.mymicrophone.data.manager.storage

import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song

interface StorageManager {
    fun getMicSettings(): List<Mic>

    fun getEqSettingList(): List<Eq>

    fun getEchoSettingList(): List<Echo>

    fun getFlangerSettingList(): List<Flanger>

    fun getChoirSettingList(): List<Choir>

    fun getSongList(): List<Song>

    fun getRecordList(): List<Record>

    fun saveRecord(record: Record): Boolean

    fun deleteRecord(id: String): String
}
