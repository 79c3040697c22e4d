/*
 * Implements the music interactor by forwarding every call and property to the shared
 * AudioManager, keeping no state of its own. The properties are getters, so each read returns the
 * audio manager's current song list, selection, position and duration rather than a snapshot.
 */
package com.brimetor.mymicrophone.ui.fragments.music.interactor.impl

import com.brimetor.mymicrophone.data.manager.audio.AudioManager
import com.brimetor.mymicrophone.data.manager.file.FileManager
import com.brimetor.mymicrophone.data.manager.storage.StorageManager
import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.ui.base.interactor.BaseInteractor
import com.brimetor.mymicrophone.ui.fragments.music.interactor.MusicInteractor

class MusicInteractorImpl(
    private val fileManager: FileManager,
    private val storageManager: StorageManager,
    private val audioManager: AudioManager
) : BaseInteractor(), MusicInteractor {

    override val songList: List<Song>
        get() = audioManager.songList


    override val selectedSong: Song?
        get() = audioManager.selectedSong

    override fun initializeEngine() {
        audioManager.initializeEngine()
    }

    override fun isPlaying(): Boolean {
        return audioManager.isLibraryPlaying()
    }

    override fun openSong(song: Song) {
        audioManager.openSong(song)
    }

    override fun play(song: Song) {
        audioManager.play(song)
    }

    override fun pause() {
        audioManager.pause()
    }

    override val position: Double?
        get() = audioManager.libraryPosition

    override val duration: Double?
        get() = audioManager.libraryDuration

    /**
     * Takes an Int while position reads back as a Double; the value passes to setPositionSong
     * unchanged.
     */
    override fun setPosition(position: Int) {
        audioManager.setPositionSong(position)
    }

}
