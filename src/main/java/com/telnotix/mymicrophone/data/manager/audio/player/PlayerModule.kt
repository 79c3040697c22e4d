/*
 * Declares the playback contract for two players, one for records and one for library songs. It
 * also covers position and duration queries, the system music volume and a pitch setting.
 */
package com.telnotix.mymicrophone.data.manager.audio.player

import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.model.Song

interface PlayerModule {
    fun initializePlayer()

    fun loadRecord(record: Record)

    fun playRecordsPlayer(record: Record)
    fun isPlayingRecordsPlayer(): Boolean
    fun pauseRecordsPlayer()
    fun stopPlayingRecord()

    fun openSong(song: Song?)
    /**
     * onStateChanged receives whether the library player is playing after the call takes effect;
     * it may be omitted.
     */
    fun playLibraryPlayer(song: Song?, onStateChanged: ((Boolean) -> Unit)? = null)
    fun isPlayingLibraryPlayer(): Boolean

    fun getPositionLibraryPlayer(): Double?
    fun getPositionRecordsPlayer(): Double?
    fun getDurationLibraryPlayer(): Double?
    fun getSelectedSong(): Song?
    fun getSelectedRecord(): Record?
    fun setPositionSong(position: Int)

    // VOLUME CONTROL
    fun getSoundValue(): Int
    fun setSoundValue(value: Int)

    // TONALITY FX LEVEL
    fun setTonalityFx(enable: Boolean)
    fun setTonality(value: Float)
}
