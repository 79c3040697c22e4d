/*
 * Declares the contract for playback, recording and live effects. It covers song and record
 * selection, play, pause and seeking, and on/off switches and parameter setters for echo, choir,
 * flanger, hall, tonality, distortion and a five-band equalizer. It also exposes lists of preset
 * settings for each effect. Recording reports progress through the RecordProgressUpdateListener
 * passed to startRecord and ends with stopRecord.
 */
package com.brimetor.mymicrophone.data.manager.audio

import com.brimetor.mymicrophone.data.model.Choir
import com.brimetor.mymicrophone.data.model.Echo
import com.brimetor.mymicrophone.data.model.Eq
import com.brimetor.mymicrophone.data.model.Flanger
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener

interface AudioManager {

    val songList: List<Song>

    val selectedSong: Song

    val selectedRecord: Record

    val isRecordsPlaying: Boolean

    val isLibraryPlaying: Boolean

    /**
     * The positions and the library duration are nullable, so callers must handle null instead of
     * assuming a number is always available.
     */
    val recordsPosition: Double?

    val libraryPosition: Double?

    val libraryDuration: Double?

    val echoSettingList: List<Echo>

    val flangerSettingList: List<Flanger>

    val choirSettingList: List<Choir>

    val eqSettingList: List<Eq>

    val recordDuration: Long

    var soundValue: Int

    fun selectMicrophone(position: Int)

    fun openSong(song: Song)

    fun play(song: Song)

    fun play(record: Record)

    fun pause()

    fun setPositionSong(position: Int)

    fun setTimeEcho(value: Float)

    fun setRepetitionsEcho(value: Float)

    fun setTonality(value: Float)

    fun setDistortion(value: Float)

    fun setHall(value: Float)

    fun setChoirFx(state: Boolean)

    fun setEchoFx(state: Boolean)

    fun setFlangerFx(state: Boolean)

    fun setHallFx(state: Boolean)

    fun setTonalityFx(state: Boolean)

    fun setDistortionFx(state: Boolean)

    fun setFrequencyChoir(value: Float)

    fun setDepthChoir(value: Float)

    fun setBalanceChoir(value: Float)

    fun setDelayEcho(value: Float)

    fun setBalanceEcho(value: Float)

    fun setTimeFlanger(value: Float)

    fun setDepthFlanger(value: Float)

    fun setBalanceFlanger(value: Float)

    /**
     * The five equalizer setters are named after the band each one targets: 300 Hz, 800 Hz, 1.5
     * kHz, 5 kHz and 15 kHz. onEqSwitchChecker switches the equalizer with a Boolean, like the
     * other effect switches.
     */
    fun setOneThousandFiveHundredHz(value: Float)

    fun setFifteenThousandHz(value: Float)

    fun setEightHundredHz(value: Float)

    fun setFiveThousandHz(value: Float)

    fun setThreeHundredHz(value: Float)

    fun onEqSwitchChecker(value: Boolean)

    fun initializeEngine()

    fun startRecord(recordProgressUpdateListener: RecordProgressUpdateListener)

    fun stopRecord()
}
