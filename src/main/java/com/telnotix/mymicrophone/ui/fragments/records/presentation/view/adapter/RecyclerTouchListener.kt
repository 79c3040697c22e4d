/*
 * Turns touches on a RecyclerView into sideways row drags and taps on options.
 * onInterceptTouchEvent sees every gesture first and records where it went down and which row it
 * hit. Once a move counts as a swipe, it claims the gesture, and onTouchEvent slides that row's
 * foreground, then snaps the row open or shut on release. The fields touchedRow, openRow, downX,
 * downY and swiping carry this state between the calls. openRow holds the single open row, which
 * is closed before another opens.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Swipe-to-reveal rows: dragging a row's foreground view to the left uncovers its background with
 * the option views; a tap on an uncovered option reports it with the row's position and closes
 * the row, and a tap elsewhere just closes it.
 */
class RecyclerTouchListener(
    activity: Activity?,
    private val recyclerView: RecyclerView,
) : RecyclerView.OnItemTouchListener, OnActivityTouchListener {

    fun interface OnSwipeOptionsClickListener {
        fun onSwipeOptionClicked(viewID: Int, position: Int)
    }

    private val touchSlop = ViewConfiguration.get(activity ?: recyclerView.context).scaledTouchSlop
    private var optionViewIds = intArrayOf()
    private var foregroundId = 0
    private var backgroundId = 0
    private var listener: OnSwipeOptionsClickListener? = null

    private var touchedRow: View? = null
    private var openRow: View? = null
    private var downX = 0f
    private var downY = 0f
    private var swiping = false

    fun setSwipeOptionViews(vararg viewIds: Int): RecyclerTouchListener {
        optionViewIds = viewIds
        return this
    }

    fun setSwipeable(
        foregroundId: Int,
        backgroundId: Int,
        listener: OnSwipeOptionsClickListener,
    ): RecyclerTouchListener {
        this.foregroundId = foregroundId
        this.backgroundId = backgroundId
        this.listener = listener
        return this
    }

    override fun getTouchCoordinates(ev: MotionEvent) {
        // A touch outside the list closes the open row.
        val rect = Rect()
        // rawX and rawY are screen coordinates, so the list's bounds are also taken on screen,
        // through getGlobalVisibleRect.
        recyclerView.getGlobalVisibleRect(rect)
        if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) closeOpenRow()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                swiping = false
                touchedRow = rv.findChildViewUnder(e.x, e.y)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                // A swipe needs more than touchSlop pixels of sideways travel, and more sideways
                // than vertical travel, so vertical scrolling still reaches the list. Returning
                // true sends the rest of the gesture to onTouchEvent, and the parent is told not
                // to take it.
                if (touchedRow != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                    swiping = true
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            // An up that arrives here means no swipe was claimed, so it is handled as a tap.
            MotionEvent.ACTION_UP -> return onTap(rv, e)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val row = touchedRow ?: return
        val foreground = row.findViewById<View>(foregroundId) ?: return
        val width = row.findViewById<View>(backgroundId)?.width?.toFloat() ?: return
        // An open row starts at -width, so dragging it right closes it: with width 200, an open
        // row dragged +50 sits at -150.
        val start = if (row === openRow) -width else 0f
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (swiping) {
                foreground.translationX = (start + e.x - downX).coerceIn(-width, 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                swiping = false
                // Release snaps at the halfway point: with width 200, a row at -120 opens fully to
                // -200, and a row at -80 returns to 0.
                if (foreground.translationX < -width / 2) {
                    if (openRow !== row) closeOpenRow()
                    foreground.translationX = -width
                    openRow = row
                } else {
                    foreground.translationX = 0f
                    if (openRow === row) openRow = null
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /** A tap on an uncovered option reports it; any tap while a row is open closes that row. */
    private fun onTap(rv: RecyclerView, e: MotionEvent): Boolean {
        // With no row open, the tap is left to the list and its rows.
        val open = openRow ?: return false
        val position = rv.getChildAdapterPosition(open)
        val optionId = optionViewIds.firstOrNull { id ->
            val option = open.findViewById<View>(id) ?: return@firstOrNull false
            val rect = Rect()
            option.getHitRect(rect)
            // getHitRect is in the parent's coordinates, so the offsets of the ancestors up to the
            // row, and then the row's own offset, convert it to the RecyclerView coordinates that
            // e.x and e.y use.
            var parent = option.parent as? View
            while (parent != null && parent !== open) {
                rect.offset(parent.left, parent.top)
                parent = parent.parent as? View
            }
            rect.offset(open.left, open.top)
            rect.contains(e.x.toInt(), e.y.toInt())
        }
        // The row closes whether or not an option was hit, and the listener is told only of hits
        // on a row that still has an adapter position.
        closeOpenRow()
        if (optionId != null && position != RecyclerView.NO_POSITION) {
            listener?.onSwipeOptionClicked(optionId, position)
        }
        return true
    }

    private fun closeOpenRow() {
        openRow?.findViewById<View>(foregroundId)?.translationX = 0f
        openRow = null
    }
}
