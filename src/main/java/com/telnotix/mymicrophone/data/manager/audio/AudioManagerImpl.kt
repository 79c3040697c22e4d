/*
 * Implements AudioManager by pure delegation: each call is forwarded unchanged to one of four
 * injected modules. Playback, position, volume and pitch calls go to PlayerModule, recording and
 * microphone choice go to RecordModule, merging goes to MergeModule, and the remaining effect
 * switches and parameters go to FxModule. The class holds no state of its own, so the selected
 * song or record, playing flags and effect settings all live in the modules. initializeEngine is
 * the only method that calls more than one module.
 */
package com.telnotix.mymicrophone.data.manager.audio

import com.telnotix.mymicrophone.data.manager.audio.fx.FxModule
import com.telnotix.mymicrophone.data.manager.audio.merge.MergeModule
import com.telnotix.mymicrophone.data.manager.audio.player.PlayerModule
import com.telnotix.mymicrophone.data.manager.audio.record.RecordModule
import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener

class AudioManagerImpl(
    private val fxModule: FxModule,
    private val playerModule: PlayerModule,
    private val recordModule: RecordModule,
    private val mergeModule: MergeModule
): AudioManager {

    /**
     * Initializes the player, effects and record modules in that fixed order; MergeModule has no
     * initialize call here, and no other method in this class checks whether this one ran first.
     */
    override fun initializeEngine() {
        playerModule.initializePlayer()
        fxModule.initializeFx()
        recordModule.initializeRecord()
    }

    // Recording
    override fun startRecord(
        recordProgressUpdateListener: RecordProgressUpdateListener,
        musicPath: String,
        voicePath: String
    ) {
        // The listener and both paths are passed straight through, so what is done with the two
        // paths is decided in RecordModule.
        recordModule.startRecord(recordProgressUpdateListener, musicPath, voicePath)
    }

    override fun isRecording(): Boolean {
        return recordModule.isRecording()
    }

    override fun stopRecord() {
        recordModule.stopRecord()
    }

    override fun stopPlayingRecord() {
        // Stopping playback of a record is routed to PlayerModule, not RecordModule, even though
        // it sits among the recording methods.
        playerModule.stopPlayingRecord()
    }

    override fun getRecordDuration(): Long {
        return recordModule.getRecordDuration()
    }

    // Merge
    override fun getPathsMerge(musicPath: String, voicePath: String): ArrayList<Paths> {
        // The arguments are handed on voice path first and music path second, the reverse of this
        // method's own parameter order, and the module's list is returned as is.
        return mergeModule.mergeAudioProcess(voicePath, musicPath)
    }

    // Player
    override fun playRecordsPlayer(record: Record) {
        playerModule.playRecordsPlayer(record)
    }

    override fun isPlayingRecordsPlayer(): Boolean {
        return playerModule.isPlayingRecordsPlayer()
    }

    override fun playLibraryPlayer(song: Song?, checkIfFinished: ((Boolean) -> Unit)?) {
        // The song and the optional callback are passed through unchanged, so a null song or a
        // null callback reaches PlayerModule as null.
        playerModule.playLibraryPlayer(song, checkIfFinished)
    }

    override fun selectMicrophone(settings: Mic) {
        // Microphone settings are handed to RecordModule, the same module that runs recording.
        recordModule.selectMicrophone(settings)
    }

    override fun isPlayingLibraryPlayer(): Boolean {
        return playerModule.isPlayingLibraryPlayer()
    }

    override fun pauseRecordsPlayer() {
        playerModule.pauseRecordsPlayer()
    }

    override fun getPositionLibraryPlayer(): Double? {
        return playerModule.getPositionLibraryPlayer()
    }

    override fun getPositionRecordsPlayer(): Double? {
        return playerModule.getPositionRecordsPlayer()
    }

    override fun getDurationLibraryPlayer(): Double? {
        return playerModule.getDurationLibraryPlayer()
    }

    override fun openSong(song: Song?) {
        playerModule.openSong(song)
    }

    override fun setPositionSong(position: Int) {
        playerModule.setPositionSong(position)
    }

    override fun getSelectedSong(): Song? {
        return playerModule.getSelectedSong()
    }

    override fun getSelectedRecord(): Record? {
        return playerModule.getSelectedRecord()
    }

    // EQ
    override fun setThreeHundredHz(parameter: Float) {
        fxModule.setThreeHundredHz(parameter)
    }

    override fun setEightHundredHz(parameter: Float) {
        fxModule.setEightHundredHz(parameter)
    }

    override fun setOneThousandFiveHundredHz(parameter: Float) {
        fxModule.setOneThousandFiveHundredHz(parameter)
    }

    override fun setFiveThousandHz(parameter: Float) {
        fxModule.setFiveThousandHz(parameter)
    }

    override fun setFifteenThousandHz(parameter: Float) {
        fxModule.setFifteenThousandHz(parameter)
    }

    // Effects
    override fun setHall(parameter: Float) {
        fxModule.setHall(parameter)
    }

    override fun setDepthChoir(parameter: Float) {
        fxModule.setDepthChoir(parameter)
    }

    override fun setFrequencyChoir(parameter: Float) {
        fxModule.setFrequencyChoir(parameter)
    }

    override fun setBalanceChoir(parameter: Float) {
        fxModule.setBalanceChoir(parameter)
    }

    override fun setDelayEcho(parameter: Float) {
        fxModule.setDelayEcho(parameter)
    }

    override fun setRepetitionsEcho(parameter: Float) {
        fxModule.setRepetitionsEcho(parameter)
    }

    override fun setTimeEcho(parameter: Float) {
        fxModule.setTimeEcho(parameter)
    }

    override fun setBalanceEcho(parameter: Float) {
        fxModule.setBalanceEcho(parameter)
    }

    override fun setTonality(parameter: Float) {
        // Unlike the other effect setters, pitch is forwarded to PlayerModule rather than
        // FxModule; setTonalityFx below is routed the same way.
        playerModule.setTonality(parameter)
    }

    override fun setDistortion(parameter: Float) {
        fxModule.setDistortion(parameter)
    }

    override fun setDepthFlanger(parameter: Float) {
        fxModule.setDepthFlanger(parameter)
    }

    override fun setBalanceFlanger(parameter: Float) {
        fxModule.setBalanceFlanger(parameter)
    }

    override fun setTimeFlanger(parameter: Float) {
        fxModule.setTimeFlanger(parameter)
    }

    override fun onEqSwitchChecker(enable: Boolean) {
        // Forwards the EQ on/off state to FxModule as its own call, separate from the five band
        // gain setters.
        fxModule.onEqSwitchChecker(enable)
    }

    override fun setHallFx(enable: Boolean) {
        fxModule.setHallFx(enable)
    }

    override fun setChoirFx(enable: Boolean) {
        fxModule.setChoirFx(enable)
    }

    override fun setEchoFx(enable: Boolean) {
        fxModule.setEchoFx(enable)
    }

    override fun setTonalityFx(enable: Boolean) {
        // The tonality on/off switch goes to PlayerModule, matching setTonality, while every other
        // effect switch goes to FxModule.
        playerModule.setTonalityFx(enable)
    }

    override fun setDistortionFx(enable: Boolean) {
        fxModule.setDistortionFx(enable)
    }

    override fun setFlangerFx(enable: Boolean) {
        fxModule.setFlangerFx(enable)
    }

    override fun setSoundValue(value: Int) {
        // Volume is stored and read back through PlayerModule, so getSoundValue returns whatever
        // that module keeps, not a value cached here.
        playerModule.setSoundValue(value)
    }

    override fun getSoundValue(): Int {
        return playerModule.getSoundValue()
    }

    override fun loadRecord(record: Record) {
        // Loading is a call of its own, separate from playRecordsPlayer, so loading a record and
        // playing it are two distinct requests to PlayerModule.
        playerModule.loadRecord(record)
    }
}
