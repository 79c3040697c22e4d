package com.telnotix.mymicrophone.data.manager.storage.impl

import android.util.Log
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.data.storage.module.fx.FxModule
import com.telnotix.mymicrophone.data.storage.module.local.StorageModule
import com.telnotix.mymicrophone.data.storage.module.mic.MicModule
import com.telnotix.mymicrophone.data.storage.module.song.SongModule

/**
 * Pure delegation to the four modules; this class keeps no state of its own.
 */
class StorageManagerImpl (
    private val storageModule: StorageModule,
    private val songModule: SongModule,
    private val fxModule: FxModule,
    private val micModule: MicModule
    ): StorageManager{

    /**
     * save or update record
     * calls Storage module.
     * @param record Record to be saved; an empty id marks a new record.
     */
    override fun saveRecord(record: Record): Boolean{
        // The initial false is always overwritten by one of the two branches.
        var result=false
        val id=record.id
        // Only an exactly empty id counts as new; any other value, even whitespace, is sent to
        // updateRecord.
        if("" == id ){
            result=storageModule.addNewRecord(record)
        }else{
            result=storageModule.updateRecord(record)
        }

        return result
    }

    /**
     * delete record
     * calls Storage module.
     * @param id id of the record
     */
    override fun deleteRecord(id: String): String{
        // Passes the module's returned string through unchanged; no check is made here on whether
        // anything was deleted.
        return storageModule.deleteRecord(id)
    }

    /**
     * @return  List  <Record>
     */
    override fun getRecordList(): List<Record> {
        val recordList= storageModule.getRecordList()
        // Logs the whole list through toString on every call, so output grows with the number of
        // records.
        Log.d("Records",recordList.toString())
        return recordList
    }

    /**
     * @return  List  <Flanger>
     */
    override fun getFlangerSettingList():List<Flanger>{
        // The fx getters forward straight to the fx module, so their ordering and contents are
        // whatever that module returns.
        return fxModule.flangerSettingList
    }

    /**
     * @return  List  <Echo>
     */
    override fun getEchoSettingList(): List<Echo>{
        return fxModule.echoSettingList
    }

    /**
     * @return  List  <Choir>
     */
    override fun getChoirSettingList(): List<Choir>{
        return fxModule.choirSettingList
    }

    /**
     * @return  List  <EQ>
     */
    override fun getEqSettingList(): List<Eq>{
        return fxModule.eqSettingList
    }

    /**
     * @return  List  <Song>
     */
    override fun getSongList(): List<Song> {
        return songModule.getSongList()
    }

    /**
     * @return  List  <Mic>
     */
    override fun getMicSettings(): List<Mic>{
        return micModule.microphoneSettings
    }

}
