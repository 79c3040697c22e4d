/*
 * RecyclerView adapter that shows each song with a play toggle and a time label. It tracks one
 * current row (index, toggle and label) so that only that toggle is checked and progress text goes
 * to that label. A click makes a row current optimistically and asks the callback, and a false
 * result rolls the row back. The presenter keeps the row in step through setSelectedSong and
 * setCurrentSong.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.utils.convertToTimeDuration
import com.telnotix.mymicrophone.utils.createDurationAsString

/**
 * The callback returns false when the selection is refused, and the clicked row is then reset.
 */
class LibraryAdapter(private val onSelectSongClick: (song: Song, position: Int) -> Boolean) :
    RecyclerView.Adapter<LibraryAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    private var songList: List<Song> = ArrayList()
    private var selectedSong: Song? = null
    // Position of the playing song in songList, or NO_POSITION when none.
    private var currentSongPosition: Int = RecyclerView.NO_POSITION
    /**
     * Toggle and label of the current row while it is bound. They are cleared when that view is
     * rebound for another song.
     */
    private var currentPlayButton: ToggleButton? = null
    private var currentDurationTextView: TextView? = null
    /**
     * Each bind appends its toggle, including repeat binds of the same recycled view.
     */
    private var toggleButtonList = ArrayList<ToggleButton>()
    private var isPlaying: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_library_list, parent, false)
        )
    }

    override fun getItemCount(): Int = songList.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        onBind(viewHolder.view, position)
    }

    /**
     * Unchecks the current toggle and puts its song's full duration back in place of the progress
     * text, then clears all current-row references.
     */
    fun resetCurrentButton() {
        currentPlayButton?.isChecked = false
        // Show the duration back for the track being paused.
        currentDurationTextView?.text = songList.getOrNull(currentSongPosition)
            ?.duration?.convertToTimeDuration()
        currentPlayButton = null
        currentDurationTextView = null
        currentSongPosition = RecyclerView.NO_POSITION
    }

    private fun onBind(view: View, position: Int) {
        val toggleButton = view.findViewById<ToggleButton>(R.id.item_play_button)
        val titleText = view.findViewById<TextView>(R.id.item_song_title)
        val durationText = view.findViewById<TextView>(R.id.item_song_position)
        toggleButtonList.add(toggleButton)

        // Decide play-state from the adapter's own current-position: a view recycled for another
        // row reverts to "paused" rather than inheriting a mismatched clicked state.
        if (currentSongPosition == position) {
            toggleButton.isChecked = isPlaying
            currentPlayButton = toggleButton
            currentDurationTextView = durationText
        } else {
            toggleButton.isChecked = false
            // A recycled current row now shows another song, so progress is no longer written to it.
            if (currentPlayButton == toggleButton) {
                currentPlayButton = null
                currentDurationTextView = null
            }
        }

        toggleButton.setOnClickListener {
            // Another row was current: it is unchecked and its label goes back to the song's
            // duration.
            if (currentPlayButton != toggleButton) {
                currentPlayButton?.isChecked = false
                // Time label back for the track that stopped playing.
                currentDurationTextView?.text = songList.getOrNull(currentSongPosition)
                    ?.duration?.convertToTimeDuration()
            }
            currentPlayButton = toggleButton
            currentDurationTextView = durationText
            currentSongPosition = position
            // position is the one captured at bind time.
            if (!onSelectSongClick(songList[position], position)) {
                toggleButton.isChecked = false
                currentPlayButton = null
                currentDurationTextView = null
                currentSongPosition = RecyclerView.NO_POSITION
            }
        }

        titleText.text = songList[position].name
        durationText.text = songList[position].duration.convertToTimeDuration()

        // Also matches on song name, so while playing, a row with the selected song's name shows
        // checked even when it is not currentSongPosition.
        if (selectedSong?.name == songList[position].name && isPlaying) {
            toggleButton.isChecked = true
        }
    }

    fun setSongList(list: List<Song>) {
        songList = list
        notifyDataSetChanged()
    }

    fun setDefaultViewByItemAdapter(selectedSong: Int) {
        notifyItemChanged(selectedSong)
    }

    fun setSelectedSong(song: Song?, isPlaying: Boolean) {
        selectedSong = song
        this.isPlaying = isPlaying
        // indexOf returns -1, which equals NO_POSITION, when the song is null or absent, so no row
        // is treated as current.
        currentSongPosition = songList.indexOf(song)
        notifyItemChanged(songList.indexOf(song))
    }

    fun onProgressUpdate(position: Long) {
        // Integer division drops the remainder: 95999 becomes 95 before formatting.
        val duration = (position / 1000).toInt()
        currentDurationTextView?.text = duration.createDurationAsString()
    }

    fun setCurrentSong(position: Int) {
        // Only stores the index. Toggles reflect it the next time rows are bound.
        currentSongPosition = position
    }
}
