/*
 * Reads an audio file into a list of note names, at most one per analysed frame, and picks the
 * most common one. getPitch streams the file through a TarsosDSP dispatcher. For each frame with a
 * pitch, its handler calls frequencyToNote. That method uses getTuningDeviation to choose the
 * entry of ChromaticScale.notes nearest in cents.
 */
package com.telnotix.audio_key_detection.pitch_detection

import android.util.Log
import be.tarsos.dsp.AudioDispatcher
import be.tarsos.dsp.io.TarsosDSPAudioFormat
import be.tarsos.dsp.io.UniversalAudioInputStream
import be.tarsos.dsp.pitch.PitchDetectionHandler
import be.tarsos.dsp.pitch.PitchProcessor
import com.telnotix.audio_key_detection.pitch_detection.entity.ChromaticScale
import com.telnotix.audio_key_detection.pitch_detection.entity.Tuning
import com.telnotix.audio_key_detection.pitch_detection.entity.TuningDeviationPrecision
import com.telnotix.audio_key_detection.pitch_detection.entity.TuningDeviationResult
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import javax.inject.Inject
import kotlin.collections.eachCount
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.roundToInt

class PitchDetector @Inject constructor() {

    private fun frequencyToNote(detectedFrequency: Float): String {
        var closestTuning = ChromaticScale.notes.first()
        // Starting at Int.MAX_VALUE means the first note always replaces it; the strict < below
        // keeps the earlier note on a tie.
        var smallestDifferenceInCents = Int.MAX_VALUE

        ChromaticScale.notes.forEach {
            val differenceInCents = getTuningDeviation(
                standardFrequency = it.frequency,
                detectedFrequency = detectedFrequency
            )

            if (abs(differenceInCents) < abs(smallestDifferenceInCents)) {
                closestTuning = it
                smallestDifferenceInCents = differenceInCents
            }
        }

        val tuningDeviationResult = TuningDeviationResult.Detected(
            value = smallestDifferenceInCents,
            precision = TuningDeviationPrecision.fromDeviation(
                deviation = smallestDifferenceInCents,
                closeRange = 2
            )
        )

        return Tuning(
            note = closestTuning,
            frequency = detectedFrequency,
            deviation = tuningDeviationResult
        ).tone
    }

    // Deviation in cents between the detected and the reference frequency
    private fun getTuningDeviation(standardFrequency: Float, detectedFrequency: Float): Int {
        // For example, 446 Hz against 440 Hz gives 1200 * log2(1.01364) ≈ 23.45, which rounds to
        // 23; one octave above gives 1200.
        return (1200 * log2(detectedFrequency / standardFrequency)).roundToInt()
    }

    fun getPitch(path: String): List<String> {
        val noteList = mutableListOf<String>()
        try {

            val file = File(path)
            val inputStream: InputStream = FileInputStream(file)

            // The bytes are taken as raw 44.1 kHz, 32-bit, mono, signed, little-endian samples.
            val audioFormat = TarsosDSPAudioFormat(44100f, 32, 1, true, false)
            val audioStream = UniversalAudioInputStream(inputStream, audioFormat)
            // Frames are 2048 samples (about 46 ms) with no overlap, matching the processor's
            // buffer size below.
            val dispatcher = AudioDispatcher(audioStream, 2048, 0)
            val pitchHandler = PitchDetectionHandler { result, _ ->
                val frequency = result.pitch
                // TarsosDSP reports -1 when a frame has no pitch, so such frames add no note.
                if (frequency == -1f) return@PitchDetectionHandler
                noteList.add(frequencyToNote(frequency))
            }
            val pitchProcessor = PitchProcessor(
                PitchProcessor.PitchEstimationAlgorithm.FFT_YIN,
                44100f,
                2048,
                pitchHandler,
            )
            dispatcher.apply {
                addAudioProcessor(pitchProcessor)
                // run() blocks until the stream ends, so noteList is complete when it is returned.
                run()
            }

        } catch (e: Exception) {
            // Any failure, such as a missing file, is only logged, and the notes gathered so far
            // are still returned.
            Log.e("AudioUtils", e.message.toString())
        }
        return noteList
    }

    fun mostFrequentNote(noteList: List<String>): String {
        // Counts per note, sorted by name, serve only for logging.
        noteList.groupingBy { it }.eachCount().entries.sortedBy { it.key }
            .also { list ->
                println("Количество каждого уникального значения:")
                list.forEach { (key, value) ->
                    Log.e("AudioUtils", "$key: $value")
                }
            }


        // On a tie, the note that first appeared wins; an empty list gives "C".
        return noteList.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key ?: "C"
    }

    /**
     * The class has no fields, so all instances compare equal and share one hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
