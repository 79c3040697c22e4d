package com.telnotix.audio_key_detection.key_detection.entity

/** A triad on [rootNote] (pitch class, C = 0 to B = 11, as NotesMappers numbers them). */
data class Chord(val rootNote: Byte, val quality: Quality)

/** The chords found on one root. */
data class ChordGroup(val chords: List<Chord>)
