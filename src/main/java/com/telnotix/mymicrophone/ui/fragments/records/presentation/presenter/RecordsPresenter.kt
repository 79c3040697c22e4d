/*
 * Declares what the records view can ask of its presenter: lifecycle hooks, listing, deleting and
 * renaming records, starting or cancelling AI generation for a record, engine setup, and playback
 * control.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter

import android.content.Context
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.RecordsView

interface RecordsPresenter : MvpPresenter<RecordsView> {

    fun viewIsReady()
    fun onCreate(context: Context)
    fun onDestroy()
    fun getRecordList(): List<Record>
    fun deleteRecord(record: Record)
    /**
     * The new name is passed apart from the record it applies to.
     */
    fun editRecord(record: Record, name: String)
    fun onAiClick(context: Context, isChecked: Boolean, record: Record)
    fun initializeEngine()
    fun cancelGeneration()
    fun onRecordClick(record: Record)
    fun pausePlaying()
}
