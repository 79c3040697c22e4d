/*
 * Callbacks through which the presenter pushes the record list, the live playback position, the
 * selected row and the end of playback.
 */
package com.brimetor.mymicrophone.ui.fragments.records.presentation.view

import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

interface RecordsView : MvpView {
    fun setRecordList(recordList: List<Record>)

    fun setSongPosition(position: Long)

    fun setSelectedRecord(songPosition: Int, isPlaying: Boolean)

    fun setSongStop()
}
