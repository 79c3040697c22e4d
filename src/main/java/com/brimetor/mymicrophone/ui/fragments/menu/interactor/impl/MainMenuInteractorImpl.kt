/*
 * Implements the main menu interactor by forwarding each call to one of three injected managers.
 * Recording, sound value, engine setup, playing state and duration go to audioManager, record
 * saving goes to storageManager, and path creation, path and name go to fileManager. It keeps no
 * state of its own, so every getter returns whatever the manager holds when it is called.
 */
package com.brimetor.mymicrophone.ui.fragments.menu.interactor.impl

import com.brimetor.mymicrophone.data.manager.audio.AudioManager
import com.brimetor.mymicrophone.data.manager.file.FileManager
import com.brimetor.mymicrophone.data.manager.storage.StorageManager
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.base.interactor.BaseInteractor
import com.brimetor.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import com.brimetor.mymicrophone.ui.fragments.menu.interactor.MainMenuInteractor

class MainMenuInteractorImpl(
    private val audioManager: AudioManager,
    private val storageManager: StorageManager,
    private val fileManager: FileManager
) : BaseInteractor(), MainMenuInteractor {

    /**
     * The listener is handed straight to audioManager, so progress callbacks come from it and not
     * from this class.
     */
    override fun startRecord(recordProgressUpdateListener: RecordProgressUpdateListener) {
        audioManager.startRecord(recordProgressUpdateListener)
    }

    override fun stopRecord() {
        audioManager.stopRecord()
    }

    override fun getSoundValue(): Int {
        return audioManager.soundValue
    }

    override fun setSoundValue(value: Int) {
        audioManager.soundValue = value
    }

    override fun save(record: Record) {
        storageManager.saveRecord(record)
    }

    override fun createNewPath(): String {
        return fileManager.createNewPath()
    }

    override fun initializeEngine() {
        audioManager.initializeEngine()
    }

    override fun isPlaying(): Boolean {
        return audioManager.isLibraryPlaying
    }

    override fun getPath(): String {
       return fileManager.filePath
    }

    override fun getRecordDuration(): Long {
        return audioManager.recordDuration
    }

    override fun getName(): String {
        return fileManager.name
    }
}
