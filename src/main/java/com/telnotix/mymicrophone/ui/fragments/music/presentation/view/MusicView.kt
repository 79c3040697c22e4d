/*
 * Rendering calls the music presenter makes for the song list, the player card, the play button
 * and the playback position.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.view

import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface MusicView : MvpView {

    fun setSongPlayerView(song: Song?)

    fun showSongList(songList: List<Song>)

    fun togglePlayButton(isPlaying: Boolean)

    fun setSongStop()

    fun setSongPosition(progress: Int)

    fun setSongPositionText(position: Int, duration: Int)

    fun showSongList()

    /**
     * semiOpenHeight receives the value the presenter stored through setPlayerHeight.
     */
    fun hideSongList(selectedSong: Song?, semiOpenHeight: Int)

    fun setSelectedSong(song: Song?, isPlaying: Boolean)

    fun setDefaultViewByItemAdapter(selectedSong: Int)

    fun setCurrentSong(position: Int)

}
