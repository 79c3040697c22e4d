/*
 * Builds timestamped .wav paths inside the app's internal files directory and caches each one
 * until resetPaths() clears it. Each getter returns its cached path or creates one on first call.
 * Creating a voice or music path also stores the bare file name, so getName() needs one of those
 * getters to have run first.
 */
package com.telnotix.mymicrophone.data.manager.file.impl

import android.content.Context
import com.telnotix.mymicrophone.data.manager.file.FileManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileManagerImpl(
    private val context: Context,
) : FileManager {

    // Пути создаются лениво при первом запросе и живут до resetPaths().
    private var _musicPath: String? = null
    private var _savePath: String? = null
    private var _voicePath: String? = null

    /**
     * Holds the bare name of the latest voice or music file. Creating the save path never sets it.
     */
    private var fileName: String? = null

    private fun createVoicePath(): String {
        fileName =
            "voice_${SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault()).format(Date())}.wav"
        _voicePath = context.filesDir.absolutePath + File.separator + fileName
        return _voicePath!!
    }

    private fun createMusicPath(): String {
        fileName = "music_${SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault()).format(Date())}.wav"
        _musicPath = context.filesDir.absolutePath + File.separator + fileName
        return _musicPath!!
    }

    private fun createSavePath(): String {
        _savePath =
            "Record_${SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault()).format(
                Date(),
            )}.wav"

        // The first assignment holds only the name. This one adds the directory, giving
        // filesDir/Record_dd-MM-yyyy_HH-mm-ss.wav.
        _savePath = context.filesDir.absolutePath + File.separator + _savePath
        return _savePath!!
    }

    override fun getName(): String {
        return fileName!!
    }

    override fun deleteFile(path: String) {
        File(path).delete()
    }

    override fun getVoicePath(): String {
        return _voicePath ?: return createVoicePath()
    }

    override fun getMusicPath(): String {
        return _musicPath ?: return createMusicPath()
    }

    override fun getSavePath(): String {
        return _savePath ?: return createSavePath()
    }

    /** Сброс путей для нового режима/новой записи. */
    override fun resetPaths() {
        // fileName is left as it is, so getName() keeps returning the previous voice or music name
        // until a new one is created.
        _musicPath = null
        _savePath = null
        _voicePath = null
    }
}
