/*
 * Runs VoiceRepositoryImpl.processVoice against a voice server started once for the class. A voice
 * is uploaded, and the answer is moved to the key detected from the track and saved under
 * filesDir/processed_audio. A missing file, a port nothing listens on, or an answer that isn't
 * audio must each give null.
 */
package com.telnotix.mymicrophone.data.repository_impl

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.GsonBuilder
import com.musictopia.promicrophone.data.api.VoiceApi
import com.telnotix.audio_key_detection.AudioKeyDetector
import com.telnotix.audio_key_detection.cMajorScale
import com.telnotix.audio_key_detection.key_detection.ChordRecognizer
import com.telnotix.audio_key_detection.pitch_detection.PitchDetector
import com.telnotix.audio_key_detection.writeWav
import com.telnotix.mymicrophone.testing.VoiceServerProcess
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class VoiceRepositoryImplTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Detector and Retrofit client built as RecordsPresenterFactory builds them, from the setting. */
    private fun repository(baseUrl: String): VoiceRepositoryImpl {
        // Set before VoiceApi.baseUrl is read, since the client takes its address from there; each
        // call can point at another server.
        System.setProperty("voice.api.url", baseUrl)
        val retrofit = Retrofit.Builder()
            .baseUrl(VoiceApi.baseUrl)
            .client(OkHttpClient.Builder().readTimeout(3, TimeUnit.MINUTES).connectTimeout(3, TimeUnit.MINUTES).build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
        val keyDetector = AudioKeyDetector(ChordRecognizer(), PitchDetector())
        return VoiceRepositoryImpl(context, retrofit.create(VoiceApi::class.java), keyDetector)
    }

    @Test
    fun uploadsTheVoiceAndSavesTheAnswerCorrectedToTheTracksKey() = runBlocking {
        val track = writeWav(tmp.newFile("music_1.wav"), 0.3, *cMajorScale)
        val voice = writeWav(tmp.newFile("voice_1.wav"), 1.0, 280.0) // C#4, 18 cents sharp
        // The track's notes give C:maj. 280 Hz lies about 118 cents above C4 and 82 cents below
        // D4, so the nearest C major note is D.
        val saved = repository(server).processVoice(voice.path, track.path)

        // The saved file keeps the voice file's name under processed_audio.
        assertEquals(File(context.filesDir, "processed_audio/voice_1.wav"), saved)
        val pitch = PitchDetector()
        assertEquals("C#", pitch.mostFrequentNote(pitch.getPitch(voice.path)))
        // Moved to the nearest note of C major.
        assertEquals("D", pitch.mostFrequentNote(pitch.getPitch(saved!!.path)))
    }

    @Test
    fun missingVoiceUnreachableServerOrErrorAnswerGivesNull() = runBlocking {
        val voice = writeWav(tmp.newFile("voice_2.wav"), 0.3, 280.0)
        // A voice path that doesn't exist gives null.
        assertNull(repository(server).processVoice(File(tmp.root, "none.wav").path, voice.path))
        // Port 0 gets a free port and use closes it at once, so nothing listens there and the
        // connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertNull(repository("http://localhost:$closedPort").processVoice(voice.path, voice.path))
        // Not a WAV: the server answers 415.
        val text = tmp.newFile("voice_3.wav").apply { writeText("not audio") }
        assertNull(repository(server).processVoice(text.path, voice.path))
    }

    companion object {
        /**
         * URL of the server started once for all tests of the class.
         */
        private lateinit var server: String

        @BeforeClass @JvmStatic
        fun startServer() {
            server = VoiceServerProcess.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = VoiceServerProcess.stop()
    }
}
