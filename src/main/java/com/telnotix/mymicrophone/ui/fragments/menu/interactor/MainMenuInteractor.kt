/*
 * Contract the main-menu presenter uses to reach recording, volume and storage. It exposes the
 * current take's file paths, duration and name, and starts and stops recording with a progress
 * listener. It also saves a finished take and reports success through onDone, or discards the
 * take.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.interactor

import com.telnotix.mymicrophone.data.manager.audio.record.FinishedTake
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths
import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener

import java.util.ArrayList

interface MainMenuInteractor : MvpInteractor {

    val savePath: String
    val voicePath: String
    val trackPath: String
    val pathsMerge: ArrayList<Paths>
    val recordDuration: Long
    val name: String

    var soundValue: Int
    val isPlaying: Boolean

    fun startRecord(recordProgressUpdateListener: RecordProgressUpdateListener)
    fun stopRecord()

    fun initializeEngine()

    fun save(record: Record)

    fun saveFinishedTake(take: FinishedTake, onDone: (Boolean) -> Unit)
    fun discardFinishedTake(take: FinishedTake)
}
