/*
 * Adapter for a list of setting names in which at most one row, the selected position, is drawn
 * blue and the rest white. The selection changes either from outside through setItem or when a row
 * is tapped, and each change redraws every row. Taps also report the row's position to onClick.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brimetor.mymicrophone.R

class SettingsAdapter(
    private val onClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var currentList: MutableList<String> = ArrayList()
    /**
     * Null means no row is highlighted.
     */
    private var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_fx_settings, null)

        return ViewHolderEffects(view, onClick)
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolderEffects
        // The callback captures the position at bind time and ignores the text passed to it. It
        // runs before onClick, so the highlight is already updated when the owner hears of the
        // tap.
        viewHolder.bind(selectedPosition, currentList[position]) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * No notify is sent here, so the new list appears only at the next refresh, for example from
     * setItem.
     */
    fun setList(currentList: MutableList<String>) {
        this.currentList = currentList
    }

    fun setItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    class ViewHolderEffects(
        itemView: View,
        val onClick: (position: Int) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.item_title)

        fun bind(selectedPosition: Int?, item: String, onSelectClick: (item: String) -> Unit) {

            title.text = item


            if (selectedPosition != null && selectedPosition == layoutPosition) {

                title.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue))
            } else {

                title.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }

            itemView.setOnClickListener {
                onSelectClick.invoke(title.text.toString())
                onClick.invoke(layoutPosition)
            }
        }
    }
}
