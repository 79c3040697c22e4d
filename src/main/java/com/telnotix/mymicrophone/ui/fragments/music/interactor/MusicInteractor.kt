/*
 * Declares the music screen's data access: the song list, opening a song, play and pause of the
 * library player, the current selection, and reading or seeking the playback position.
 */
package com.telnotix.mymicrophone.ui.fragments.music.interactor

import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.ui.base.interactor.MvpInteractor

interface MusicInteractor : MvpInteractor {
    fun initializeEngine()
    fun getSongList(): List<Song>
    fun isPlaying(): Boolean
    fun openSong(song: Song)
    fun play(song: Song, onStateChanged: ((Boolean) -> Unit)? = null)
    fun pause()
    fun getSelectedSong(): Song?
    fun getPosition(): Double?
    fun getDuration(): Double?
    fun setPosition(position: Int)
}
