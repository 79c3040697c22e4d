/*
 * Formats a time as zero-padded "MM:SS", either from a string of milliseconds or from an Int of
 * seconds, using the same padding steps.
 */
package com.brimetor.mymicrophone.utils

fun String.convertToTimeDuration(): String {
    // toInt throws on non-numeric text, and integer division drops leftover milliseconds, so
    // "61999" becomes 61 seconds, shown as "01:01".
    val totalSeconds = toInt() / 1000

    // Initialize display variables
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    val durationString = StringBuilder()

    // Construct display string
    // Add minutes
    if (minutes < 10) {
        durationString.append("0$minutes:")
    } else durationString.append("$minutes:")

    // Add seconds
    if (seconds < 10) {
        durationString.append("0$seconds")
    } else durationString.append(seconds)

    return durationString.toString()
}

fun Int.createDurationAsString(): String {
    // Initialize display variables
    val minutes = this / 60
    // Minutes never roll into hours, so 6000 gives "100:00".
    val seconds = this % 60
    val durationString = StringBuilder()

    // Construct display string

    // Add minutes
    if (minutes < 10) {
        durationString.append("0$minutes:")
    } else durationString.append("$minutes:")

    // Add seconds
    if (seconds < 10) {
        durationString.append("0$seconds")
    } else durationString.append(seconds)

    return durationString.toString()
}
