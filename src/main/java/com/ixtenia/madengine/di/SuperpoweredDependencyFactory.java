/*
 * Hands out audio objects: a new MADPlayer on each call, and one lazily created MADEngine, 3-band
 * EQ, reverb and echo instance each. The cached instances live in static fields, so every factory
 * object returns the same ones, and a change or release made by one caller is seen by all.
 */
package com.ixtenia.madengine.di;

import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect;
import com.ixtenia.madengine.MADEffects.MADEchoEffect;
import com.ixtenia.madengine.MADEffects.MADReverbEffect;
import com.ixtenia.madengine.MADEngine;
import com.ixtenia.madengine.MADPlayer;

public class SuperpoweredDependencyFactory {
    private static MADReverbEffect madReverbEffect;
    private static MAD3BandEQEffect madNBandEQEffect;
    private static MADEngine mADEngineInstance;
    private static MADEchoEffect madEchoEffect;

    /**
     * Unlike the other getters, this one caches nothing, so each call yields a distinct player.
     */
    public  MADPlayer getMADPlayerInstance(){
        return new MADPlayer();
    }

    public  MADEngine getMADEngineInstance(){
        if(null == mADEngineInstance)
            mADEngineInstance = new MADEngine();

        return mADEngineInstance;
    }

    public MAD3BandEQEffect getMADNBandEQEffect(){
        if(null == madNBandEQEffect)
            madNBandEQEffect = new MAD3BandEQEffect();

            return madNBandEQEffect;
    }

    public MADReverbEffect getMADReverbEffect(){
        if(null == madReverbEffect)
            madReverbEffect = new MADReverbEffect();

        return madReverbEffect;
    }

    public MADEchoEffect getMadEchoEffect(){
        if(null == madEchoEffect)
            madEchoEffect = new MADEchoEffect();

        return madEchoEffect;
    }

}
