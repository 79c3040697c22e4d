/*
 * Hands out the audio engine, the player and the effect objects. Each effect is created on first
 * request and kept in a static field, so later calls return the same object. Because the fields
 * are static, every factory object shares the same cached instances. No field is ever reset to
 * null, so cached effects are never finalised and keep their native instances.
 */
package com.example.superpoweredengine.di;

import com.example.superpoweredengine.MADEffects.MAD3BandEQEffect;
import com.example.superpoweredengine.MADEffects.MADChoirEffect;
import com.example.superpoweredengine.MADEffects.MADCompressorEffect;
import com.example.superpoweredengine.MADEffects.MADEchoEffect;
import com.example.superpoweredengine.MADEffects.MADFlangerEffect;
import com.example.superpoweredengine.MADEffects.MADReverbEffect;
import com.example.superpoweredengine.MADEngine;
import com.example.superpoweredengine.MADPlayer;

public class SuperpoweredDependencyFactory {
    /**
     * The cache is class-wide rather than per factory, so a new SuperpoweredDependencyFactory
     * still sees engines built by an earlier one.
     */
    private static MADEngine mADEngineInstance = null;
    private static MADPlayer mADPlayerInstance = null;

    private static MAD3BandEQEffect madNBandEQEffect = null;
    private static MADReverbEffect madConcertHallEffect = null;
    private static MADChoirEffect madChoirEffect = null;
    private static MADCompressorEffect madDistortionEffect = null;
    private static MADFlangerEffect madFlangerEffect = null;
    private static MADEchoEffect madEchoEffect = null;

    public MADPlayer getMADPlayerInstance() {
        if (mADPlayerInstance == null) {
            mADPlayerInstance = new MADPlayer();
        }
        return new MADPlayer();
    }

    /**
     * The first call constructs the engine and later calls return that same object.
     */
    public MADEngine getMADEngineInstance() {
        if (mADEngineInstance == null) {
            mADEngineInstance = new MADEngine();
        }
        return mADEngineInstance;
    }

    /**
     * Returns the same MAD3BandEQEffect each time, so a gain set by one caller is what every other
     * caller reads.
     */
    public MAD3BandEQEffect getMADNBandEQEffect() {
        if (madNBandEQEffect == null)
            madNBandEQEffect = new MAD3BandEQEffect();
        return madNBandEQEffect;
    }

    public MADReverbEffect getMADConcertHallEffect() {
        if (madConcertHallEffect == null)
            madConcertHallEffect = new MADReverbEffect();
        return madConcertHallEffect;
    }

    /**
     * Cached like the other effects even though MADChoirEffect holds no native instance.
     */
    public MADChoirEffect getMADChoirEffect() {
        if (madChoirEffect == null)
            madChoirEffect = new MADChoirEffect();
        return madChoirEffect;
    }

    /**
     * The object created on first call and returned each time is a MADCompressorEffect.
     */
    public MADCompressorEffect getMADDistortionEffect() {
        if (madDistortionEffect == null) {
            madDistortionEffect = new MADCompressorEffect();
        }
        return madDistortionEffect;
    }

    /**
     * The flanger is created lazily, so its native library and native instance come into existence
     * on the first call.
     */
    public MADFlangerEffect getMadFlangerEffect() {
        if (madFlangerEffect == null) {
            madFlangerEffect = new MADFlangerEffect();
        }
        return madFlangerEffect;
    }

    /**
     * After the first call, every caller gets the same echo wrapper and therefore the same native
     * echo settings.
     */
    public MADEchoEffect getMadEchoEffect() {
        if (madEchoEffect == null) {
            madEchoEffect = new MADEchoEffect();
        }
        return madEchoEffect;
    }
}
