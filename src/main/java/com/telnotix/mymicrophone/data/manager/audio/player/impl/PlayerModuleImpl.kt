/*
 * Drives two MAD players, each attached to its own engine. One plays records from a path; the
 * other plays songs stored as raw resources inside the APK. initializePlayer must run first,
 * because until then every player call is a null-safe no-op. Starting one player toggles the other
 * off if it is playing. After each state change, syncInterruptions tells PlaybackInterruptions
 * whether either player is playing, and that object pauses both players on focus loss or headphone
 * unplug.
 */
package com.telnotix.mymicrophone.data.manager.audio.player.impl

import android.content.Context
import android.media.AudioManager
import android.util.Log

import com.ixtenia.madengine.MADEngine
import com.ixtenia.madengine.MADPlayer
import com.telnotix.mymicrophone.data.manager.audio.di.SuperpoweredDependencyFactory
import com.telnotix.mymicrophone.data.manager.audio.player.PlaybackInterruptions
import com.telnotix.mymicrophone.data.manager.audio.player.PlayerModule
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.helpers.PreferencesHelper

import java.io.IOException

internal class PlayerModuleImpl(private val context: Context) : PlayerModule {
    /** Автоматически ставит на паузу при потере аудио-фокуса или отключении наушников. */
    private val interruptions = PlaybackInterruptions(context) { pauseAll() }

    private var libraryPlayer: MADPlayer? = null
    private var recordsPlayer: MADPlayer? = null
    private var engineLibrary: MADEngine? = null
    private var engineRecords: MADEngine? = null
    private var selectRecord: Record? = null
    private var selectSong: Song? = null

    override fun initializePlayer() {
        libraryPlayer = SuperpoweredDependencyFactory().getMadPlayerLibraryInstance()
        recordsPlayer = SuperpoweredDependencyFactory().getMadPlayerRecordsInstance()
        engineLibrary = SuperpoweredDependencyFactory().getMadEnginePlayerLibraryInstance()
        engineRecords = SuperpoweredDependencyFactory().getMadEnginePlayerRecordsInstance()
        engineLibrary?.addPlayer(libraryPlayer)
        engineRecords?.addPlayer(recordsPlayer)
    }

    /**
     * The record argument is ignored. Clearing selectRecord makes the next playRecordsPlayer call
     * load the file again instead of toggling.
     */
    override fun loadRecord(record: Record) {
        // запись заранее не загружается, только сбрасывается выбор
        selectRecord = null
    }

    override fun openSong(song: Song?) {
        selectSong = song
        // Loads without auto-play. A later playLibraryPlayer call with the same song name then
        // takes the toggle branch instead of reloading.
        openFileFromApk(song)
    }

    override fun playRecordsPlayer(record: Record) {
        // With a song playing, playLibraryPlayer(selectSong) takes its toggle branch and pauses
        // it. Clearing selectSong afterwards makes the next start of that song load it again.
        if (libraryPlayer?.isPlaying == true) {
            playLibraryPlayer(selectSong)
            selectSong = null
        }
        // The != check uses Record's equals. A different record is loaded and toggled on once
        // loading finishes, while the same record is toggled between play and pause.
        if (record != selectRecord) {
            selectRecord = record
            // при активном AI-эффекте проигрывается обработанный файл
            val audioFileName = when (record.isAiActive)  {
                true -> record.aiRecordPath
                else -> record.uri
            }
            recordsPlayer?.loadAsync(audioFileName, 0, 0, false) {
                it.togglePlayback()
                // The load callback runs later, so the state is synced again here. The sync at the
                // end of the method runs before playback has started.
                syncInterruptions()
            }
        } else {
            recordsPlayer?.togglePlayback()
        }
        syncInterruptions()
    }

    override fun isPlayingRecordsPlayer(): Boolean {
        return recordsPlayer?.isPlaying == true
    }

    override fun playLibraryPlayer(song: Song?, onStateChanged: ((Boolean) -> Unit)?) {
        // This mirrors the check in playRecordsPlayer: a playing record is paused through its
        // toggle branch, then the selection is cleared so the record is loaded again next time.
        if (recordsPlayer?.isPlaying == true && selectRecord != null) {
            playRecordsPlayer(selectRecord!!)
            selectRecord = null
        }
        // Songs are compared by name only. Passing null with nothing selected takes the toggle
        // branch. Passing null after a selection clears it, and openFileFromApk reports false.
        if (song?.name != selectSong?.name) {
            selectSong = song
            openFileFromApk(song, autoPlayAfterLoad = true, onStateChanged = onStateChanged)
        } else {
            libraryPlayer?.togglePlayback()
            onStateChanged?.invoke(libraryPlayer?.isPlaying == true)
        }
        syncInterruptions()
    }

