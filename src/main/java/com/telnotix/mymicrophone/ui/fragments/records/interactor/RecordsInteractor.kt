/*
 * Declares what the records screen needs for its data and playback: listing, saving, editing and
 * deleting stored records; loading and playing them; reading player state; and sending a record's
 * source paths off for processing.
 */
package com.telnotix.mymicrophone.ui.fragments.records.interactor

import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths
import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor
import java.io.File

interface RecordsInteractor : MvpInteractor {
    fun getRecordList(): List<Record>
    fun deleteRecord(record: Record)
    fun editRecord(record: Record)

    fun loadRecord(record: Record)
    fun play(record: Record)
    /**
     * Null is passed through from the audio manager as it is, so callers must handle a missing
     * position.
     */
    fun getPosition(): Double?
    fun isPlaying(): Boolean
    fun initializeEngine()
    fun getSelectedRecord(): Record?
    suspend fun processRecord(record: Record): File?
    fun saveRecord(record: Record): Boolean
    fun mergeAiAudio(trackPath: String, aiPath: String): ArrayList<Paths>
    fun pausePlaying()
}
