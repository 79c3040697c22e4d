/*
 * Binds songs to library rows, each with a play toggle, a title and a time label. It tracks which
 * row is current, so only that row shows as checked and receives progress text. A tap makes that
 * row current, resets the previous current row's button and label, and passes the song and
 * position to the click callback. The setters update the selected song, the playing flag or the
 * current index and ask RecyclerView to rebind the affected row. setSongList must come before
 * binding, since every lookup indexes songList.
 */
package com.brimetor.mymicrophone.ui.fragments.music.presentation.view.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.utils.convertToTimeDuration
import com.brimetor.mymicrophone.utils.createDurationAsString

class LibraryAdapter(
    private val onSelectSongClick: (song: Song, position: Int) -> Unit
) : RecyclerView.Adapter<LibraryAdapter.ViewHolder>() {

    private var songList: List<Song> = ArrayList()
    private var selectedSong: Song? = null
    private var isPlaying: Boolean = false
    private val toggleButtonList = ArrayList<ToggleButton>()
    /**
     * This field and currentDurationTextView hold the current row's views while they are bound,
     * and are null once those views are rebound to another song.
     */
    private var currentPlayButton: ToggleButton? = null
    /**
     * -1 means no row is current yet.
     */
    private var currentSongPosition = -1
    private var currentDurationTextView: TextView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_library_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return songList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBind(holder.view, position)
    }

    private fun onBind(view: View, position: Int) {
        val toggleButton = view.findViewById<ToggleButton>(R.id.item_play_button)
        val songTitle = view.findViewById<TextView>(R.id.item_song_title)
        val songPosition = view.findViewById<TextView>(R.id.item_song_position)

        toggleButtonList.add(toggleButton)
        // The current row takes its check state from isPlaying and becomes the target for progress
        // text.
        if (currentSongPosition == position) {
            toggleButton.isChecked = isPlaying
            currentPlayButton = toggleButton
            currentDurationTextView = songPosition
        } else {
            toggleButton.isChecked = false
            // A recycled current row now shows another song, so progress is no longer written to it.
            if (currentPlayButton == toggleButton) {
                currentPlayButton = null
                currentDurationTextView = null
            }
        }

        toggleButton.setOnClickListener {
            if (currentPlayButton != toggleButton) {
                Log.d("====", "current -> ")
                // The current row is not bound (off screen), so it is unchecked when it is bound again.
                if (currentPlayButton == null && currentSongPosition != -1) {
                    notifyItemChanged(currentSongPosition)
                }
                currentPlayButton?.isChecked = false
                // The previous row showed elapsed time, so its full duration is written back.
                currentDurationTextView?.text = songList[currentSongPosition].duration.convertToTimeDuration()
            }
            currentPlayButton = toggleButton
            currentDurationTextView = songPosition
            // position is the one captured when this row was bound.
            currentSongPosition = position
            onSelectSongClick.invoke(songList[position], position)
        }

        songTitle.text = songList[position].name
        songPosition.text = songList[position].duration.convertToTimeDuration()

        // Any row whose song name matches the selected song is also checked while playing, even if
        // it is not at currentSongPosition.
        if (selectedSong?.name == songList[position].name && isPlaying) {
            toggleButton.isChecked = true
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    @SuppressLint("NotifyDataSetChanged")
    fun setSongList(songList: List<Song>) {
        this.songList = songList
        notifyDataSetChanged()
    }

    fun setDefaultViewByItemAdapter(selectedSong: Int) {
        notifyItemChanged(selectedSong)
    }

    fun setSelectedSong(selectedSong: Song, isPlaying: Boolean) {
        this.selectedSong = selectedSong
        this.isPlaying = isPlaying
        // If the song is not in the list, indexOf gives -1, which leaves no row current.
        this.currentSongPosition = songList.indexOf(selectedSong)
        notifyItemChanged(songList.indexOf(selectedSong))
    }

    fun onProgressUpdate(position: Long) {
        // Integer division drops the remainder: 65400 becomes 65.
        val progress = (position / 1000).toInt()
        currentDurationTextView?.text = progress.createDurationAsString()
    }

    fun setCurrentSong(position: Int) {
        // Only the index moves; no row is rebound, so the old row's button keeps its state until
        // it is rebound or tapped.
        currentSongPosition = position
    }

}
