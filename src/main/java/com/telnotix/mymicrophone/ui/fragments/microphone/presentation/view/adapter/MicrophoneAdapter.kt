/*
 * Shows the microphone choices in a RecyclerView, highlighting the selected one and showing a lock
 * on entries the user may not use yet. The adapter holds the selected index and a recording count,
 * and each change calls notifyDataSetChanged so every row rebinds. Each row takes its title and
 * description from string resources by its position, so the strings in microphonesList only set
 * the row count. A click on an unlocked row updates the selection and then calls onClick, while a
 * click on a locked row opens the offer screen.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.utils.toInvisible
import com.telnotix.mymicrophone.utils.toVisible
import com.brimetor.ecosystem.data.logEvent
import java.util.ArrayList

class MicrophoneAdapter(
    private val onClick: (Int) -> Unit,
    private val isPremiumActivated: () -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var microphonesList: List<String> = ArrayList()
    /**
     * Null means no row is highlighted; it is set by setMicrophone or by a row click.
     */
    private var selectedMicrophone: Int? = null
    private var condenserRecCount = 0

    fun setMicrophonesList(microphonesList: List<String>) {
        this.microphonesList = microphonesList
    }

    fun setMicrophone(position: Int) {
        selectedMicrophone = position
        notifyDataSetChanged()
    }

    fun setCondenserRecCount(count: Int) {
        condenserRecCount = count
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_mic, null)
        // The current condenserRecCount is copied into the holder when it is created, and bind
        // reads that copy, not the adapter field.
        return ViewHolderMicrophone(view, onClick, condenserRecCount, isPremiumActivated)
    }

    override fun getItemCount(): Int {
        return microphonesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderMicrophone).bind(selectedMicrophone) { selectedMicrophone ->
            this.selectedMicrophone = selectedMicrophone
            // A row click stores the new index here and rebinds all rows, so the old selection
            // loses its highlight.
            notifyDataSetChanged()
        }
    }

    class ViewHolderMicrophone(
        itemView: View,
        val onClick: (Int) -> Unit,
        private var condenserRecCount: Int,
        private val isPremiumActivated: () -> Boolean
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val titleText: TextView = itemView.findViewById(R.id.item_title)
        private val descriptionText: TextView = itemView.findViewById(R.id.item_description)
        private val blockImage: ImageView = itemView.findViewById(R.id.item_block)
        private val micView: ConstraintLayout = itemView.findViewById(R.id.item_view)

        fun bind(selectedMicrophone: Int?, onSelectClick: (Int) -> Unit) {
            // Both resource arrays need at least as many entries as microphonesList has items, or
            // this index by layoutPosition throws.
            titleText.text =
                itemView.context.resources.getStringArray(R.array.mic_title)[layoutPosition]
            descriptionText.text =
                itemView.context.resources.getStringArray(R.array.mic_description)[layoutPosition]
            if (selectedMicrophone == null || selectedMicrophone != layoutPosition) {
                titleText.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.title_mic_inactive)
                )
                descriptionText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.description_mic_inactive
                    )
                )
                micView.setBackgroundResource(R.drawable.bg_rounded_corner_item_inactive)
            } else {
                titleText.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.title_mic_active)
                )
                descriptionText.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.description_mic_active)
                )
                micView.setBackgroundResource(R.drawable.bg_rounded_corner_item_active)
            }
            // Row 0 is always unlocked, and premium unlocks every row; row 1 is unlocked while the
            // count is below 3, so a count of 2 unlocks it and 3 locks it. The click listener
            // below repeats this test, and the two must stay equal.
            if (isPremiumActivated() || layoutPosition == 0 || (layoutPosition == 1 && condenserRecCount < 3)) {
                blockImage.toInvisible()
            } else {
                blockImage.toVisible()
            }
            itemView.setOnClickListener {
                if (isPremiumActivated() || layoutPosition == 0 || (layoutPosition == 1 && condenserRecCount < 3)) {
                    // The adapter's selection is updated before the outer callback runs.
                    onSelectClick(layoutPosition)
                    onClick(layoutPosition)
                } else {
                    // A locked row is not selected; it opens the offer screen with the inner type
                    // and logs a premium event.
                    val intent = Intent(itemView.context, OfferActivity::class.java).apply {
                        putExtra(OfferActivity.TYPE_KEY, OfferActivity.INNER_TYPE)
                    }
                    itemView.context.startActivity(intent)
                    logEvent("premium")
                }
            }
        }
    }
}
