/*
 * Lazily creates and caches the MAD engine objects the audio modules share: two players, three
 * engines and eight effect instances. Each getter returns the cached object if one exists, and
 * otherwise constructs it, stores it with also and returns it. Because the fields live in the
 * companion object, every factory instance hands out the same objects for the life of the process,
 * and nothing here ever clears them.
 */
package com.telnotix.mymicrophone.data.manager.audio.di

import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect
import com.ixtenia.madengine.MADEffects.MADChoirEffect
import com.ixtenia.madengine.MADEffects.MADCompressorEffect
import com.ixtenia.madengine.MADEffects.MADEchoEffect
import com.ixtenia.madengine.MADEffects.MADFlangerEffect
import com.ixtenia.madengine.MADEffects.MADReverbEffect
import com.ixtenia.madengine.MADEngine
import com.ixtenia.madengine.MADPlayer

class SuperpoweredDependencyFactory {
    /**
     * Companion fields are static, so creating a new factory does not create new players, engines
     * or effects.
     */
    companion object {
        private var madNBandEQEffect: MAD3BandEQEffect? = null
        private var madConcertHallEffect: MADReverbEffect? = null
        private var madChoirEffect: MADChoirEffect? = null
        private var madEchoEffect: MADEchoEffect? = null
        private var madCompressorEffect: MADCompressorEffect? = null
        /**
         * The distortion slot holds its own MADReverbEffect, separate from the concert hall one,
         * so the two getters never return the same reverb object.
         */
        private var madDistortionEffect: MADReverbEffect? = null
        /**
         * A second MAD3BandEQEffect, distinct from madNBandEQEffect, so the two getters never
         * return the same equalizer object.
         */
        private var madSettingsMicEffect: MAD3BandEQEffect? = null
        private var madFlangerEffect: MADFlangerEffect? = null

        private var madPlayerRecordsInstance: MADPlayer? = null
        private var madPlayerLibraryInstance: MADPlayer? = null
        private var madEngineRecordInstance: MADEngine? = null
        private var madEnginePlayerLibraryInstance: MADEngine? = null
        private var madEnginePlayerRecordsInstance: MADEngine? = null
    }

    // Players
    fun getMadPlayerRecordsInstance(): MADPlayer {
        return madPlayerRecordsInstance ?: MADPlayer().also { madPlayerRecordsInstance = it }
    }

    fun getMadPlayerLibraryInstance(): MADPlayer {
        return madPlayerLibraryInstance ?: MADPlayer().also { madPlayerLibraryInstance = it }
    }

    fun getMadEngineRecordInstance(): MADEngine {
        // Only the record engine is constructed with true; the two player engines use the
        // no-argument constructor.
        return madEngineRecordInstance ?: MADEngine(true).also { madEngineRecordInstance = it }
    }

    fun getMadEnginePlayerLibraryInstance(): MADEngine {
        // The library and records players each get their own engine instance rather than sharing
        // one.
        return madEnginePlayerLibraryInstance ?: MADEngine().also { madEnginePlayerLibraryInstance = it }
    }

    fun getMadEnginePlayerRecordsInstance(): MADEngine {
        return madEnginePlayerRecordsInstance ?: MADEngine().also { madEnginePlayerRecordsInstance = it }
    }

    // FX
    fun getMadnBandEQEffect(): MAD3BandEQEffect {
        return madNBandEQEffect ?: MAD3BandEQEffect().also { madNBandEQEffect = it }
    }

    fun getMadConcertHallEffect(): MADReverbEffect {
        return madConcertHallEffect ?: MADReverbEffect().also { madConcertHallEffect = it }
    }

    fun getMadChoirEffect(): MADChoirEffect {
        return madChoirEffect ?: MADChoirEffect().also { madChoirEffect = it }
    }

    fun getMadCompressorEffect(): MADCompressorEffect {
        return madCompressorEffect ?: MADCompressorEffect().also { madCompressorEffect = it }
    }

    fun getMadDistortionEffect(): MADReverbEffect {
        return madDistortionEffect ?: MADReverbEffect().also { madDistortionEffect = it }
    }

    fun getMadFlangerEffect(): MADFlangerEffect {
        return madFlangerEffect ?: MADFlangerEffect().also { madFlangerEffect = it }
    }

    fun getMadEchoEffect(): MADEchoEffect {
        return madEchoEffect ?: MADEchoEffect().also { madEchoEffect = it }
    }

    fun getMadSettingsMicEffect(): MAD3BandEQEffect {
        return madSettingsMicEffect ?: MAD3BandEQEffect().also { madSettingsMicEffect = it }
    }
}
