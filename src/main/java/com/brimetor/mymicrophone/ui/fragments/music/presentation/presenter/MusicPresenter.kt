/*
 * Contract for the music screen's presenter, covering song navigation, playback, seeking and
 * player layout. Unlike the interactor, it exposes selectedSong as non-null and position and
 * duration as Int.
 */
package com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter

import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.brimetor.mymicrophone.ui.fragments.music.presentation.view.MusicView

interface MusicPresenter : MvpPresenter<MusicView> {

    val selectedSong: Song

    val position: Int

    val duration: Int

    fun viewIsReady()

    fun onPreviousSongClick()

    fun onNextSongClick(isPlaying: Boolean)

    fun initializeEngine()

    fun openSong()

    fun isPlaying(): Boolean

    fun onLibraryButtonClick(checked: Boolean)

    fun setPlayerHeight(height: Int)

    fun setPosition(position: Int)

    fun setSelectedSong(position: Int)

    fun onSelectSongClick(song: Song)
}
