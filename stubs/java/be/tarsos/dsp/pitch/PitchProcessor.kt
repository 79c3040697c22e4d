// Stand-in for TarsosDSP's pitch detection (be.tarsos.dsp.pitch), which no registry serves: the
// YIN estimator (de Cheveigné and Kawahara, 2002) with its difference function taken through an
// FFT, with only the members PitchDetector uses. Written from the published algorithm.
package be.tarsos.dsp.pitch

import be.tarsos.dsp.AudioEvent
import be.tarsos.dsp.AudioProcessor
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** [pitch] in Hz, or -1 when the frame has none. */
class PitchDetectionResult(val pitch: Float)

fun interface PitchDetectionHandler {
    fun handlePitch(result: PitchDetectionResult, audioEvent: AudioEvent)
}

/** Estimates the pitch of each frame of [bufferSize] (a power of two) samples for [handler]. */
class PitchProcessor(
    algorithm: PitchEstimationAlgorithm,
    private val sampleRate: Float,
    bufferSize: Int,
    private val handler: PitchDetectionHandler,
) : AudioProcessor {
    enum class PitchEstimationAlgorithm { FFT_YIN }

    private val size = bufferSize
    private val half = size / 2

    override fun process(audioEvent: AudioEvent) {
        handler.handlePitch(PitchDetectionResult(yin(audioEvent.floatBuffer)), audioEvent)
    }

    private fun yin(x: FloatArray): Float {
        // 1. Difference d(t) = sum over j < half of (x[j] - x[j+t])^2
        //    = energy of x[0, half) + energy of x[t, t+half) - 2 r(t), with r from the FFT.
        val energy = DoubleArray(size + 1)
        for (j in 0 until size) energy[j + 1] = energy[j] + x[j].toDouble() * x[j]
        val aRe = DoubleArray(size) { if (it < half) x[it].toDouble() else 0.0 }
        val aIm = DoubleArray(size)
        val bRe = DoubleArray(size) { x[it].toDouble() }
        val bIm = DoubleArray(size)
        fft(aRe, aIm, false)
        fft(bRe, bIm, false)
        // r(t) = sum a[j] b[j+t] = inverse FFT of conj(A) B; with a zero past half there is no wrap.
        for (k in 0 until size) {
            val re = aRe[k] * bRe[k] + aIm[k] * bIm[k]
            val im = aRe[k] * bIm[k] - aIm[k] * bRe[k]
            aRe[k] = re; aIm[k] = im
        }
        fft(aRe, aIm, true)
        val d = DoubleArray(half) { t -> energy[half] + energy[t + half] - energy[t] - 2 * aRe[t] / size }
        // 2. Cumulative mean normalized difference: d'(0) = 1, d'(t) = d(t) t / sum of d(1..t).
        var running = 0.0
        d[0] = 1.0
        for (t in 1 until half) {
            running += d[t]
            d[t] = if (running > 0) d[t] * t / running else 1.0
        }
        // 3. The first dip under the threshold, followed down to its bottom.
        var t = 2
        while (t < half && d[t] >= THRESHOLD) t++
        if (t >= half) return -1f
        while (t + 1 < half && d[t + 1] < d[t]) t++
        // 4. Parabolic interpolation around the bottom.
        var better = t.toDouble()
        if (t + 1 < half) {
            val den = d[t - 1] - 2 * d[t] + d[t + 1]
            if (den != 0.0) better += (d[t - 1] - d[t + 1]) / (2 * den)
        }
        return (sampleRate / better).toFloat()
    }

    /** In-place radix-2 FFT; [inverse] leaves the result unscaled. */
    private fun fft(re: DoubleArray, im: DoubleArray, inverse: Boolean) {
        val n = re.size
        var j = 0
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) { j = j xor bit; bit = bit shr 1 }
            j = j xor bit
            if (i < j) {
                re[i] = re[j].also { re[j] = re[i] }
                im[i] = im[j].also { im[j] = im[i] }
            }
        }
        var len = 2
        while (len <= n) {
            val angle = 2 * PI / len * if (inverse) 1 else -1
            for (start in 0 until n step len) {
                for (k in 0 until len / 2) {
                    val wRe = cos(angle * k); val wIm = sin(angle * k)
                    val a = start + k; val b = a + len / 2
                    val tRe = re[b] * wRe - im[b] * wIm
                    val tIm = re[b] * wIm + im[b] * wRe
                    re[b] = re[a] - tRe; im[b] = im[a] - tIm
                    re[a] += tRe; im[a] += tIm
                }
            }
            len = len shl 1
        }
    }

    private companion object {
        const val THRESHOLD = 0.15
    }
}
