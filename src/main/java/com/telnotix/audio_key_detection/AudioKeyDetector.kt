/*
 * Turns an audio file into a key label: detected pitches are deduplicated, converted to note bytes
 * and grouped into chords. The first major or minor chord found becomes "root:quality", which is
 * returned if listed in existingKeys; otherwise the first listed key with the same root is
 * returned, or null.
 */
package com.telnotix.audio_key_detection

import com.telnotix.audio_key_detection.key_detection.ChordRecognizer
import com.telnotix.audio_key_detection.key_detection.entity.Quality
import com.telnotix.audio_key_detection.mappers.byteToNote
import com.telnotix.audio_key_detection.mappers.noteToByte
import com.telnotix.audio_key_detection.pitch_detection.PitchDetector

import javax.inject.Inject

class AudioKeyDetector @Inject constructor(
    private val chordRecognizer: ChordRecognizer,
    private val pitchDetector: PitchDetector
) {
    /**
     * List order decides which key the same-root fallback returns.
     */
    val existingKeys = listOf(
        "A:maj", "A:min", "A#:maj", "B:maj", "B:min", "B#:maj",
        "C:maj", "C#:maj", "C:min", "D:maj", "D#:min", "D:min",
        "E:maj", "E:min", "E#:min", "F:maj", "F#:maj", "G:maj",
        "G#:min", "G:min")

    fun getKeyFromAudioFile(audioFileUrl: String): String? {
        // toSet().toList() drops repeated pitches so each note reaches the recognizer once.
        val notes = pitchDetector.getPitch(audioFileUrl)
            .toSet()
            .toList()
        val noteBytes = notes.map { it.noteToByte() }
        val groupsOfChords = chordRecognizer.notesToChord(noteBytes.toTypedArray())
        // Groups are scanned in order; if none holds a Maj or min chord, the result is null.
        val chord = groupsOfChords.firstNotNullOfOrNull { group ->
            group.chords.firstOrNull {
                it.quality == Quality.Maj || it.quality == Quality.min
            }
        }
         return chord
             ?.run {
                val chordId = "${rootNote.byteToNote()}:${quality.toString().lowercase()}"
                 // This return exits getKeyFromAudioFile itself, not just the run block.
                 if (existingKeys.contains(chordId)) return chordId
                 else {
                     // Fall back to any known key sharing the same root note
                     return@run existingKeys.find {
                         val chordRoot = chordId.split(":").firstOrNull()
                         val keyRoot = it.split(":").firstOrNull()
                         return@find chordRoot == keyRoot
                     }
                 }
            }
    }
}
