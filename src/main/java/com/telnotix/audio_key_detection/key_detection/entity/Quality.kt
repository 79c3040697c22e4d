package com.telnotix.audio_key_detection.key_detection.entity

/** A triad's quality: the semitones of its third and fifth above the root. */
enum class Quality(val intervals: List<Int>) {
    Maj(listOf(4, 7)),
    min(listOf(3, 7)),
    dim(listOf(3, 6)),
    aug(listOf(4, 8)),
}
