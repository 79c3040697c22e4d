/*
 * Wraps the music path and then the voice path in Paths objects and returns them as a two-element
 * list in that order.
 */
package com.telnotix.mymicrophone.data.manager.audio.merge.impl

import com.telnotix.mymicrophone.data.manager.audio.merge.MergeModule
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths

class MergeModuleImpl : MergeModule {

    override fun mergeAudioProcess(voicePath: String, musicPath: String): ArrayList<Paths> {
        val listPaths = arrayListOf<Paths>()

        // Music is added before voice, so index 0 holds the music path and index 1 the voice path,
        // the reverse of the parameter order.
        val musicFilePath = Paths()
        musicFilePath.filePath = musicPath
        listPaths.add(musicFilePath)

        val voiceFilePath = Paths()
        voiceFilePath.filePath = voicePath
        listPaths.add(voiceFilePath)

        return listPaths
    }
}
