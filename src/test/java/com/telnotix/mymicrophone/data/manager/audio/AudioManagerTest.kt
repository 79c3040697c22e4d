/*
 * Exercises the audio manager on the MAD engine. It records a take over a playing song and merges
 * its two files, plays a library song with pause and seek, lets the records player take over from
 * a song, and checks that every effect setter lands on its effect. Results are checked by reading
 * the written WAV chunks, or by asking a dependency factory for the same effect objects. Each test
 * creates a manager in setUp and calls initializeEngine before using it.
 */
package com.telnotix.mymicrophone.data.manager.audio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.HIGH
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.LOW
import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect.BandType.MID
import com.telnotix.mymicrophone.data.manager.audio.di.SuperpoweredDependencyFactory
import com.telnotix.mymicrophone.data.manager.audio.factory.AudioManagerFactory
import com.telnotix.mymicrophone.data.manager.audio.merge.AudioFileMerger
import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.testing.waitFor
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val song = Song("Jingle Bells", R.raw.jingle_bells, "")
    private lateinit var audio: AudioManager

    @Before
    fun setUp() {
        // The factory's held manager is cleared before a new one is created, so each test starts
        // from its own manager.
        AudioManagerFactory.audioManagerImpl = null
        audio = AudioManagerFactory.createAudioManager(context)
        audio.initializeEngine()
    }

    @Test
    fun aTakeWritesVoiceAndMusicAsLongAsTheTimeRecorded() {
        val take = recordTake()
        assertFalse(audio.isRecording())
        for (file in listOf(take.music, take.voice)) {
            val (seconds, sound) = wav(file)
            // Each file's length must lie between the time seen recording and the whole time from
            // the start call until stopRecord returned.
            assertTrue("$file: $seconds s", seconds in take.min..take.max)
            assertTrue("$file is silent", sound)
        }
        // getRecordDuration counts whole seconds: a 2.7 s music file gives 2.
        assertEquals(wav(take.music).first.toLong(), audio.getRecordDuration())
    }

    @Test
    fun aTakeMergesIntoOneRecordAsLongAsTheTake() {
        val take = recordTake()
        val paths = audio.getPathsMerge(take.music.path, take.voice.path)
        // The merge list keeps the order in which the paths were passed: music, then voice.
        assertEquals(listOf(take.music.path, take.voice.path), paths.map { it.filePath })
        val record = File(context.filesDir, "Record.wav")
        assertTrue(AudioFileMerger.merge(paths, record.path))
        // The merged record is as long as the music file, within 10 ms.
        assertEquals(wav(take.music).first, wav(record).first, 0.01)

        val failed = File(context.filesDir, "Failed.wav")
        // Merging files that don't exist returns false and leaves no output file behind.
        assertFalse(AudioFileMerger.merge(audio.getPathsMerge("none.wav", "none.wav"), failed.path))
        assertFalse(failed.exists())
    }

    @Test
    fun aSongPlaysReportsDurationAndPositionTogglesAndSeeks() {
        assertEquals(true, play(song))
        // Duration is in milliseconds: a 12.5 s file must report 12500 ± 1.
        assertEquals(wav(raw("jingle_bells")).first * 1000, audio.getDurationLibraryPlayer()!!, 1.0)
        Thread.sleep(300)
        // After 300 ms of play, the position has moved at least that far but stays under a second.
        assertTrue(audio.getPositionLibraryPlayer()!! in 300.0..1000.0)

        // Playing the song that is already playing reports false and pauses it, so the position
        // then stays put.
        assertEquals(false, play(song))
        val at = audio.getPositionLibraryPlayer()!!
        Thread.sleep(50)
        assertEquals(at, audio.getPositionLibraryPlayer()!!, 0.0)
        audio.setPositionSong(1500)
        // Seeking is exact: the position reads back as 1500 ms with no tolerance.
        assertEquals(1500.0, audio.getPositionLibraryPlayer()!!, 0.0)
    }

    @Test
    fun aRecordPlaysAndPausesAndStopsTheSong() {
        play(song)
        audio.playRecordsPlayer(Record(name = "take", uri = raw("oh_susanna").path, duration = 0))
        // Starting a record stops the library player at once, before the record player reports
        // playing.
        assertFalse(audio.isPlayingLibraryPlayer())
        waitFor { audio.isPlayingRecordsPlayer() }
        Thread.sleep(100)
        audio.pauseRecordsPlayer()
        assertFalse(audio.isPlayingRecordsPlayer())
        val at = audio.getPositionRecordsPlayer()!!
        // The record played through the 100 ms slept before the pause.
        assertTrue(at >= 100)
        Thread.sleep(50)
        assertEquals(at, audio.getPositionRecordsPlayer()!!, 0.0)
    }

    @Test
    fun eachEffectSetterReachesItsEffect() {
        audio.setHallFx(true); audio.setHall(0.3f)
        audio.setChoirFx(true); audio.setDepthChoir(0.1f); audio.setFrequencyChoir(0.2f); audio.setBalanceChoir(0.4f)
        audio.setEchoFx(true); audio.setDelayEcho(0.5f); audio.setTimeEcho(0.6f); audio.setBalanceEcho(0.7f)
        audio.setDistortionFx(true); audio.setDistortion(0.25f)
        audio.setFlangerFx(true); audio.setDepthFlanger(0.8f); audio.setBalanceFlanger(0.9f)
        audio.onEqSwitchChecker(true)
        audio.setTonality(300f)

        // A new factory hands back the same effect objects the manager changed, because its
        // companion keeps them in static fields.
        val fx = SuperpoweredDependencyFactory()
        with(fx.getMadConcertHallEffect()) { assertEquals(listOf(true, 0.3f), listOf(enabled, roomSize)) }
        with(fx.getMadChoirEffect()) { assertEquals(listOf(true, 0.1f, 0.2f, 0.4f), listOf(enabled, depthChoir, frequencyChoir, balanceChoir)) }
        with(fx.getMadEchoEffect()) { assertEquals(listOf(true, 0.5f, 0.6f, 0.7f), listOf(enabled, beats, decay, mix)) }
        with(fx.getMadDistortionEffect()) {
            // setDistortion(0.25) shows up as 0.25 in wet, dry and roomSize, and as 1 − 0.25 =
            // 0.75 in mix and width.
            assertEquals(listOf(true, 0.25f, 0.25f, 0.75f, 0.25f, 0.75f), listOf(enabled, wet, dry, mix, roomSize, width))
        }
        with(fx.getMadFlangerEffect()) { assertEquals(listOf(true, 0.8f, 0.9f), listOf(enabled, depth, lfoBeats)) }
        val eq = fx.getMadnBandEQEffect()
        assertTrue(eq.enabled)
        // Setter i sets gain i + 1 and is checked at once, because two setters share a band: 300
        // Hz sets LOW to 1, then 800 Hz sets LOW to 2.
        listOf(audio::setThreeHundredHz to LOW, audio::setEightHundredHz to LOW, audio::setOneThousandFiveHundredHz to MID,
            audio::setFiveThousandHz to MID, audio::setFifteenThousandHz to HIGH)
            .forEachIndexed { i, (set, band) -> set(i + 1f); assertEquals(i + 1f, eq.getGain(band)) }
        // setTonality(300f) is a shift of 300 cents; turning tonality off sets the shift back to
        // 0.
        assertEquals(300, fx.getMadPlayerLibraryInstance().pitchShiftCents)
        audio.setTonalityFx(false)
        assertEquals(0, fx.getMadPlayerLibraryInstance().pitchShiftCents)
    }

    @Test
    fun choosingAMicrophoneSetsTheMicEqGains() {
        val mic = Mic(0.2f, 0.5f, 0.8f)
        val eq = SuperpoweredDependencyFactory().getMadSettingsMicEffect()
        // The record engine starts asynchronously; once it is up, the choice reaches its EQ.
        waitFor {
            audio.selectMicrophone(mic)
            listOf(eq.getGain(LOW), eq.getGain(MID), eq.getGain(HIGH)) == listOf(mic.low, mic.mid, mic.high)
        }
    }

    /**
     * Files and time bounds of a recorded take, with min and max in seconds.
     */
    private class Take(val music: File, val voice: File, val min: Double, val max: Double)

    /** Records a take over a playing song; [Take.min]..[Take.max] bound the seconds recorded. */
    private fun recordTake(): Take {
        /**
         * The property names the WAV the engine reads as its microphone input, so the voice file
         * gets real sound.
         */
        System.setProperty("madengine.mic.input", raw("happy_birthday").absolutePath)
        play(song)
        val music = File(context.filesDir, "music_take.wav")
        val voice = File(context.filesDir, "voice_take.wav")
        var recorded = 0
        val before = System.nanoTime()
        audio.startRecord(object : RecordProgressUpdateListener {
            override fun onRecordProgressUpdate(progress: Int) { recorded = progress }
        }, music.path, voice.path)
        waitFor { audio.isRecording() }
        /**
         * min is timed from here, after the engine reports recording; max is timed from before the
         * start call.
         */
        val started = System.nanoTime()
        /**
         * The listener stores each progress value, and the take runs until it reports 1 or more.
         */
        waitFor { recorded >= 1 }
        val stopping = System.nanoTime()
        audio.stopRecord()
        /**
         * Nanoseconds become seconds: 2.4e9 ns gives 2.4.
         */
        return Take(music, voice, (stopping - started) / 1e9, (System.nanoTime() - before) / 1e9)
    }

    /**
     * Plays the song and returns what the callback reports: true when playback starts, false when
     * the call paused it.
     */
    private fun play(song: Song): Boolean {
        var playing: Boolean? = null
        audio.playLibraryPlayer(song) { playing = it }
        waitFor { playing != null }
        return playing!!
    }

    /**
     * The path is relative to the working directory, so the tests read the module's own res/raw
     * files.
     */
    private fun raw(name: String) = File("src/main/res/raw/$name.wav")


    /** Seconds of a WAV file's data, and whether any of it is not silence. */
    private fun wav(file: File): Pair<Double, Boolean> {
        // Walks the RIFF chunks after the 12-byte header (RIFF, size, WAVE), looking for the byte
        // rate and the data chunk.
        val b = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        var byteRate = 0
        var p = 12
        while (p + 8 <= b.limit()) {
            val size = b.getInt(p + 4)
            // fmt's byte rate sits 16 bytes into its chunk, after id, size, format, channels and
            // sample rate. data gives size / byteRate seconds, so 176400 bytes at 176400 bytes per
            // second is 1.0 s, plus whether any byte is non-zero.
            when (String(b.array(), p, 4)) {
                "fmt " -> byteRate = b.getInt(p + 16)
                "data" -> return size.toDouble() / byteRate to (p + 8 until p + 8 + size).any { b.get(it) != 0.toByte() }
            }
            // A chunk of odd size carries one pad byte, so a 5-byte chunk moves p by 14.
            p += 8 + size + size % 2
        }
        // A file without a data chunk fails the test.
        error("no data in $file")
    }
}
