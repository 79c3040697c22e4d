/*
 * Shows records in a RecyclerView and tracks which row is playing. The selected row is kept as an
 * index plus the toggle button and duration text currently bound to it, so progress updates and
 * stops change those views directly. A tap first goes to the onRecordClick callback. The adapter
 * then unchecks the previous row's toggle and resets its duration text. The owner pushes the list,
 * the selection, the position, renames, deletions and stops into the adapter.
 */
package com.brimetor.mymicrophone.ui.fragments.records.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.utils.createDurationAsString

import java.util.Locale

class RecordsAdapter(private val onRecordClick: (Record) -> Unit) :
    RecyclerView.Adapter<RecordsAdapter.ViewHolder>() {

    private var currentPlayButton: ToggleButton? = null
    private var currentDurationTextView: TextView? = null
    private var recordList: MutableList<Record> = ArrayList()
    /**
     * -1 means no row is selected. The only reset to -1 happens when the selected row is deleted;
     * setSelectedRecord can also pass -1 from the presenter.
     */
    private var currentSongPosition = -1
    /**
     * Used to check the selected row's toggle on bind; only setSelectedRecord changes it.
     */
    private var isPlaying: Boolean = false


    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_records, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return recordList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBind(holder.view, position)
    }

    private fun onBind(view: View, position: Int) {
        val play = view.findViewById<ToggleButton>(R.id.record_play_button)
        val title = view.findViewById<TextView>(R.id.record_title_text)
        val duration = view.findViewById<TextView>(R.id.record_duration_text)

        // Rows are recycled, so each bind recaptures the selected row's toggle and duration views,
        // and drops them once they are bound to another record.
        if (currentSongPosition == position) {
            play.setChecked(isPlaying)
            currentPlayButton = play
            currentDurationTextView = duration
        } else {
            play.setChecked(false)
            if (currentPlayButton == play) {
                currentPlayButton = null
                currentDurationTextView = null
            }
        }

        play.setOnClickListener {
            // position is fixed when the row is bound. Later binds refresh it, and
            // notifyDataSetChanged triggers those binds after renames and deletions.
            onRecordClick(recordList[position])
            if (currentPlayButton != play) {
                currentPlayButton?.setChecked(false)
                currentDurationTextView?.text =
                    recordList[currentSongPosition].duration.toInt().createDurationAsString()
            }
            currentPlayButton = play
            currentDurationTextView = duration
            currentSongPosition = position
        }

        title.text = recordList[position].name
        duration.text = recordList[position].duration.toInt().createDurationAsString()
    }


    fun setSelectedRecord(songPosition: Int, isPlaying: Boolean) {
        currentSongPosition = songPosition
        this.isPlaying = isPlaying
        notifyItemChanged(songPosition)
    }

    fun setRecordList(recordList: List<Record>) {
        // Arabic locale shows the records in reverse order
        this.recordList = if (Locale.getDefault().getLanguage() == "ar")
            (recordList as MutableList<Record>).asReversed() else recordList as MutableList<Record>
        notifyDataSetChanged()
    }

    fun onProgressUpdate(position: Long) {
        // Integer division drops the fraction: a position of 65400 becomes 65 before formatting.
        val time = (position / 1000).toInt()
        currentDurationTextView?.text = time.createDurationAsString()
    }

    fun deleteRecord(position: Int) {
        recordList.remove(recordList[position])
        // The selected row moves up when a row above it goes, and none is selected once it goes.
        if (position < currentSongPosition) {
            // If row 3 is selected and row 1 is deleted, the selection moves to row 2. Deleting
            // row 3 itself leaves no selection.
            currentSongPosition--
        } else if (position == currentSongPosition) {
            currentSongPosition = -1
            currentPlayButton = null
            currentDurationTextView = null
        }
        notifyDataSetChanged()
    }

    fun editRecord(name: String, position: Int) {
        // Renames the record object in place, then redraws every row.
        recordList[position].name = name
        notifyDataSetChanged()
    }

    fun getRecord(position: Int): Record {
        return recordList[position]
    }

    fun setSongStop() {
        currentPlayButton?.setChecked(false)
        // Puts the held duration text back from elapsed time to the selected record's full length,
        // but only when the list has records.
        if (recordList.isNotEmpty())
            currentDurationTextView?.text =
                recordList[currentSongPosition].duration.toInt().createDurationAsString()
    }
}
