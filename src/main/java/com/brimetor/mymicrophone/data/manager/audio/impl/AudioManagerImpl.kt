/*
 * Wraps an audio engine that has two players, one for bundled songs and one for saved recordings,
 * plus six effects, and exposes recording, playback, effect parameters and preset lists through
 * the AudioManager interface. The song list and preset lists are built at construction, while the
 * players and engine exist only after initializeEngine runs. Until then most calls quietly do
 * nothing through safe calls, but those that use !! on the engine or players throw. Starting a
 * song stops a playing record, and starting a record stops a playing song. While a record plays,
 * every effect is switched off. Recording progress is pushed to a listener on the main looper once
 * a second until stopRecord removes the callback.
 */
package com.brimetor.mymicrophone.data.manager.audio.impl

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.example.superpoweredengine.MADEffects.MAD3BandEQEffect
import com.example.superpoweredengine.MADEffects.MADChoirEffect
import com.example.superpoweredengine.MADEffects.MADCompressorEffect
import com.example.superpoweredengine.MADEffects.MADEchoEffect
import com.example.superpoweredengine.MADEffects.MADFlangerEffect
import com.example.superpoweredengine.MADEffects.MADReverbEffect
import com.example.superpoweredengine.MADEngine
import com.example.superpoweredengine.MADPlayer
import com.example.superpoweredengine.di.SuperpoweredDependencyFactory
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.manager.audio.AudioManager
import com.brimetor.mymicrophone.data.manager.file.FileManager
import com.brimetor.mymicrophone.data.model.Choir
import com.brimetor.mymicrophone.data.model.Echo
import com.brimetor.mymicrophone.data.model.Eq
import com.brimetor.mymicrophone.data.model.Flanger
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.helpers.PreferencesHelper
import com.brimetor.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener
import java.io.IOException

class AudioManagerImpl(private val context: Context, private val fileManager: FileManager) : AudioManager {

    /**
     * Built during construction by reading every raw song's metadata, so creating this class does
     * that resource I/O on whichever thread constructs it.
     */
    private val songList: List<Song> = fillSongList()

    /**
     * Each preset list starts and ends with the same entry: all 1f for the equalizer and all 0f
     * for choir, echo and flanger.
     */
    private val eqList: List<Eq> = fillEqSettings()
    private val choirList: List<Choir> = fillChoirSettings()
    private val echoList: List<Echo> = fillEchoSettings()
    private val flangerList: List<Flanger> = fillFlangerSettings()


    /**
     * Both players stay null until initializeEngine runs. libraryPlayer plays songs packed in the
     * APK, and recordsPlayer plays recordings loaded by uri.
     */
    private var recordsPlayer: MADPlayer? = null
    private var libraryPlayer: MADPlayer? = null
    /**
     * A null engine means initializeEngine has not run yet; that method uses this check so it
     * builds the engine only once.
     */
    var engine: MADEngine? = null

    /**
     * A non-null handler also marks the progress loop as running: startRecord starts a loop only
     * when it is null, and stopRecord resets it to null.
     */
    var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * The effects are created eagerly and are attached to the engine only in initializeEngine, so
     * their setters can change parameters before the engine exists.
     */
    private val distortion: MADCompressorEffect? = SuperpoweredDependencyFactory().getMADDistortionEffect()
    private val eq: MAD3BandEQEffect? = SuperpoweredDependencyFactory().getMADNBandEQEffect()
    private val concertHall: MADReverbEffect? = SuperpoweredDependencyFactory().getMADConcertHallEffect()
    private val choir: MADChoirEffect? = SuperpoweredDependencyFactory().getMADChoirEffect()
    private val echo: MADEchoEffect? = SuperpoweredDependencyFactory().getMadEchoEffect()
    private val flanger: MADFlangerEffect? = SuperpoweredDependencyFactory().getMadFlangerEffect()

    private var selectSong: Song? = null
    private var selectRecord: Record? = null

