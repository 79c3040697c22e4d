/*
 * Implements the records contract by sending each call straight to one of three managers or to the
 * voice repository, and keeps no state of its own. Listing, saving and editing go to the storage
 * manager. Playback, position, selection and merging go to the audio manager. Deletion touches
 * both storage and files. Processing goes to the repository.
 */
package com.telnotix.mymicrophone.ui.fragments.records.interactor.impl

import com.telnotix.mymicrophone.data.manager.audio.AudioManager
import com.telnotix.mymicrophone.data.manager.file.FileManager
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths
import com.telnotix.mymicrophone.domain.repository.VoiceRepository
import com.telnotix.mymicrophone.ui.base.interactor.BaseInteractor
import com.telnotix.mymicrophone.ui.fragments.records.interactor.RecordsInteractor
import java.io.File

class RecordsInteractorImpl(
    private val storageManager: StorageManager,
    private val fileManager: FileManager,
    private val audioManager: AudioManager,
    private val voiceRepository: VoiceRepository,
) : BaseInteractor(), RecordsInteractor {

    override fun getRecordList(): List<Record> {
        return storageManager.getRecordList()
    }

    /**
     * The stored entry is removed by id before the file at the record's uri is deleted. If the
     * storage call throws, the file call is never reached and the file stays on disk.
     */
    override fun deleteRecord(record: Record) {
        storageManager.deleteRecord(record.id)
        fileManager.deleteFile(record.uri)
    }

    /**
     * Editing is the same storage save as saveRecord, but the Boolean it returns is dropped here,
     * so callers cannot tell whether the edit was stored.
     */
    override fun editRecord(record: Record) {
        storageManager.saveRecord(record)
    }

    override fun loadRecord(record: Record) {
        audioManager.loadRecord(record)
    }

    override fun play(record: Record) {
        audioManager.playRecordsPlayer(record)
    }

    override fun getPosition(): Double? {
        return audioManager.getPositionRecordsPlayer()
    }

    override fun isPlaying(): Boolean {
        return audioManager.isPlayingRecordsPlayer()
    }

    override fun initializeEngine() {
        audioManager.initializeEngine()
    }

    override fun getSelectedRecord(): Record? {
        return audioManager.getSelectedRecord()
    }

    override suspend fun processRecord(record: Record): File? {
        // Both source paths must be set before calling. A null in either one throws
        // NullPointerException here, before the repository is called.
        val srcVoicePath = record.srcVoicePath!!
        val srcTrackPath = record.srcTrackPath!!
        return voiceRepository.processVoice(srcVoicePath, srcTrackPath)
    }

    override fun saveRecord(record: Record): Boolean {
        return storageManager.saveRecord(record)
    }

    override fun mergeAiAudio(trackPath: String, aiPath: String): ArrayList<Paths> {
        return audioManager.getPathsMerge(trackPath, aiPath)
    }

    /**
     * Pausing is routed to the audio manager's stopPlayingRecord call. Whether the position is
     * kept afterwards depends on that manager.
     */
    override fun pausePlaying() {
        audioManager.stopPlayingRecord()
    }
}
