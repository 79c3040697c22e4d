/*
 * Declares what the main menu presenter needs from below it: starting and stopping a recording,
 * reading and writing the sound value, engine setup, saving a Record and reading the current path,
 * name and duration.
 */
package com.brimetor.mymicrophone.ui.fragments.menu.interactor

import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.base.interactor.MvpInteractor
import com.brimetor.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener

interface MainMenuInteractor : MvpInteractor {

    fun startRecord(recordProgressUpdateListener: RecordProgressUpdateListener)

    fun stopRecord()
    fun getSoundValue(): Int
    fun setSoundValue(value: Int)

    fun initializeEngine()
    fun save(record: Record)
    fun createNewPath(): String
    fun isPlaying(): Boolean
    fun getPath(): String
    fun getRecordDuration(): Long
    fun getName(): String
}
