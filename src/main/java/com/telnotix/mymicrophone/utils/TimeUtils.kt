/*
 * Formats millisecond and second counts as zero-padded "MM:SS" text, mainly for TextViews. It also
 * schedules one-shot or repeating work on a coroutine dispatcher, and delayed visibility changes
 * on the main looper.
 */
package com.telnotix.mymicrophone.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun String.convertToTimeDuration(): String {
    var sb = StringBuilder()
    // Reads the receiver as milliseconds and drops the remainder with integer division, so
    // "125999" becomes 125 s, then 2 min and 5 s, giving "02:05". Text that is not an integer
    // makes toInt throw NumberFormatException.
    val duration = this.toInt() / 1000
    val min = duration / 60
    val sec = duration % 60
    (if (min < 10) {
        StringBuilder().append("0").append("$min:")
    } else StringBuilder().append("$min:")).toString()
        .also { minutesText -> sb.append(minutesText) }
    (if (sec < 10) {
        StringBuilder().append("0").append("$sec")
    } else StringBuilder().append("$sec")).toString()
        .also { secondsText -> sb.append(secondsText) }
    return sb.toString()
}

/**
 * The receiver is whole seconds. Minutes are never capped at 59, so 3725 gives "62:05".
 */
fun Int.createDurationAsString(): String {
    val minutes = this / 60
    val seconds = this % 60


    val sb = StringBuilder().apply {
        (if (minutes < 10) {
            append("0")
            append("$minutes:")
        } else append("$minutes:"))
        (if (seconds < 10) {
            append("0")
            append(seconds)
        } else {
            append(seconds)
        })
    }

    return sb.toString()
}

// Runs block once after the delay, or endlessly every durationInMillis when onRepeat is set.
inline fun CoroutineScope.delay(
    durationInMillis: Long = 500,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    onRepeat: Boolean = true,

    crossinline block: () -> Unit
) = launch(dispatcher) {
    // Each branch waits before running block, so the first run comes after durationInMillis. The
    // repeating loop only ends when the Job returned by launch is cancelled. The one-argument
    // delay call cannot match this extension, which needs block, so it resolves to the suspending
    // kotlinx delay.
    if (!onRepeat) {
        delay(durationInMillis)
        block()
    } else {
        while (true) {
            delay(durationInMillis)
            block()
        }
    }
}

fun TextView.setTextPassedTime(progress: Int) {
    this.text = (progress / 1000).createDurationAsString()
}

/**
 * The subtraction happens before the division. For example, progress 30000 and duration 95000 give
 * 65 s, shown as "01:05".
 */
fun TextView.setTextLeftTime(progress: Int, duration: Int) {
    this.text = ((duration - progress) / 1000).createDurationAsString()
}

/**
 * The runnable always runs on the main thread, whatever thread calls this. The Handler is not
 * returned, so the pending change cannot be removed later.
 */
fun delayVisibilityChange(view: View, visibility: Int, delayMillis: Long) {
    Handler(Looper.getMainLooper()).postDelayed({
        view.visibility = visibility
    }, delayMillis)
}
