/*
 * Declares the record screen's operations: list, delete and rename records, toggle playback, and
 * read the playback position, playing state and selected record.
 */
package com.brimetor.mymicrophone.ui.fragments.records.interactor

import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.base.interactor.MvpInteractor

interface RecordsInteractor : MvpInteractor {
    fun getRecordList(): List<Record>

    fun deleteRecord(record: Record)

    fun editRecord(record: Record)

    fun play(record: Record)

    fun getPosition(): Double?

    fun isPlaying(): Boolean

    fun initializeEngine()

    fun getSelectedRecord(): Record?
}
