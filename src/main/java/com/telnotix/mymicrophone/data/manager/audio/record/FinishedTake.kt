package com.telnotix.mymicrophone.data.manager.audio.record

import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths

/**
 * Снимок завершённого дубля — всё, что нужно, чтобы материализовать запись,
 * когда её захотят сохранить.
 */
class FinishedTake(
    val name: String,
    val savePath: String,
    val voicePath: String,
    val trackPath: String,
    val duration: Long,
    val mergeInputs: ArrayList<Paths>,
)
