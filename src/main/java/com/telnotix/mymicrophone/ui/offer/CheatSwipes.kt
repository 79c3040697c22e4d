package com.telnotix.mymicrophone.ui.offer

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/** How much of the screen height, centered, accepts cheat swipes. */
private const val BAND_HEIGHT_FRACTION = 0.38f

/** Minimum horizontal travel that counts as a swipe. */
private const val MIN_SWIPE_DP = 64

/** A pause longer than this between swipes restarts the sequence. */
private const val MAX_PAUSE_MS = 3_000L

/**
 * Swipe sequence: +1 = right, -1 = left. A mismatched swipe
 * restarts matching with that swipe (so a wrong swipe that starts the sequence
 * still counts).
 */
private val SWIPE_SEQUENCE = listOf(1, 1, 1, -1, -1, -1)

/**
 * Secret 6-swipe unlock (right, right, right, left, left, left) in the vertical
 * middle band of the screen. Runs in the Initial pass without consuming, so
 * buttons still handle taps.
 */
fun Modifier.cheatSwipes(onTriggered: () -> Unit): Modifier =
    this.pointerInput(onTriggered) {
        val minSwipePx = MIN_SWIPE_DP.dp.toPx()
        // Progress survives across gestures but restarts when onTriggered changes, since
        // pointerInput reruns the block for a new key.
        var index = 0
        var lastSwipeAt = 0L
        awaitEachGesture {
            // requireUnconsumed = false lets a swipe count even when a child has already consumed
            // the down event.
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            val start = down.position
            var end = start
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                val change = event.changes.find { it.id == down.id }
                // The gesture ends when the first pointer lifts or disappears; other pointers are
                // ignored.
                if (change == null || !change.pressed) break
                end = change.position
            }
            val bandHalf = size.height * BAND_HEIGHT_FRACTION / 2f
            val centerY = size.height / 2f
            // Only the start point is checked. With 1000 px height, bandHalf is 190, so a swipe
            // must start between y 310 and 690.
            if (abs(start.y - centerY) > bandHalf) return@awaitEachGesture
            val dx = end.x - start.x
            val dy = end.y - start.y
            // Must be mostly horizontal; equal dx and dy is rejected.
            if (abs(dx) < minSwipePx || abs(dx) <= abs(dy)) return@awaitEachGesture

            val now = System.currentTimeMillis()
            // Uses the wall clock, so a pause longer than 3 s after a partial sequence starts it
            // over.
            if (index > 0 && now - lastSwipeAt > MAX_PAUSE_MS) index = 0
            lastSwipeAt = now

            val direction = if (dx > 0) 1 else -1
            index = when (direction) {
                SWIPE_SEQUENCE[index] -> index + 1
                SWIPE_SEQUENCE[0] -> 1
                else -> 0
            }
            if (index == SWIPE_SEQUENCE.size) {
                // Reset before the callback, so the next swipe begins a fresh sequence.
                index = 0
                onTriggered()
            }
        }
    }
