/*
 * Presenter for the music screen: it loads the song list from the interactor, keeps the index of
 * the selected song and pushes that state into MusicView. Play requests run on an IO coroutine.
 * The interactor's result is posted back to the main-looper handler, which clears the in-progress
 * flag and applies the play state. While a song plays, a runnable on the same handler polls the
 * position once a second. Detaching cancels the scope and drops every pending handler callback.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.impl

import android.os.Handler
import android.os.Looper

import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.telnotix.mymicrophone.ui.fragments.music.interactor.MusicInteractor
import com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.MusicPresenter
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.MusicView
import com.brimetor.ecosystem.data.logEvent

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MusicPresenterImpl(private val interactor: MusicInteractor) : BasePresenter<MusicView>(interactor),
    MusicPresenter,
    CoroutineScope {

    companion object {
        private const val POSITION_UPDATE_INTERVAL = 1000L
        /**
         * Lives in the companion, so it is shared by every presenter instance in the process, and
         * interactor.initializeEngine runs once per process.
         */
        private var isEngineInited = false
    }

    /**
     * Used by launch in requestPlayback and by cancel in onDetachView.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    private var songList: List<Song> = ArrayList()
    /**
     * Index into songList, starting at 0, so getSelectedSong needs a non-empty list.
     */
    private var selectedSong = 0
    private var height = 0
    private val handler = Handler(Looper.getMainLooper())
    private var positionRunnable: Runnable? = null
    /**
     * Set before a play request starts and cleared only in its main-thread callback. While it is
     * set, song clicks and next/previous are refused.
     */
    private var isPlaybackRequestInProgress = false

    override fun viewIsReady() {
        songList = interactor.getSongList()
        view?.showSongList(songList.toMutableList())

        // indexOf gives -1 when the stored song is not in the list, and the current index is then
        // kept.
        val idx = songList.indexOf(interactor.getSelectedSong())
        if (idx != -1) selectedSong = idx

        view?.setSongPlayerView(getSelectedSong())
        view?.setCurrentSong(selectedSong)

        // Re-applies the interactor's real state so that a view attached during playback shows a
        // checked button and restarts position polling.
        applyPlaybackState(isPlaying())
    }

    override fun initializeEngine() {
        if (isEngineInited) return
        interactor.initializeEngine()
        isEngineInited = true
    }

    override fun getSelectedSong(): Song = songList[selectedSong]

    override fun isPlaying(): Boolean = interactor.isPlaying()

    /**
     * A null position from the interactor becomes 0.
     */
    override fun getPosition(): Int = interactor.getPosition()?.toInt() ?: 0

    override fun getDuration(): Int = interactor.getDuration()?.toInt() ?: 0

    override fun setPosition(position: Int) {
        interactor.setPosition(position)
        // The label uses the song's stored duration, not getDuration().
        view?.setSongPositionText(position, getSelectedSong().duration.toInt())
        logEvent("track.rewind")
    }

    override fun openSong() {
        interactor.openSong(getSelectedSong())
    }

    override fun setPlayerHeight(height: Int) {
        this.height = height
    }

    override fun onLibraryButtonClick(checked: Boolean) {
        if (checked) {
            view?.showSongList()
            view?.setSelectedSong(getSelectedSong(), isPlaying())
        } else {
            view?.hideSongList(getSelectedSong(), height)
            view?.togglePlayButton(isPlaying())
        }
    }

    /**
     * Returning false lets the adapter undo its optimistic toggle when a request is already
     * pending.
     */
    override fun onSelectSongClick(song: Song): Boolean {
        if (isPlaybackRequestInProgress) {
            view?.togglePlayButton(isPlaying())
            return false
        }
        initializeEngine()
        val idx = songList.indexOf(song)
        if (idx != -1) selectedSong = idx
        view?.setCurrentSong(selectedSong)
        requestPlayback(getSelectedSong())
        return true
    }

    override fun setSelectedSong(position: Int) {
        selectedSong = position
    }

    override fun onNextSongClick() {
        val next = selectedSong + 1
        // Wraps from the last song to the first: with 5 songs, index 4 goes to 0.
        switchSong(if (next == songList.size) 0 else next)
    }

    override fun onPreviousSongClick() {
        val prev = selectedSong - 1
        // Wraps from the first song to the last: with 5 songs, index 0 goes to 4.
        switchSong(if (prev < 0) songList.size - 1 else prev)
    }

    private fun switchSong(position: Int) {
        if (isPlaybackRequestInProgress) return
        // Read before the index changes, so it reflects the track that was playing.
        val wasPlaying = isPlaying()
        selectedSong = position
        // Stop position updates for the previous track.
        trackPosition(false)

        view?.setSongPlayerView(getSelectedSong())
        view?.setSongPosition(0)
        view?.setSongPositionText(0, getSelectedSong().duration.toInt())
        view?.setCurrentSong(selectedSong)
        view?.togglePlayButton(wasPlaying)

        // Playback carries over to the new song only if the old one was playing. Otherwise the
        // list just shows the new selection as paused.
        if (wasPlaying) {
            requestPlayback(getSelectedSong())
        } else {
            view?.setSelectedSong(getSelectedSong(), false)
        }
    }

    private fun requestPlayback(song: Song) {
        // Set before launching, so a second click that arrives before the callback is already
        // rejected.
        isPlaybackRequestInProgress = true
        launch(Dispatchers.IO) {
            interactor.play(song) { playing ->
                handler.post {
                    isPlaybackRequestInProgress = false
                    applyPlaybackState(playing)
                    logEvent(if (playing) "track.start" else "track.stop", "vc.name", "Music")
                }
            }
        }
    }

    private fun applyPlaybackState(playing: Boolean) {
        view?.togglePlayButton(playing)
        view?.setSelectedSong(getSelectedSong(), playing)
        trackPosition(playing)
    }

    private fun trackPosition(playing: Boolean) {
        // Removes any earlier runnable so that only one polling loop runs.
        positionRunnable?.let { handler.removeCallbacks(it) }
        positionRunnable = null
        if (!playing) return

        positionRunnable = object : Runnable {
            override fun run() {
                // Covers playback that stopped on its own. If a request is pending, its callback
                // applies the state instead.
                if (!isPlaying()) {
                    if (!isPlaybackRequestInProgress) applyPlaybackState(false)
                    return
                }
                val position = getPosition()
                view?.setSongPosition(position)
                view?.setSongPositionText(position, getSelectedSong().duration.toInt())
                // Reschedules itself every POSITION_UPDATE_INTERVAL (1000 ms) until playback stops
                // or the callbacks are removed.
                handler.postDelayed(this, POSITION_UPDATE_INTERVAL)
            }
        }
        handler.post(positionRunnable)
    }

    override fun onDetachView() {
        super.onDetachView()
        if (coroutineContext.isActive) {
            try {
                cancel()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        // Clears both the polling runnable and any playback callback posted by requestPlayback, so
        // neither reaches the detached view.
        handler.removeCallbacksAndMessages(null)
        positionRunnable = null
    }

}