    /**
     * The null check keeps repeated calls from creating extra players or attaching the same
     * effects a second time.
     */
    override fun initializeEngine() {
        if (engine == null) {
            libraryPlayer = SuperpoweredDependencyFactory().getMADPlayerInstance()
            recordsPlayer = SuperpoweredDependencyFactory().getMADPlayerInstance()

            engine = SuperpoweredDependencyFactory().getMADEngineInstance()

            engine?.addPlayer(libraryPlayer)
            engine?.addPlayer(recordsPlayer)

            engine?.addEffect(distortion)
            engine?.addEffect(eq)
            engine?.addEffect(concertHall)
            engine?.addEffect(choir)
            engine?.addEffect(echo)
            engine?.addEffect(flanger)
        }
    }

    override fun startRecord(recordProgressUpdateListener: RecordProgressUpdateListener) {
        // Requires initializeEngine to have run, because isRecording is read with !!; each call
        // asks fileManager for a fresh target path.
        engine?.startRecord(fileManager.createNewPath())
        val isRec = engine?.isRecording!!

        // If a loop is already running because stopRecord was not called, no new runnable is made
        // and the old one keeps reporting to the earlier listener.
        if (isRec && handler == null) {
            // Reports the recording time every second while recording
            runnable = object : Runnable {
                override fun run() {
                    recordProgressUpdateListener.onRecordProgressUpdate(engine?.recordingTime?.toInt()!!)
                    handler?.postDelayed(this, 1000)
                }
            }
            handler = Handler(Looper.getMainLooper())
            // A delay of 0 sends the first report on the next main-loop turn; later reports follow
            // every 1000 ms.
            handler?.postDelayed(runnable!!, 0)
        }
    }

    override fun stopRecord() {
        // If handler is null, the safe call skips the whole call, including runnable!!, so calling
        // stopRecord without a prior loop does not throw.
        handler?.removeCallbacks(runnable!!)
        handler = null
        engine?.stopRecord()
    }

    /**
     * Throws if the engine has not been initialized, because of the !! on the result.
     */
    override fun getRecordDuration(): Long {
        return engine?.recordingTime?.toLong()!!
    }

    override fun onEqSwitchChecker(state: Boolean) {
        eq?.setEnabled(state)
    }

    /**
     * These band setters pass the value straight to the effect without clamping; the eqList
     * presets stay within 0.7f to 1.3f.
     */
    override fun setThreeHundredHz(value: Float) {
        eq?.setThreeHundredHz(value)
    }

    override fun setEightHundredHz(value: Float) {
        eq?.setEightHundredHz(value)
    }

    override fun setOneThousandFiveHundredHz(value: Float) {
        eq?.setOneThousandFiveHundredHz(value)
    }

    override fun setFiveThousandHz(value: Float) {
        eq?.setFiveThousandHz(value)
    }

    override fun setFifteenThousandHz(value: Float) {
        eq?.setFifteenThousandHz(value)
    }

    override fun setHallFx(state: Boolean) {
        concertHall?.setEnabled(state)
    }

    override fun setHall(value: Float) {
        concertHall?.setRoomSize(value)
    }

    override fun setChoirFx(state: Boolean) {
        choir?.setEnabled(state)
    }

    override fun setDepthChoir(value: Float) {
        choir?.setDepthChoir(value)
    }

    override fun setFrequencyChoir(value: Float) {
        choir?.setFrequencyChoir(value)
    }

    override fun setBalanceChoir(value: Float) {
        choir?.setBalanceChoir(value)
    }

    override fun setEchoFx(state: Boolean) {
        echo?.setEnabled(state)
    }

    /**
     * The names exposed here map onto differently named engine parameters: delay sets beats, time
     * sets decay and balance sets mix.
     */
    override fun setDelayEcho(value: Float) {
        echo?.setBeats(value)
    }

    override fun setRepetitionsEcho(value: Float) {
        echo?.setRepetitionsEcho(value)
    }

