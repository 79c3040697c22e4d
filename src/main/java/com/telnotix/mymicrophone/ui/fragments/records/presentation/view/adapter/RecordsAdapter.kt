/*
 * Binds recordings to rows that each have a play toggle, a title, a duration and an AI badge, and
 * tracks the one row that is selected for playback. The host sends state in through setRecordList,
 * setSelectedRecord, onProgressUpdate and setSongStop. Row taps go out through the two callbacks.
 * The selected row's toggle and duration view are cached, so progress ticks and stops can update
 * that row directly. onBind, the play listener and deleteRecord keep that cache,
 * currentSongPosition and the list in step.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.utils.createDurationAsString

import java.util.Locale

class RecordsAdapter(
    private val onRecordClick: (Record) -> Unit,
    private val onAIClick: (Boolean, Record) -> Unit = { _, _ -> },
) :
    RecyclerView.Adapter<RecordsAdapter.ViewHolder>() {

    // Holds either the caller's list or a reversed view of it, so edits and removals made here
    // write through to the caller's list.
    private var recordList = mutableListOf<Record>()
    private var currentPlayButton: ToggleButton? = null
    private var currentDurationTextView: TextView? = null
    // A value of -1 means no row is selected, and isPlaying applies only to the row at this index.
    private var currentSongPosition: Int = -1
    private var isPlaying: Boolean = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_records,
            parent,
            false
        )
    )

    override fun getItemCount() = recordList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBind(holder.view, position)
    }

    private fun onBind(view: View, position: Int) {
        val record = recordList[position]
        val playButton = view.findViewById<ToggleButton>(R.id.record_play_button)
        val title = view.findViewById<TextView>(R.id.record_title_text)
        val duration = view.findViewById<TextView>(R.id.record_duration_text)
        val aiEffect = view.findViewById<ImageView>(R.id.ai_effect)

        // The badge stays hidden, but still takes up its space, when both source paths are null or
        // blank.
        aiEffect.visibility = if (record.srcVoicePath.isNullOrBlank() && record.srcTrackPath.isNullOrBlank())
            View.INVISIBLE else View.VISIBLE

        // Caching the selected row's views lets progress and stop updates reach it without a
        // rebind. Recycled rows must be reset to unchecked, and the selected row's views, once
        // recycled for another record, are no longer cached.
        if (currentSongPosition == position) {
            playButton.isChecked = isPlaying
            currentPlayButton = playButton
            currentDurationTextView = duration
        } else {
            playButton.isChecked = false
            if (currentPlayButton == playButton) {
                currentPlayButton = null
                currentDurationTextView = null
            }
        }

        if (record.isAiActive) {
            aiEffect.isSelected = true
            aiEffect.setBackgroundResource(R.drawable.bg_ai_activated)
            aiEffect.setColorFilter(view.resources.getColor(R.color.white))
        } else {
            aiEffect.isSelected = false
            aiEffect.setBackgroundResource(R.color.transparent)
            aiEffect.setColorFilter(view.resources.getColor(R.color.light_blue))
        }

        playButton.setOnClickListener {
            // Uses the position captured at bind time. It stays valid because every list change in
            // this adapter rebinds all rows through notifyDataSetChanged.
            onRecordClick(recordList[position])
            if (currentPlayButton != playButton) {
                // Switching rows unchecks the previous toggle and resets its text from elapsed
                // time back to that record's full duration.
                currentPlayButton?.isChecked = false
                recordList.getOrNull(currentSongPosition)
                    ?.let { currentDurationTextView?.text = it.duration.toInt().createDurationAsString() }
            }
            currentPlayButton = playButton
            currentDurationTextView = duration
            currentSongPosition = position
        }
        aiEffect.setOnClickListener {
            // Passes the badge's selected state, which mirrors record.isAiActive from the last
            // bind. Nothing here flips that state on tap.
            onAIClick.invoke(it.isSelected, recordList[position])
        }

        title.text = recordList[position].name
        duration.text = recordList[position].duration.toInt().createDurationAsString()
    }

    fun setSelectedRecord(songPosition: Int, isPlaying: Boolean) {
        this.currentSongPosition = songPosition
        this.isPlaying = isPlaying
        // Only the newly selected row is rebound, so the old row keeps its toggle until the play
        // listener or setSongStop unchecks it.
        notifyItemChanged(songPosition)
    }

    fun setRecordList(recordList: MutableList<Record>) {
        // In Arabic locales asReversed returns a live reversed view, so index 0 here is the
        // caller's last item.
        this.recordList = if (Locale.getDefault().language == "ar") {
            recordList.asReversed()
        } else {
            recordList
        }
        notifyDataSetChanged()
    }

    fun onProgressUpdate(position: Long) {
        // The position is in milliseconds and is truncated to whole seconds, so 65,900 ms shows as
        // 65 seconds.
        val durationInSeconds = (position / 1000).toInt()
        currentDurationTextView?.text = durationInSeconds.createDurationAsString()
    }

    fun deleteRecord(position: Int) {
        val recordToDelete = recordList[position]
        recordList.remove(recordToDelete)
        // The selected row moves up when a row above it goes, and none is selected once it goes.
        if (position < currentSongPosition) {
            // For example, with row 3 selected, deleting row 1 makes the selection 2, while
            // deleting row 5 leaves it at 3.
            currentSongPosition--
        } else if (position == currentSongPosition) {
            currentSongPosition = -1
            currentPlayButton = null
            currentDurationTextView = null
        }
        notifyDataSetChanged()
    }

    fun editRecord(name: String, position: Int) {
        recordList[position].name = name
        notifyDataSetChanged()
    }

    fun getRecord(position: Int): Record = recordList[position]

    /** Safely resolve a record by position (null if out of range). */
    fun recordAt(position: Int): Record? = recordList.getOrNull(position)

    /** Position for [recordId], or -1 if it's not in the list. */
    fun positionOf(recordId: String): Int =
        recordList.indexOfFirst { it.id == recordId }

    fun setSongStop() {
        currentPlayButton?.isChecked = false
        // Restores the stopped row's full duration text. The toggle is unchecked, but
        // currentSongPosition stays set.
        if (recordList.isNotEmpty()) {
            recordList.getOrNull(currentSongPosition)
                ?.let { currentDurationTextView?.text = it.duration.toInt().createDurationAsString() }
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