    override fun isPlayingLibraryPlayer(): Boolean {
        return libraryPlayer?.isPlaying ?: false
    }

    override fun pauseRecordsPlayer() {
        recordsPlayer?.pause()
        syncInterruptions()
    }

    /**
     * This reuses the toggle branch of playRecordsPlayer, so it pauses without calling a stop
     * method. The cleared selection makes the next play load the file again.
     */
    override fun stopPlayingRecord() {
        if (recordsPlayer?.isPlaying == true && selectRecord != null) {
            playRecordsPlayer(selectRecord!!)
            selectRecord = null
        }
        syncInterruptions()
    }

    /** Пауза обоих плееров по запросу [interruptions]. */
    private fun pauseAll() {
        libraryPlayer?.pause()
        recordsPlayer?.pause()
        // Syncing after both pauses lets PlaybackInterruptions release focus and the receiver once
        // neither player reports playing.
        syncInterruptions()
    }

    /** Передаёт текущее состояние проигрывания в [interruptions]. */
    private fun syncInterruptions() {
        // Either player playing counts as active, so focus is held while at least one of them
        // plays.
        interruptions.onPlaybackChanged(
            libraryPlayer?.isPlaying == true || recordsPlayer?.isPlaying == true
        )
    }

    override fun getPositionLibraryPlayer(): Double? {
        return libraryPlayer?.positionMs
    }

    override fun getPositionRecordsPlayer(): Double? {
        return recordsPlayer?.positionMs
    }

    override fun getDurationLibraryPlayer(): Double? {
        return libraryPlayer?.durationMs
    }

    override fun getSelectedSong(): Song? {
        return selectSong
    }

    override fun getSelectedRecord(): Record? {
        return selectRecord
    }

    override fun setPositionSong(position: Int) {
        libraryPlayer?.setPosition(position.toDouble(), false, false)
    }

    /**
     * Songs are raw resources packed in the APK, so the player reads the APK file itself, starting
     * at the resource's offset and reading its length.
     */
    private fun openFileFromApk(song: Song?, autoPlayAfterLoad: Boolean = false, onStateChanged: ((Boolean) -> Unit)? = null) {
        val sound = song?.resId
        if (libraryPlayer != null && sound != null) {
            val afd = context.resources.openRawResourceFd(sound)
            // Offset and length are narrowed from Long to Int, which truncates values above
            // Int.MAX_VALUE.
            val fileOffset = afd.startOffset.toInt()
            val fileLength = afd.length.toInt()
            // Дескриптор нужен только ради смещения и длины, поэтому сразу закрываем его
            try {
                afd.parcelFileDescriptor.close()
            } catch (e: IOException) {
                Log.e(context.packageName, "Close error " + PlayerModuleImpl::class.java.canonicalName + " -> $e")
            }
            libraryPlayer?.loadAsync(context.packageResourcePath, fileOffset, fileLength, false) { player ->
                if (autoPlayAfterLoad && !player.isPlaying) {
                    // play is used instead of togglePlayback, so auto-play can only start the
                    // player and never pause it.
                    player.play(false)
                }
                onStateChanged?.invoke(player.isPlaying)
                syncInterruptions()
            }
        } else {
            // With no player or no resource id nothing is loaded, and the caller is told playback
            // is off.
            onStateChanged?.invoke(false)
        }
    }

    override fun setTonalityFx(enable: Boolean) {
        if (!enable) {
            libraryPlayer?.setPitchShiftCents(0)
        } else {
            // Disabling sets zero cents. Enabling applies the saved tonality setting truncated to
            // whole cents.
            libraryPlayer?.setPitchShiftCents(PreferencesHelper.getInstance(context).tonalitySettings.toInt())
        }
    }

    override fun setTonality(value: Float) {
        // Fractional values are truncated toward zero, for example 150.9 becomes 150 cents.
        libraryPlayer?.setPitchShiftCents(value.toInt())
    }

    override fun getSoundValue(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume is read from the system music stream, not from a per-player gain.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    override fun setSoundValue(value: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Flags 0 sets the stream volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0)
    }
}