    override fun setTimeEcho(value: Float) {
        echo?.setDecay(value)
    }

    override fun setBalanceEcho(value: Float) {
        echo?.setMix(value)
    }

    /**
     * Tonality is not a separate effect but the library player's pitch shift. Turning it off sets
     * 0 cents, and turning it on restores the saved preference truncated to an Int, so a saved
     * 150.7 becomes 150 cents.
     */
    override fun setTonalityFx(state: Boolean) {
        if (!state) {
            libraryPlayer?.setPitchShiftCents(0)
        } else {
            libraryPlayer?.setPitchShiftCents(PreferencesHelper.getInstance(context).tonalitySettings.toInt())
        }
    }

    /**
     * Applied at once, even while the tonality switch is off, and only to libraryPlayer, so
     * recordings are never pitch-shifted.
     */
    override fun setTonality(value: Float) {
        libraryPlayer?.setPitchShiftCents(value.toInt())
    }

    override fun setDistortionFx(state: Boolean) {
        distortion?.setEnabled(state)
    }

    override fun setDistortion(value: Float) {
        distortion?.setWet(value)
    }

    override fun setFlangerFx(state: Boolean) {
        flanger?.setEnabled(state)
    }

    override fun setDepthFlanger(value: Float) {
        flanger?.setDepth(value)
    }

    override fun setBalanceFlanger(value: Float) {
        // Balance maps onto the flanger's LFO beats parameter.
        flanger?.setLFOBeats(value)
    }

    override fun setTimeFlanger(value: Float) {
        flanger?.setTimeFlanger(value)
    }

    /**
     * Switches all seven effects together, with tonality going through setTonalityFx so that
     * turning it back on reapplies the saved pitch.
     */
    private fun toggleFx(state: Boolean) {
        eq?.setEnabled(state)
        concertHall?.setEnabled(state)
        choir?.setEnabled(state)
        echo?.setEnabled(state)
        setTonalityFx(state)
        distortion?.setEnabled(state)
        flanger?.setEnabled(state)
    }

    private fun fillSongList(): List<Song> {
        val list = mutableListOf<Song>()

        list.add(Song("Amazing Grace", R.raw.amazing_grace, getSongDuration(R.raw.amazing_grace)))
        list.add(Song("For he's a jolly good fellow", R.raw.for_he_a_jolly_good_fellow, getSongDuration(R.raw.for_he_a_jolly_good_fellow)))
        list.add(Song("Happy Birthday", R.raw.happy_birthday, getSongDuration(R.raw.happy_birthday)))
        list.add(Song("Jingle Bells", R.raw.jingle_bells, getSongDuration(R.raw.jingle_bells)))
        list.add(Song("London Bridge", R.raw.london_bridge, getSongDuration(R.raw.london_bridge)))
        list.add(Song("Mary Had A Lamb", R.raw.mary_had_a_lamb, getSongDuration(R.raw.mary_had_a_lamb)))
        list.add(Song("Oh Susanna", R.raw.oh_susanna, getSongDuration(R.raw.oh_susanna)))
        list.add(Song("Old McDonald", R.raw.old_mc_donald, getSongDuration(R.raw.old_mc_donald)))
        list.add(Song("Silent Night", R.raw.silent_night, getSongDuration(R.raw.silent_night)))
        list.add(Song("Twinkle Twinkle Little Star", R.raw.twinkle_twinkle_little_star, getSongDuration(R.raw.twinkle_twinkle_little_star)))
        list.add(Song("What Will We Do With a Drunken Sailor?", R.raw.what_will_we_do_with_a_drunken_sailor, getSongDuration(R.raw.what_will_we_do_with_a_drunken_sailor)))

        return list
    }

