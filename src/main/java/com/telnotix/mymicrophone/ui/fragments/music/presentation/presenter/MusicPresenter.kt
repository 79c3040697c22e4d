/*
 * Defines what the music view can ask of its presenter: engine setup, player height, song
 * selection and navigation, and play position. Unlike the interactor, it returns the selected song
 * as non-null and position and duration as Int.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter

import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.ui.base.presentation.presenter.MvpPresenter
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.MusicView

interface MusicPresenter : MvpPresenter<MusicView> {
    fun viewIsReady()
    fun initializeEngine()
    fun setPlayerHeight(height: Int)
    fun isPlaying(): Boolean
    fun onLibraryButtonClick(checked: Boolean)
    fun setSelectedSong(position: Int)
    /** Returns false when the click is dropped because a play request is still pending. */
    fun onSelectSongClick(song: Song): Boolean
    fun getSelectedSong(): Song
    fun onPreviousSongClick()
    fun onNextSongClick()
    fun getPosition(): Int
    fun getDuration(): Int
    fun setPosition(position: Int)
    fun openSong()
}
