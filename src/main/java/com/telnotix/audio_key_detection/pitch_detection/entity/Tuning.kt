/*
 * Holds one pitch reading; its defaults mean nothing was detected.
 */
package com.telnotix.audio_key_detection.pitch_detection.entity

data class Tuning(
    val note: ChromaticScale? = null,
    val frequency: Float = -1f,
    val deviation: TuningDeviationResult = TuningDeviationResult.NotDetected
) {
    /**
     * Throws IllegalArgumentException when note is null, as in the defaults.
     */
    val tone: String get() = requireNotNull(note).tone
    val formattedFrequency by lazy {
        String.format("%.2f", frequency)
    }
}
