/*
 * Implements the main-menu interactor by delegating to injected managers. Recording and volume go
 * to the audio manager, while paths and the take name come from the file manager. Records are
 * saved by the storage manager, and finished takes are handled by the recording saver. Every
 * property is a getter that asks its manager again on each read, so values follow the managers'
 * current state rather than a snapshot. The file manager's music and voice paths are passed to the
 * audio manager both when recording starts and when merge inputs are built.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.interactor.impl

import com.telnotix.mymicrophone.data.manager.audio.AudioManager
import com.telnotix.mymicrophone.data.manager.audio.record.FinishedTake
import com.telnotix.mymicrophone.data.manager.audio.record.RecordingSaver
import com.telnotix.mymicrophone.data.manager.file.FileManager
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.ui.base.interactor.BaseInteractor
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import com.telnotix.mymicrophone.ui.fragments.menu.interactor.MainMenuInteractor

class MainMenuInteractorImpl(
        private val audioManager: AudioManager,
        private val storageManager: StorageManager,
        private val fileManager: FileManager,
        private val recordingSaver: RecordingSaver
) : BaseInteractor(), MainMenuInteractor {

    override fun startRecord(recordProgressUpdateListener: RecordProgressUpdateListener) {
        audioManager.startRecord(
                recordProgressUpdateListener,
                fileManager.getMusicPath(),
                fileManager.getVoicePath()
        )
    }

    override fun stopRecord() {
        // Paths are reset before the engine stops, so a caller that needs the current take's paths
        // or name must read them before calling this.
        fileManager.resetPaths()
        audioManager.stopRecord()
    }

    override var soundValue: Int
        get() = audioManager.getSoundValue()
        set(value) {
            audioManager.setSoundValue(value)
        }

    override fun save(record: Record) {
        storageManager.saveRecord(record)
    }

    override fun initializeEngine() {
        audioManager.initializeEngine()
    }

    /**
     * Reports whether the audio manager's library player is playing, not whether a recording is
     * running.
     */
    override val isPlaying get() = audioManager.isPlayingLibraryPlayer()

    /**
     * Built anew on each read from the current music and voice paths, so it must be read before
     * stopRecord calls resetPaths.
     */
    override val pathsMerge get() = audioManager.getPathsMerge(
        fileManager.getMusicPath(),
        fileManager.getVoicePath()
    )

    override fun saveFinishedTake(take: FinishedTake, onDone: (Boolean) -> Unit) =
        recordingSaver.save(take, onDone)

    override fun discardFinishedTake(take: FinishedTake) =
        recordingSaver.discard(take)

    override val voicePath get() = fileManager.getVoicePath()
    override val trackPath get() = fileManager.getMusicPath()
    override val savePath get() = fileManager.getSavePath()
    override val recordDuration get() = audioManager.getRecordDuration()
    override val name get() = fileManager.getName()
}
