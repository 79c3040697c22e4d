package com.telnotix.mymicrophone.data.manager.audio.merge

import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths

import java.util.ArrayList

/**
 * Returns a list of Paths, the input type AudioFileMerger.merge takes, not a merged file.
 */
interface MergeModule {

    /**
     * @param voicePath путь к файлу с голосом
     * @param musicPath путь к файлу с музыкой
     * @return список путей к файлам
     */
    fun mergeAudioProcess(voicePath: String, musicPath: String): ArrayList<Paths>
}
