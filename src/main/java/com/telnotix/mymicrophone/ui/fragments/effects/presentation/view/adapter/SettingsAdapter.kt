/*
 * Lists text entries as fixed-width rows and highlights a single selected row in blue. The
 * selection is kept as a position, set either from outside through setItem or by a tap. Every
 * change triggers a full rebind so the previously selected row turns white again. A tap first
 * records the new selection in the adapter and then passes the position to the caller's onClick.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bratatix.mymicrophone.R

class SettingsAdapter(
    private val width: Int,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means no row is highlighted.
     */
    private var selectedPosition: Int? = null
    private var currentList: MutableList<String> = mutableListOf()

    /**
     * Does not notify the adapter, so the new rows appear only on the next notify call, such as
     * the one in setItem.
     */
    fun setList(currentList: MutableList<String>) {
        this.currentList = currentList
    }

    fun setItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderSettings(
            View.inflate(parent.context, R.layout.item_fx_settings, null),
            onClick
        )
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderSettings).bind(
            selectedPosition,
            currentList[position],
            width
        ) {
            // The tapped text passed to this lambda is ignored and only the position is kept.
            // Example: tapping row 3 while row 1 is blue stores 3 and rebinds every row, so row 1
            // turns white.
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    class ViewHolderSettings(
        itemView: View,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.item_title)

        fun bind(selectedPosition: Int?, item: String, width: Int, onSelectClick: (String) -> Unit) {
            titleText.text = item
            titleText.width = width
            if (selectedPosition == null || selectedPosition != layoutPosition) titleText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.white)
            )
            else
                titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue))

            itemView.setOnClickListener {
                onSelectClick.invoke(titleText.text.toString())
                onClick(layoutPosition)
            }
        }
    }
}
