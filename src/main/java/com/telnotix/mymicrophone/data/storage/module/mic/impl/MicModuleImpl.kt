package com.telnotix.mymicrophone.data.storage.module.mic.impl

import com.telnotix.mymicrophone.data.model.Mic
import com.telnotix.mymicrophone.data.storage.module.mic.MicModule

class MicModuleImpl : MicModule  {

    override val microphoneSettings: List<Mic>
        get() = mutableListOf<Mic>().apply {
            add(Mic(bass = 0.5f, middle = 1.1f, treble = 0.9f))
            add(Mic(bass = 1.1f, middle = 0.8f, treble = 0.7f))
            add(Mic(bass = 1.1f, middle = 1.1f, treble = 0.8f))
            add(Mic(bass = 1.03f, middle = 0.8f, treble = 1.05f))
            add(Mic(bass = 0.8f, middle = 1.1f, treble = 0.8f))
            add(Mic(bass = 1.1f, middle = 1.07f, treble = 1.03f))
        }
}
