package com.telnotix.audio_key_detection.pitch_detection.entity

import kotlin.math.pow

/**
 * One note of the equal-tempered scale: its pitch-class name (sharps, as NotesMappers reads them)
 * and its frequency with A4 = 440 Hz.
 */
data class ChromaticScale(val tone: String, val frequency: Float) {
    companion object {
        private val tones = listOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")

        /** C0 to B8, lowest first. */
        val notes: List<ChromaticScale> = (0 until 9 * 12).map {
            // C0 lies 57 semitones below A4.
            ChromaticScale(tones[it % 12], (440.0 * 2.0.pow((it - 57) / 12.0)).toFloat())
        }
    }
}
