/*
 * Music-playback operations the music presenter relies on. The current song's position and
 * duration are nullable Doubles, while seeking takes an Int.
 */
package com.brimetor.mymicrophone.ui.fragments.music.interactor

import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.ui.base.interactor.MvpInteractor

interface MusicInteractor : MvpInteractor {
    val songList: List<Song>

    val selectedSong: Song?

    val position: Double?

    val duration: Double?

    fun initializeEngine()

    fun openSong(song: Song)

    fun play(song: Song)

    fun isPlaying(): Boolean

    fun pause()

    fun setPosition(position: Int)
}
