/*
 * Horizontal, non-reversed LinearLayoutManager that acts each time scrolling settles. It finds the
 * child whose center lies nearest the center of the RecyclerView passed to its constructor and
 * reports that child's layout position to callback, if one is set.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class SliderLayoutManager(context: Context?, private val recyclerView: RecyclerView) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    var callback: OnItemSelectedListener? = null

    interface OnItemSelectedListener {
        fun onItemSelected(layoutPosition: Int)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Once scrolling stops, report the child whose center is closest to the list's center
            val recyclerViewCenterX = this.recyclerViewCenterX
            // Starting at the full width means a child only wins if its center is nearer than
            // that. With no children, position stays -1 and the callback still receives -1.
            var minDistance = recyclerView.width
            var position = -1
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                // For example, a decorated left of 100 and right of 300 give a center of 200.
                val childCenterX =
                    getDecoratedLeft(child) + (getDecoratedRight(child) - getDecoratedLeft(
                        child
                    )) / 2
                val newDistance = abs(childCenterX - recyclerViewCenterX)
                if (newDistance < minDistance) {
                    minDistance = newDistance
                    position = recyclerView.getChildLayoutPosition(child)
                }
            }
            callback?.onItemSelected(position)
        }
    }

    private val recyclerViewCenterX: Int
        get() = (recyclerView.right - recyclerView.left) / 2
}
