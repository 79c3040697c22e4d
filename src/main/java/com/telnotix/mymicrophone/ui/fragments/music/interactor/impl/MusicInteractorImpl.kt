/*
 * Implements the music interactor by forwarding each call to the audio manager, except the song
 * list, which comes from storage. It keeps no state of its own, so the selected song, play state
 * and position all live in the audio manager.
 */
package com.telnotix.mymicrophone.ui.fragments.music.interactor.impl

import com.telnotix.mymicrophone.data.manager.audio.AudioManager
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.ui.base.interactor.BaseInteractor
import com.telnotix.mymicrophone.ui.fragments.music.interactor.MusicInteractor

class MusicInteractorImpl(
    private val audioManager: AudioManager,
    private val storageManager: StorageManager
) : BaseInteractor(),
    MusicInteractor {

    override fun initializeEngine() {
        audioManager.initializeEngine()
    }

    override fun getSongList(): List<Song> {
        return storageManager.getSongList()
    }

    override fun isPlaying(): Boolean {
        return audioManager.isPlayingLibraryPlayer()
    }

    override fun openSong(song: Song) {
        audioManager.openSong(song)
    }

    override fun play(song: Song, onStateChanged: ((Boolean) -> Unit)?) {
        audioManager.playLibraryPlayer(song, onStateChanged)
    }

    /**
     * Does nothing when the library player is not playing, so pause never starts playback.
     */
    override fun pause() {
        // Playing the selected song again toggles the library player to paused.
        if (audioManager.isPlayingLibraryPlayer()) audioManager.playLibraryPlayer(audioManager.getSelectedSong())
    }

    override fun getSelectedSong(): Song? {
        return audioManager.getSelectedSong()
    }

    /**
     * A null from the audio manager is passed on unchanged, and callers must handle it.
     */
    override fun getPosition(): Double? {
        return audioManager.getPositionLibraryPlayer()
    }

    override fun getDuration(): Double? {
        return audioManager.getDurationLibraryPlayer()
    }

    /**
     * Seeking takes an Int while the reads return Double?, so callers convert between the two.
     */
    override fun setPosition(position: Int) {
        audioManager.setPositionSong(position)
    }
}
