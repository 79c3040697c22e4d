/*
 * Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit), which isn't served: only what AudioFileMerger
 * calls. The arguments go unchanged to the machine's `ffmpeg` (Debian's package), whose exit code
 * is the session's return code.
 */
package com.arthenica.ffmpegkit

import android.util.Log
import java.io.File

object FFmpegKit {
    /** Runs ffmpeg with [arguments] and waits for it to finish. */
    @JvmStatic
    fun executeWithArguments(arguments: Array<String>): FFmpegSession =
        try {
            val process = ProcessBuilder(listOf("ffmpeg") + arguments)
                .redirectInput(File("/dev/null"))
                .redirectErrorStream(true)
                .start()
            val output = process.inputStream.bufferedReader().readText()
            val code = process.waitFor()
            if (code != 0) Log.e("FFmpegKit", output)
            FFmpegSession(ReturnCode(code), null)
        } catch (e: Exception) {
            FFmpegSession(null, e.stackTraceToString())
        }
}

/** [returnCode] is null when ffmpeg could not be run; [failStackTrace] then tells why. */
class FFmpegSession(val returnCode: ReturnCode?, val failStackTrace: String?)

class ReturnCode(private val value: Int) {
    override fun toString() = value.toString()

    companion object {
        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == 0
    }
}
