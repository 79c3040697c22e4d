/*
 * Declares what a records screen must be able to show: the list and its selected row, playback
 * progress and stop, a processing alert, and the rate-us, AI and server-error popups.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view

import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface RecordsView : MvpView {
    fun showRateUs()
    fun setRecordList(recordList: List<Record>)
    fun setSelectedRecord(songPosition: Int, isPlaying: Boolean)
    fun showProcessingAlert()
    fun hideProcessingAlert()
    fun showAiPopup()
    fun showServerErrorDialog()
    fun setSongPosition(position: Long)
    fun setSongStop()
}
