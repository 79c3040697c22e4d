// Stand-in for TarsosDSP's dispatcher (be.tarsos.dsp), which no registry serves: cuts a PCM stream
// into frames and hands each to its processors, with only the members PitchDetector uses.
package be.tarsos.dsp

import be.tarsos.dsp.io.UniversalAudioInputStream

/** One frame of audio as floats in -1..1. */
class AudioEvent(val floatBuffer: FloatArray)

/** Takes frames from an AudioDispatcher. */
fun interface AudioProcessor {
    fun process(audioEvent: AudioEvent)
}

/** Frames of [bufferSize] samples, each sharing [overlap] samples with the one before. */
class AudioDispatcher(
    private val stream: UniversalAudioInputStream,
    private val bufferSize: Int,
    private val overlap: Int,
) {
    private val processors = mutableListOf<AudioProcessor>()

    fun addAudioProcessor(processor: AudioProcessor) {
        processors.add(processor)
    }

    /** Reads the stream to its end; the last, partial frame is padded with silence. */
    fun run() {
        val buffer = FloatArray(bufferSize)
        var offset = 0
        while (true) {
            buffer.fill(0f, offset)
            val read = stream.readFloats(buffer, offset)
            if (read == 0) break
            val event = AudioEvent(buffer.copyOf())
            processors.forEach { it.process(event) }
            if (offset + read < bufferSize) break
            buffer.copyInto(buffer, 0, bufferSize - overlap, bufferSize)
            offset = overlap
        }
    }
}
