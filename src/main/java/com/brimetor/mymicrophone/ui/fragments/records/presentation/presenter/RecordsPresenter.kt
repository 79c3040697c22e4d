/*
 * Declares what the records view can ask of its presenter: load the list once the view is ready,
 * set up the audio engine, delete or rename a record, and react to a tap on a record.
 */
package com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter

import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.RecordsView

interface RecordsPresenter : MvpPresenter<RecordsView> {
    fun viewIsReady()

    fun initializeEngine()

    fun getRecordList(): List<Record>

    fun deleteRecord(record: Record)

    fun editRecord(record: Record, name: String)

    fun onRecordClick(record: Record)
}
