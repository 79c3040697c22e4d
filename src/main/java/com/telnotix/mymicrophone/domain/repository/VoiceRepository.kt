/*
 * Suspending contract that processes a voice path and a track path into a File, or null.
 */
package com.telnotix.mymicrophone.domain.repository

import java.io.File

interface VoiceRepository {
    suspend fun processVoice(voicePath: String, trackPath: String): File?
}
