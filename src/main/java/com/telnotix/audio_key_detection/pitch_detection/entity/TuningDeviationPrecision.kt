package com.telnotix.audio_key_detection.pitch_detection.entity

import kotlin.math.abs

/** How far a detected pitch is from its note. */
enum class TuningDeviationPrecision {
    Perfect, Close, Off;

    companion object {
        /** 0 cents is Perfect, up to [closeRange] cents either way Close, further Off. */
        fun fromDeviation(deviation: Int, closeRange: Int): TuningDeviationPrecision = when {
            deviation == 0 -> Perfect
            abs(deviation) <= closeRange -> Close
            else -> Off
        }
    }
}
