/*
 * Checks AudioKeyDetector on WAV files it writes itself: sine tones, one after another, in the
 * recorder's format. Each expected key follows from the notes chosen, and silence or a missing
 * file must give null. The voice repository test also uses the note and WAV helpers.
 */
package com.telnotix.audio_key_detection

import com.telnotix.audio_key_detection.key_detection.ChordRecognizer
import com.telnotix.audio_key_detection.pitch_detection.PitchDetector
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The frequency of the note [semitones] above A4 (440 Hz). */
fun note(semitones: Int) = 440.0 * 2.0.pow(semitones / 12.0)

/**
 * C4 to B4 without sharps: note(-9) = 440 × 2^(-9/12) ≈ 261.6 Hz is C4, and note(2) ≈ 493.9 Hz is
 * B4.
 */
val cMajorScale = doubleArrayOf(note(-9), note(-7), note(-5), note(-4), note(-2), note(0), note(2))

/** Sine tones of [hz] (0 = silence), [seconds] each, as the recorder writes: 44.1 kHz, 32-bit signed PCM, mono. */
fun writeWav(file: File, seconds: Double, vararg hz: Double): File {
    // Data size is tones × samples per tone × 4 bytes; one second of one tone is 44100 × 4 =
    // 176400 bytes.
    val bytes = hz.size * (44100 * seconds).toInt() * 4
    // The header is a fixed 44 bytes. The RIFF size is the file length less 8, then come format 1
    // (PCM), one channel, byte rate 176400, block align 4 and 32 bits.
    val wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + bytes).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(1).putInt(44100).putInt(44100 * 4).putShort(4).putShort(32)
        .put("data".toByteArray()).putInt(bytes)
    // Each tone starts at phase 0 and peaks at half of Int.MAX_VALUE, so no sample overflows; 0 Hz
    // writes only zeros.
    for (f in hz) repeat((44100 * seconds).toInt()) { wav.putInt((0.5 * Int.MAX_VALUE * sin(2 * PI * f * it / 44100)).toInt()) }
    file.writeBytes(wav.array())
    return file
}

@RunWith(RobolectricTestRunner::class)
class AudioKeyDetectorTest {
    @get:Rule val tmp = TemporaryFolder()
    private val detector = AudioKeyDetector(ChordRecognizer(), PitchDetector())

    private fun keyOf(vararg hz: Double) = detector.getKeyFromAudioFile(writeWav(tmp.newFile(), 0.3, *hz).path)

    @Test
    fun cMajorScaleGivesCMaj() = assertEquals("C:maj", keyOf(*cMajorScale))

    @Test
    fun minorTriadsGiveTheirKeyOrAListedKeyOnTheSameRoot() {
        // A3, C4 and E4 form an A minor triad.
        assertEquals("A:min", keyOf(note(-12), note(-9), note(-5)))
        // C# minor is not among existingKeys: the listed key on C# is taken.
        assertEquals("C#:maj", keyOf(note(-8), note(-5), note(-1)))
    }

    @Test
    fun silenceOrAMissingFileGivesNull() {
        assertNull(keyOf(0.0))
        assertNull(detector.getKeyFromAudioFile(File(tmp.root, "missing.wav").path))
    }
}
