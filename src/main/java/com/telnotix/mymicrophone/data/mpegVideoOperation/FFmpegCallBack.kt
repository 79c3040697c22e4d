package com.telnotix.mymicrophone.data.mpegVideoOperation

/**
 * Outcome of a query run by [CallBackOfQuery], on the main thread.
 */
interface FFmpegCallBack {
    fun success()
    fun cancel()
    fun failed()
    fun process(logMessage: LogMessage)
    fun statisticsProcess(statistics: Statistics?) {}
}

/** A line of ffmpeg's log while a query runs. */
class LogMessage

/** ffmpeg's progress figures while a query runs. */
class Statistics
