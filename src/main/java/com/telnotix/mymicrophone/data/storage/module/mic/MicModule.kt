/*
 * Provides microphone presets, each given low, mid and high values.
 */
package com.telnotix.mymicrophone.data.storage.module.mic

import com.telnotix.mymicrophone.data.model.Mic

interface MicModule {
    val microphoneSettings: List<Mic>
}
