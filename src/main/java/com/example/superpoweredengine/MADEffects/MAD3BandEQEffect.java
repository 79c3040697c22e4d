/*
 * Java wrapper around a native three-band equaliser. The constructor stores the effect number
 * returned by native code, and every later call passes that number so the native side can find its
 * instance. Bands travel as enum ordinals. The five frequency-named setters map onto the three
 * bands, and the native instance is deleted when the wrapper is finalised.
 */
package com.example.superpoweredengine.MADEffects;

public class MAD3BandEQEffect extends MADEffects {
    static {
        // Loads the native library when the class is first used, before any native method here can
        // be called.
        System.loadLibrary("MADEngine");
    }

    /**
     * The native band index is the ordinal: LOW 0, MID 1, HIGH 2. Reordering these constants
     * changes which band each call reaches.
     */
    public enum BandType {LOW, MID, HIGH}

    public void setThreeHundredHz(float value) {
        setGain(MAD3BandEQEffect.BandType.LOW, value);
    }

    /**
     * This writes the same LOW band as setThreeHundredHz, so whichever of the two runs last sets
     * the gain.
     */
    public void setEightHundredHz(float value) {
        setGain(MAD3BandEQEffect.BandType.LOW, value);
    }

    public void setOneThousandFiveHundredHz(float value) {
        setGain(MAD3BandEQEffect.BandType.MID, value);
    }

    public void setFiveThousandHz(float value) {
        setGain(MAD3BandEQEffect.BandType.MID, value);
    }

    public void setFifteenThousandHz(float value) {
        setGain(MAD3BandEQEffect.BandType.HIGH, value);
    }


    public MAD3BandEQEffect() {
        this.effectsType = EffectsTypes.EFFECT_3BANDEQ;
        numOfEffect = MAD3BandEQEffectCpp();
    }

    private native int MAD3BandEQEffectCpp();

    public void setGain(MAD3BandEQEffect.BandType bandType, float gain) {
        setGainCpp(numOfEffect, bandType.ordinal(), gain);
    }

    public float getGain(MAD3BandEQEffect.BandType bandType) {
        return getGainCpp(numOfEffect, bandType.ordinal());
    }

    private native void setGainCpp(int numOfEffect, int gainType, float gain);

    private native float getGainCpp(int numOfEffect, int gainType);

    private native void resetCpp(int numOfEffect);

    public void reset() {
        resetCpp(numOfEffect);
    }

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    public void setEnabled(boolean enabled) {
        // The base setEnabled in MADEffects is empty, so only the native call changes state.
        // getEnabled also asks native code.
        super.setEnabled(enabled);
        setEnabledCpp(numOfEffect, enabled);
    }

    private native boolean getEnabledCpp(int numOfEffect);

    public boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }

    private native void delete(int numOfEffect);

    protected void finalize() throws Throwable {
        // Frees the native instance before the base finalize runs.
        delete(numOfEffect);
        super.finalize();
    }
}
