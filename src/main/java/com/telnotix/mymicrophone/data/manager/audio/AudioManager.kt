/*
 * Declares the single entry point the app uses for audio: engine setup, two separate players (one
 * for library songs, one for saved records), voice recording, merging a music track with a voice
 * track into output paths, and an on/off switch plus parameter setters for each voice effect and
 * the five-slider EQ. Callers see only this interface, so player, recorder and effect details can
 * change behind it.
 */
package com.telnotix.mymicrophone.data.manager.audio

import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener

interface AudioManager {
    // Manager general
    fun initializeEngine()

    // Player
    fun playRecordsPlayer(record: Record)
    /**
     * The records player and the library player are queried separately, so a true result from one
     * says nothing about the other.
     */
    fun isPlayingRecordsPlayer(): Boolean
    fun isPlayingLibraryPlayer(): Boolean
    fun pauseRecordsPlayer()
    /**
     * Position and duration getters return nullable Doubles, so callers have to handle null before
     * using the value.
     */
    fun getPositionLibraryPlayer(): Double?
    fun getPositionRecordsPlayer(): Double?
    fun getDurationLibraryPlayer(): Double?
    fun openSong(song: Song?)
    /**
     * checkIfFinished defaults to null, so callers that need no finished notification may leave it
     * out; the Boolean it receives comes from the player implementation.
     */
    fun playLibraryPlayer(song: Song?, checkIfFinished: ((Boolean) -> Unit)? = null)
    fun setPositionSong(position: Int)
    fun setTonality(value: Float)
    fun setSoundValue(value: Int)
    fun getSoundValue(): Int
    fun loadRecord(record: Record)

    fun getSelectedSong(): Song?
    fun getSelectedRecord(): Record?

    // Recording
    fun startRecord(
        recordProgressUpdateListener: RecordProgressUpdateListener,
        musicPath: String,
        voicePath: String
    )

    fun isRecording(): Boolean
    fun stopRecord()
    fun stopPlayingRecord()
    fun getRecordDuration(): Long
    fun selectMicrophone(settings: Mic)

    // Merging
    fun getPathsMerge(musicPath: String, voicePath: String): ArrayList<Paths>

    // Effects
    fun setHallFx(enable: Boolean)
    fun setChoirFx(enable: Boolean)
    fun setEchoFx(enable: Boolean)
    fun setTonalityFx(enable: Boolean)
    fun setDistortionFx(enable: Boolean)
    fun setFlangerFx(enable: Boolean)

    // Hall
    fun setHall(parameter: Float)

    // Choir
    fun setDepthChoir(parameter: Float)
    fun setFrequencyChoir(parameter: Float)
    fun setBalanceChoir(parameter: Float)

    // Echo
    fun setDelayEcho(parameter: Float)
    fun setRepetitionsEcho(parameter: Float)
    fun setTimeEcho(parameter: Float)
    fun setBalanceEcho(parameter: Float)

    // EQ
    fun onEqSwitchChecker(enable: Boolean)
    fun setThreeHundredHz(parameter: Float)
    fun setEightHundredHz(parameter: Float)
    fun setOneThousandFiveHundredHz(parameter: Float)
    fun setFiveThousandHz(parameter: Float)
    fun setFifteenThousandHz(parameter: Float)

    // Distortion
    fun setDistortion(parameter: Float)

    // Flanger
    fun setDepthFlanger(parameter: Float)
    fun setBalanceFlanger(parameter: Float)
    fun setTimeFlanger(parameter: Float)
}
