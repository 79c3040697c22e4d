/*
 * Declares the calls the music presenter makes to update the screen: the player panel, the
 * visibility and selection of the song list, the play button state and playback progress.
 */
package com.brimetor.mymicrophone.ui.fragments.music.presentation.view

import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

interface MusicView : MvpView {

    fun setSongPosition(progress: Int)

    fun setSongPlayerView(song: Song)

    fun showSongList(songList: List<Song>)

    fun showSongList()

    fun hideSongList(song: Song, height: Int)

    fun setSelectedSong(song: Song, isPlaying: Boolean)

    fun togglePlayButton(isPlaying: Boolean)

    fun setSongStop()

    fun setDefaultViewByItemAdapter(selectedSong: Int)

    fun setCurrentSong(position: Int)
}
