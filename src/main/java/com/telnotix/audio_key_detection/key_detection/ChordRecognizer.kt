package com.telnotix.audio_key_detection.key_detection

import com.telnotix.audio_key_detection.key_detection.entity.Chord
import com.telnotix.audio_key_detection.key_detection.entity.ChordGroup
import com.telnotix.audio_key_detection.key_detection.entity.Quality
import javax.inject.Inject

class ChordRecognizer @Inject constructor() {

    /**
     * For each note in the order given, the group of triads on that root whose notes are all among
     * [notes]; roots with no such triad give no group.
     */
    fun notesToChord(notes: Array<Byte>): List<ChordGroup> {
        val present = notes.toSet()
        return notes.distinct().map { root ->
            ChordGroup(Quality.entries.filter { quality ->
                quality.intervals.all { ((root + it) % 12).toByte() in present }
            }.map { Chord(root, it) })
        }.filter { it.chords.isNotEmpty() }
    }
}
