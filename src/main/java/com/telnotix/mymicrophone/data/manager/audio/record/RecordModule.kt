package com.telnotix.mymicrophone.data.manager.audio.record

import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.ui.fragments.menu.RecordProgressUpdateListener

interface RecordModule
{
    fun initializeRecord()
    fun selectMicrophone(settings: Mic)
    /**
     * @param musicPath Путь к треку для фоновой музыки в записи голоса
     * @param voicePath Путь к сохранению записи голоса
     */
    fun startRecord(recordProgressUpdateListener: RecordProgressUpdateListener, musicPath: String, voicePath: String)
    fun stopRecord()

    // RecordingSaver polls AudioManager.isRecording, not this method, to decide when a take's
    // files can be touched.
    fun isRecording() : Boolean

    fun getRecordingTime(): Int

    fun getRecordDuration(): Long
}
