// Stand-in for TarsosDSP's audio input (be.tarsos.dsp.io), which no registry serves: the PCM format
// and the stream PitchDetector reads, with only the members it uses. Written from its callers.
package be.tarsos.dsp.io

import java.io.InputStream

/** Linear PCM: sample rate in Hz, bits per sample, channels, signed or not, byte order. */
class TarsosDSPAudioFormat(
    val sampleRate: Float,
    val sampleSizeInBits: Int,
    val channels: Int,
    val signed: Boolean,
    val bigEndian: Boolean,
)

/** Reads frames of PCM in [format] from [stream] as floats in -1..1, the channels averaged. */
class UniversalAudioInputStream(private val stream: InputStream, val format: TarsosDSPAudioFormat) {
    private val bytesPerSample = format.sampleSizeInBits / 8

    /** Fills [target] from [offset] on; returns the frames read, fewer only at the end (0 there). */
    fun readFloats(target: FloatArray, offset: Int): Int {
        val frameBytes = bytesPerSample * format.channels
        val bytes = stream.readNBytes((target.size - offset) * frameBytes)
        val frames = bytes.size / frameBytes
        val full = 1L shl (format.sampleSizeInBits - 1)
        for (f in 0 until frames) {
            var sum = 0.0
            for (c in 0 until format.channels) {
                val at = f * frameBytes + c * bytesPerSample
                var v = 0L
                for (b in 0 until bytesPerSample) {
                    val i = if (format.bigEndian) b else bytesPerSample - 1 - b
                    v = (v shl 8) or (bytes[at + i].toLong() and 0xff)
                }
                // Sign-extend a signed sample; shift an unsigned one down around zero.
                v = if (format.signed) (v shl (64 - format.sampleSizeInBits)) shr (64 - format.sampleSizeInBits) else v - full
                sum += v.toDouble() / full
            }
            target[offset + f] = (sum / format.channels).toFloat()
        }
        return frames
    }
}
