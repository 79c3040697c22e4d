/*
 * Converts between pitch names C through B and semitone indices 0 to 11.
 */
package com.telnotix.audio_key_detection.mappers

/**
 * Matching is exact and case-sensitive, so any other text, such as "Db", gives -1.
 */
fun String.noteToByte(): Byte = when(this) {
    "C" -> 0
    "C#" -> 1
    "D" -> 2
    "D#" -> 3
    "E" -> 4
    "F" -> 5
    "F#" -> 6
    "G" -> 7
    "G#" -> 8
    "A" -> 9
    "A#" -> 10
    "B" -> 11
    else -> -1
}

/**
 * Values outside 0 to 11 give an empty string.
 */
fun Byte.byteToNote(): String = when(this) {
    0.toByte() -> "C"
    1.toByte() -> "C#"
    2.toByte() -> "D"
    3.toByte() -> "D#"
    4.toByte() -> "E"
    5.toByte() -> "F"
    6.toByte() -> "F#"
    7.toByte() -> "G"
    8.toByte() -> "G#"
    9.toByte() -> "A"
    10.toByte() -> "A#"
    11.toByte() -> "B"
    else -> ""
}
