/*
 * Models a tuning deviation as either a detected value with its precision, or nothing detected.
 */
package com.telnotix.audio_key_detection.pitch_detection.entity

sealed class TuningDeviationResult {
    data class Detected(
        val value: Int,
        val precision: TuningDeviationPrecision
    ) : TuningDeviationResult()

    object NotDetected : TuningDeviationResult()
}
