package com.telnotix.mymicrophone.testing

import java.io.File

/** The voice server stand-in (stubs/server/VoiceServer.java), run on a free port of this machine. */
object VoiceServerProcess {
    private var process: Process? = null

    /** Starts the server and returns its base URL. */
    fun start(): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val started = ProcessBuilder(java, "stubs/server/VoiceServer.java", "0").redirectErrorStream(true).start()
        process = started
        return started.inputStream.bufferedReader().readLine().substringAfter("listening on ")
    }

    /** Stops the server and forgets the app's setting that pointed at it. */
    fun stop() {
        process?.destroy()
        process = null
        System.clearProperty("voice.api.url")
    }
}
