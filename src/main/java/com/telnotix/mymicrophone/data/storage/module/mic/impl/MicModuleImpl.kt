/*
 * Supplies six fixed microphone presets.
 */
package com.telnotix.mymicrophone.data.storage.module.mic.impl

import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.storage.module.mic.MicModule

class MicModuleImpl : MicModule  {

    /**
     * Builds a new list of six new Mic objects on every read instead of storing one list in a
     * field.
     */
    override val microphoneSettings: List<Mic>
        get() = mutableListOf<Mic>().apply {
            add(Mic(low = 0.5f, mid = 1.1f, high = 0.9f))
            add(Mic(low = 1.1f, mid = 0.8f, high = 0.7f))
            add(Mic(low = 1.1f, mid = 1.1f, high = 0.8f))
            add(Mic(low = 1.03f, mid = 0.8f, high = 1.05f))
            add(Mic(low = 0.8f, mid = 1.1f, high = 0.8f))
            add(Mic(low = 1.1f, mid = 1.07f, high = 1.03f))
        }
}