    private fun getSongDuration(rawSong: Int): String {

        val uri = getSongUri(rawSong)
        val mediaMetadataRetriever = MediaMetadataRetriever().apply { setDataSource(context, uri) }

        // The duration comes back as a millisecond string and is stored unparsed; the retriever is
        // released once it is read.
        return mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
        )!!.also { mediaMetadataRetriever.release() }
    }

    /**
     * Builds an android.resource uri from this app's package name and the raw resource id, which
     * MediaMetadataRetriever can open through the context.
     */
    private fun getSongUri(rawSong: Int): Uri {
        return Uri.parse("android.resource://${context.packageName}/$rawSong")
    }

    /**
     * Each entry holds five band gains, in the same order as the five band setters above.
     */
    private fun fillEqSettings(): List<Eq> {
        val eqList = mutableListOf<Eq>()
        eqList.add(Eq(1f, 1f, 1f, 1f, 1f))
        eqList.add(Eq(1f, 1f, 1f, 1.1f, 1.2f))
        eqList.add(Eq(1.25f, 1f, 1f, 1f, 1f))
        eqList.add(Eq(1.2f, 1f, 1f, 1.15f, 1.3f))
        eqList.add(Eq(0.8f, 1.15f, 1.07f, 1.13f, 0.88f))
        eqList.add(Eq(1.2f, 1.05f, 0.7f, 1.13f, 1.13f))
        eqList.add(Eq(1f, 1f, 1f, 1f, 1f))

        return eqList
    }

    override fun getEqSettingList() = eqList

    private fun fillEchoSettings(): List<Echo> {
        val echoList = mutableListOf<Echo>()
        echoList.add(Echo(0f, 0f, 0f, 0f))
        echoList.add(Echo(0f, 0.5f, 0.6f, 0.7f))
        echoList.add(Echo(0.3f, 0.4f, 0.3f, 0.5f))
        echoList.add(Echo(0.2f, 0.6f, 0.3f, 1f))
        echoList.add(Echo(0.2f, 0.6f, 0.3f, 0.5f))
        echoList.add(Echo(0f, 0.9f, 0.3f, 1f))
        echoList.add(Echo(0f, 0f, 0f, 0f))

        return echoList
    }

    override fun getEchoSettingList() = echoList

    private fun fillChoirSettings(): List<Choir> {
        val choirList = mutableListOf<Choir>()
        choirList.add(Choir(0f, 0f, 0f))
        choirList.add(Choir(0.3f, 0.28f, 0.25f))
        choirList.add(Choir(0.5f, 0.56f, 0.48f))
        choirList.add(Choir(0.6f, 0.2f, 0.7f))
        choirList.add(Choir(0.3f, 0.95f, 0.75f))
        choirList.add(Choir(0f, 0f, 0f))

        return choirList
    }

    override fun getChoirSettingList() = choirList

    private fun fillFlangerSettings(): List<Flanger> {
        val flangerList = mutableListOf<Flanger>()
        flangerList.add(Flanger(0f, 0f, 0f))
        flangerList.add(Flanger(0.8f, 0.1f, 0.8f))
        flangerList.add(Flanger(0.8f, 0.4f, 1f))
        flangerList.add(Flanger(0.9f, 0f, 1f))
        flangerList.add(Flanger(0f, 0f, 0f))

        return flangerList
    }

    override fun getFlangerSettingList() = flangerList

    override fun getSongList() = songList

    /**
     * The value is passed through unchanged; valid values run from 0 to the device's maximum for
     * STREAM_MUSIC. A flag of 0 applies the change without showing the system volume UI.
     */
    override fun setSoundValue(value: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, value, 0)
    }

    override fun getSoundValue(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager

        return audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC)
    }

    override fun selectMicrophone(position: Int) {

    }

    /**
     * Returns false before initialization instead of throwing.
     */
    override fun isLibraryPlaying(): Boolean {
        return libraryPlayer?.isPlaying ?: false
    }

    override fun isRecordsPlaying(): Boolean {
        return recordsPlayer?.isPlaying ?: false
    }

    /**
     * Loads the song and records it as selected without starting playback.
     */
    override fun openSong(song: Song?) {
        selectSong = song
        openFileFromApk(song)
    }

    override fun play(song: Song?) {
        // A playing record is stopped by calling play with the same record, which only toggles it
        // off and restores the saved effects, and then the selection is cleared. Requires
        // initialization, because isPlaying is read with !!.
        if (recordsPlayer?.isPlaying!!) {
            play(selectRecord!!)
            selectRecord = null
        }

        // Songs are compared by name, so a song whose name matches the selected one is not
        // reloaded and togglePlayback pauses or resumes the loaded track.
        if (song?.name != selectSong?.name) {
            selectSong = song
            openFileFromApk(song)
        }

        libraryPlayer?.togglePlayback()
    }

    override fun play(record: Record) {
        // Stops a playing song the same way. Because selectSong is then set to null, the next play
        // of that song finds the names different and reloads it from the start of its data.
        if (libraryPlayer?.isPlaying!!) {
            play(selectSong)
            selectSong = null
        }

        // Records are compared with equals, so only a different record replaces what recordsPlayer
        // has loaded.
        if (record != selectRecord) {
            selectRecord = record
            recordsPlayer?.load(record.uri, 0, 0, false)
        }

        recordsPlayer?.togglePlayback()
        // While a record plays, every effect is switched off. When it stops, only the effects
        // named in the saved preferences are switched back on.
        if (recordsPlayer?.isPlaying!!) {
            toggleFx(false)
        } else {
            // Saved effect names are matched against string resources, so they must equal the
            // strings for the current locale. Effects not listed stay switched off from the
            // earlier toggleFx(false).
            val effects = PreferencesHelper.getInstance(context).effect

            effects?.forEach {
                when (it) {
                    context.getString(R.string.effects_equalizer) -> eq?.setEnabled(true)
                    context.getString(R.string.effects_concert_hall) -> concertHall?.setEnabled(true)
                    context.getString(R.string.effects_choir) -> choir?.setEnabled(true)
                    context.getString(R.string.effects_echo) -> echo?.setEnabled(true)
                    context.getString(R.string.effects_tonality) -> setTonalityFx(true)
                    context.getString(R.string.effects_distortion) -> distortion?.setEnabled(true)
                    context.getString(R.string.effects_flanger) -> flanger?.setEnabled(true)
                }
            }
        }

    }

    /**
     * Pauses only recordsPlayer; the library player is paused by calling play with its current
     * song.
     */
    override fun pause() {
        recordsPlayer?.pause()
    }

    override fun getSelectedSong(): Song? {
        return selectSong
    }

    override fun getSelectedRecord(): Record? {
        return selectRecord
    }

    override fun getLibraryPosition(): Double? {
        return libraryPlayer?.positionMs

    }

    override fun getLibraryDuration(): Double? {
        return libraryPlayer?.durationMs
    }

    override fun getRecordsPosition(): Double? {
        return recordsPlayer?.positionMs
    }

    override fun setPositionSong(position: Int) {
        libraryPlayer?.setPosition(position, false, false)
    }

    private fun openFileFromApk(song: Song?) {
        // openRawResourceFd works only for resources stored uncompressed in the APK. The offset
        // and length locate the song's bytes inside the package file, and the !! throws on a null
        // song.
        val afd: AssetFileDescriptor = context.resources.openRawResourceFd(song?.resId!!)
        val offset = afd.startOffset.toInt()
        val length = afd.length.toInt()
        try {
            // Only the offset and length are needed, because the player opens packageResourcePath
            // itself, so the descriptor is closed right away.
            afd.parcelFileDescriptor.close()
        } catch (e: IOException) {
            // A close failure is only logged; loading continues because the offset and length were
            // already read.
            Log.e(context.packageName, "Close error ${this.javaClass.canonicalName} -> $e")
        }
        libraryPlayer?.load(context.packageResourcePath, offset, length, false)
    }
}
