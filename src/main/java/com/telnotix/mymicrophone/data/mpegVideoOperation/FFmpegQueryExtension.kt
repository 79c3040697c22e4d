package com.telnotix.mymicrophone.data.mpegVideoOperation

/**
 * Builds ffmpeg argument lists (without the leading "ffmpeg").
 */
class FFmpegQueryExtension {

    /**
     * Mixes [inputs] into [output]; [duration] is amix's: "first", "longest" or "shortest".
     */
    fun mergeAudios(inputs: ArrayList<Paths>, duration: String, output: String): Array<String> {
        val query = arrayListOf("-y")
        inputs.forEach { query += listOf("-i", it.filePath) }
        query += listOf("-filter_complex", "amix=inputs=${inputs.size}:duration=$duration", output)
        return query.toTypedArray()
    }
}
