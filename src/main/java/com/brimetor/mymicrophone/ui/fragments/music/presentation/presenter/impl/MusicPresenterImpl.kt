/*
 * Drives the music screen by loading songs and the stored selection from the interactor, keeping
 * the selected index and pushing player and list state to the attached view. Playback calls go to
 * the interactor. While a song plays, a main-looper Handler reposts one runnable each second to
 * send the position to the view, and the runnable stops itself when playback ends. Next and
 * previous wrap the index around the list and restart that loop, and detaching the view cancels
 * it. viewIsReady must run before index-based calls, because songList starts empty.
 */
package com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter.impl

import android.os.Handler
import android.os.Looper
import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.brimetor.mymicrophone.ui.fragments.music.interactor.MusicInteractor
import com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter.MusicPresenter
import com.brimetor.mymicrophone.ui.fragments.music.presentation.view.MusicView

class MusicPresenterImpl(
    private val interactor: MusicInteractor,
) : BasePresenter<MusicView>(interactor), MusicPresenter {

    /**
     * Set by setPlayerHeight and only passed on to hideSongList.
     */
    private var height: Int = 0
    private var songList: List<Song> = ArrayList()
    /**
     * Index into songList, not a song id.
     */
    private var selectedSong = 0
    /**
     * A non-null handler means the polling loop is running; setPositionSong uses it as the guard
     * so only one loop exists at a time.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null

    override fun viewIsReady() {
        songList = interactor.getSongList()
        view?.showSongList(songList.toMutableList())

        val song = interactor.getSelectedSong()

        if (song != null) {
            view?.setSongPlayerView(song)
            // indexOf gives -1 if the stored song is not in the freshly loaded list; the first song
            // is taken then.
            selectedSong = songList.indexOf(song).coerceAtLeast(0)
            if (isPlaying()) {
                view?.togglePlayButton(isPlaying())
                // Polling starts only when playback is already under way, so a paused song shows
                // no progress ticks.
                setPositionSong(isPlaying())
            }
        } else {
            // With no stored song, selectedSong is still 0, so the list must not be empty here.
            view?.setSongPlayerView(getSelectedSong())
        }
    }

    override fun initializeEngine() {
        interactor.initializeEngine()
    }

    override fun getSelectedSong(): Song {
        return songList[selectedSong]
    }

    override fun isPlaying(): Boolean {
        return interactor.isPlaying()
    }

    override fun getPosition(): Int {
        return interactor.getPosition()!!.toInt()
    }

    override fun getDuration(): Int {
        return interactor.getDuration()!!.toInt()
    }

    override fun setPosition(position: Int) {
        interactor.setPosition(position)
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
            view?.hideSongList(songList[selectedSong], height)
            if (interactor.isPlaying()) {
                view?.togglePlayButton(true)
            } else {
                view?.togglePlayButton(false)
            }
        }
    }

    override fun onSelectSongClick(song: Song) {
        initializeEngine()
        selectedSong = songList.indexOf(song)
        interactor.play(song)

        // Polling starts only if the interactor reports playing right after play.
        setPositionSong(isPlaying())
        view?.setCurrentSong(selectedSong)
    }

    override fun setSelectedSong(position: Int) {
        this.selectedSong = position
    }

    /**
     * With true, it starts a loop unless one is running; with false, it cancels the pending tick
     * and clears handler.
     */
    private fun setPositionSong(checked: Boolean) {
        if (checked) {
            if (handler == null) {
                runnable = object : Runnable {
                    override fun run() {
                        view?.setSongPosition(getPosition())
                        if (
                            !isPlaying()
                        ) {
                            view?.setSongStop()
                            // Playback ended, so the loop ends here.
                            handler = null
                        }

                        // Once handler is nulled above, this call does nothing, so the runnable is
                        // not posted again.
                        handler?.postDelayed(this, 1000)
                    }
                }
                handler = Handler(Looper.getMainLooper())
                // A delay of 0 shows the first position at once; later ticks come every 1000 ms.
                handler!!.postDelayed(runnable!!, 0)
            }
        } else {
            if (handler != null) {
                handler!!.removeCallbacks(runnable!!)
            }
            handler = null
        }
    }

    override fun onDetachView() {
        super.onDetachView()
        // The polling loop must not outlive its view.
        setPositionSong(false)
    }

    override fun onNextSongClick(isPlaying: Boolean) {
        // Wraps to the start: with 3 songs, index 2 becomes 0.
        selectedSong = if (selectedSong + 1 == songList.size) 0 else selectedSong + 1
        view?.setSongPlayerView(songList[selectedSong])
        view?.setSongPosition(0)
        view?.setCurrentSong(selectedSong)
        // The old loop is cancelled so that setPositionSong(true) below can start a fresh one,
        // since it skips when handler is set.
        if (runnable != null) {
            if (handler != null) {
                handler!!.removeCallbacks(runnable!!)
            }
            handler = null
        }
        // Playback continues if the engine is playing or the caller reports that it was.
        if (interactor.isPlaying() || isPlaying) {
            interactor.play(songList[selectedSong])
            setPositionSong(true)
        }
    }

    override fun onPreviousSongClick() {
        // Wraps to the end: with 3 songs, index 0 becomes 2.
        selectedSong = if (selectedSong - 1 < 0) songList.size - 1 else selectedSong - 1
        view?.setSongPlayerView(songList[selectedSong])
        view?.setSongPosition(0)
        view?.setCurrentSong(selectedSong)
        if (runnable != null) {
            if (handler != null) {
                handler!!.removeCallbacks(runnable!!)
            }
            handler = null
        }
        // Unlike next, only the engine's own state decides whether the new song plays.
        if (interactor.isPlaying()) {
            interactor.play(songList[selectedSong])
            setPositionSong(true)
        }
    }
}
