/*
 * Stand-in for the analytics service behind the app's analytics facade, which can't be had: it
 * writes each event to the log (tag "Analytic"). See README.
 */
package com.eco.analytics

import android.util.Log

object Analytic {
    private val logger = LoggerApi()

    @JvmStatic
    fun getLoggerApi(): LoggerApi = logger

    class LoggerApi internal constructor() {
        fun logEvent(event: String) {
            Log.i("Analytic", event)
        }

        fun logEvent(event: String, params: Map<String, Any>) {
            Log.i("Analytic", "$event $params")
        }
    }
}
