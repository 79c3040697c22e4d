/*
 * Merges several audio files into one with FFmpeg. FFmpegQueryExtension builds the argument list
 * from the input paths, FFmpegKit runs it synchronously, and the result is reported as a Boolean.
 */
package com.telnotix.mymicrophone.data.manager.audio.merge

import android.util.Log

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode
import com.telnotix.mymicrophone.data.mpegVideoOperation.FFmpegQueryExtension
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths

import java.io.File
import java.util.ArrayList

object AudioFileMerger {

    private const val TAG = "AudioFileMerger"

    fun merge(inputs: ArrayList<Paths>, outputPath: String): Boolean {
        val command = FFmpegQueryExtension().mergeAudios(inputs, "first", outputPath)

        val session: FFmpegSession = FFmpegKit.executeWithArguments(command)
        val outputFile = File(outputPath)
        // A successful return code alone is not enough: the output file must also exist and be
        // non-empty. On failure the file is deleted, so no partial output is left at outputPath.
        val success = ReturnCode.isSuccess(session.returnCode) && outputFile.length() > 0L

        if (!success) {
            Log.e(TAG, "склейка не удалась: ${session.returnCode}, ${session.failStackTrace}")
            outputFile.delete()
        }
        return success
    }
}
