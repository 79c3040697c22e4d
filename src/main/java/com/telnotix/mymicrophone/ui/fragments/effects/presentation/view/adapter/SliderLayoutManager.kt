package com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class SliderLayoutManager(
    context: Context?, private val recyclerView: RecyclerView
) : LinearLayoutManager(context, HORIZONTAL, false) {

    var callback: OnItemSelectedListener? = null

    // Once scrolling stops, reports the child whose center is closest to the center of the list.
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val recyclerViewCenterX = getRecyclerViewCenterX()
            // Starting at the list width means a child farther than that from the center is never
            // picked. With no children, the callback receives -1.
            var minDistance = recyclerView.width
            var position = -1
            for (i in 0 until recyclerView.childCount) {
                val child: View = recyclerView.getChildAt(i)
                // Decorated bounds include item decorations. For example, left 400 and right 700
                // give a center of 550.
                val childCenterX: Int = getDecoratedLeft(child) + (getDecoratedRight(child) - getDecoratedLeft(
                    child
                )) / 2
                val newDistance = abs(childCenterX - recyclerViewCenterX)
                if (newDistance < minDistance) {
                    minDistance = newDistance
                    position = recyclerView.getChildLayoutPosition(child)
                }
            }
            // This fires on every idle state, even when the selected item has not changed.
            callback?.onItemSelected(position)
        }
    }

    private fun getRecyclerViewCenterX(): Int {
        // In the list's own coordinates, as the children's bounds are: left 20 and right 1100
        // give 540. Integer division drops odd halves.
        return (recyclerView.right - recyclerView.left) / 2
    }

    interface OnItemSelectedListener {
        fun onItemSelected(layoutPosition: Int)
    }
}
