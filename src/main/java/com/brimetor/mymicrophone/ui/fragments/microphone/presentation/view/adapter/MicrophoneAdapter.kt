/*
 * Shows a selectable list of microphone cards in a RecyclerView. The row count comes from the
 * supplied list, but each row's title and description come from the mic_title and mic_description
 * string arrays at that row's position. The adapter holds the one selected index. A click either
 * changes that index and redraws every row, or, for a locked row, records a premium offer instead.
 * Rows other than position 0 are locked while the purchase flag in PreferencesHelperEco is false.
 */
package com.brimetor.mymicrophone.ui.fragments.microphone.presentation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco
import com.brimetor.ecosystem.data.logEvent
import com.brimetor.mymicrophone.utils.toInvisible
import com.brimetor.mymicrophone.utils.toVisible

class MicrophoneAdapter(
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the highlighted row; null means no row is highlighted. Both setMicrophone and row
     * clicks change it, and each change redraws the whole list.
     */
    private var selectedMicrophone: Int? = null
    /**
     * Only its size is read here, so it sets the row count; the shown text comes from the resource
     * arrays.
     */
    private var microphonesList: List<String> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_mic, null)
        return ViewHolderMicrophone(view, onClick)
    }

    override fun getItemCount(): Int = microphonesList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderMicrophone).bind(selectedMicrophone) {
            selectedMicrophone = it
            notifyDataSetChanged()
        }
    }

    /**
     * Does not notify the adapter, so the new count appears only after a later redraw such as
     * setMicrophone.
     */
    fun setMicrophonesList(microphonesList: List<String>) {
        this.microphonesList = microphonesList
    }

    fun setMicrophone(position: Int) {
        selectedMicrophone = position
        notifyDataSetChanged()
    }

    class ViewHolderMicrophone(
        itemView: View,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val titleText = itemView.findViewById<TextView>(R.id.item_title)
        private val descriptionText = itemView.findViewById<TextView>(R.id.item_description)
        private val blockImage = itemView.findViewById<ImageView>(R.id.item_block)
        private val micView = itemView.findViewById<ConstraintLayout>(R.id.item_view)

        fun bind(selectedMicrophone: Int?, onSelectClick: (Int) -> Unit) {
            // Both string arrays need at least as many entries as microphonesList, or indexing by
            // layoutPosition throws.
            titleText.text = itemView.context.resources.getStringArray(R.array.mic_title)[layoutPosition]
            descriptionText.text = itemView.context.resources.getStringArray(R.array.mic_description)[layoutPosition]

            val position = layoutPosition
            if (selectedMicrophone == null || selectedMicrophone != position) {
                titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.title_mic_inactive))
                descriptionText.setTextColor(ContextCompat.getColor(itemView.context, R.color.description_mic_inactive))
                micView.setBackgroundResource(R.drawable.bg_rounded_corner_item_inactive)
            } else {
                titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.title_mic_active))
                descriptionText.setTextColor(ContextCompat.getColor(itemView.context, R.color.description_mic_active))
                micView.setBackgroundResource(R.drawable.bg_rounded_corner_item_active)
            }

            // The purchase flag is read on every bind, so a purchase shows only once rows are
            // rebound.
            if (!PreferencesHelperEco.getInstance(itemView.context).isPurchase && position != 0) {
                blockImage.toVisible()
            } else {
                blockImage.toInvisible()
            }

            itemView.setOnClickListener {
                // Locked rows store the offer source and do not change the selection or call
                // onClick.
                if (!PreferencesHelperEco.getInstance(itemView.context).isPurchase && layoutPosition > 0) {
                    logEvent("premium")
                    logEvent("offerShow", "offerType", "offer", "place", "microphones")
                    PreferencesHelperEco.getInstance(itemView.context).currentOffer = "offer"
                    PreferencesHelperEco.getInstance(itemView.context).currentSource = "microphones"
                } else {
                    onSelectClick(layoutPosition)
                    onClick(layoutPosition)
                }
            }
        }
    }
}
