/*
 * Implements the records interactor by passing each call to one of three managers. Record entries
 * go to storage, audio files to the file manager, and all playback state to the audio manager.
 */
package com.brimetor.mymicrophone.ui.fragments.records.interactor.impl

import com.brimetor.mymicrophone.data.manager.audio.AudioManager
import com.brimetor.mymicrophone.data.manager.file.FileManager
import com.brimetor.mymicrophone.data.manager.storage.StorageManager
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.base.interactor.BaseInteractor
import com.brimetor.mymicrophone.ui.fragments.records.interactor.RecordsInteractor

class RecordsInteractorImpl(private val storageManager: StorageManager,
                            private val fileManager: FileManager,
                            private val audioManager: AudioManager):
    BaseInteractor(), RecordsInteractor {
    override fun getRecordList(): List<Record> {
        return storageManager.getRecordList()
    }

    /**
     * Removes the stored entry by id first, then the audio file at the record's uri.
     */
    override fun deleteRecord(record: Record) {
        storageManager.deleteRecord(record.id)
        fileManager.deleteFile(record.uri)
    }

    /**
     * A rename is saved as a whole record: the presenter passes a copy that keeps the same id, uri
     * and duration.
     */
    override fun editRecord(record: Record) {
        storageManager.saveRecord(record)
    }

    override fun play(record: Record) {
        audioManager.play(record)
    }

    /**
     * Passes through the audio manager's nullable playback position unchanged.
     */
    override fun getPosition(): Double? {
        return audioManager.recordsPosition
    }

    override fun isPlaying(): Boolean {
        return audioManager.isRecordsPlaying
    }

    override fun initializeEngine() {
        audioManager.initializeEngine()
    }

    override fun getSelectedRecord(): Record? {
        return audioManager.selectedRecord
    }
}
