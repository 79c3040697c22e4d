/*
 * Java wrapper around a native distortion effect. The constructor obtains a native effect number,
 * and every public call forwards it with its arguments. The wrapper has no Java-side state beyond
 * that number and the type tag.
 */
package com.example.superpoweredengine.MADEffects;

public class MADDistortionEffect extends MADEffects {
    static {
        System.loadLibrary("MADEngine");
    }

    public MADDistortionEffect() {
        this.effectsType = EffectsTypes.EFFECT_DISTORTION;
        numOfEffect = MADDistortionEffectCpp();
    }

    private native int MADDistortionEffectCpp();

    public void setDistortion(float value) {
        // The value goes unchanged to native code as a gain in decibels; Java does no range check.
        setGainDecibel(numOfEffect, value);
    }

    private native void setGainDecibel(int numOfEffect, float value);

    private native float getGainDecibel();

    private native void resetCpp(int numOfEffect);

    public void reset() {
        resetCpp(numOfEffect);
    }

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledCpp(numOfEffect, enabled);
    }

    private native boolean getEnabledCpp(int numOfEffect);

    public boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }

    private native void delete(int numOfEffect);

    /**
     * The native instance lives until garbage collection finalises this wrapper.
     */
    protected void finalize() throws Throwable {
        delete(numOfEffect);
        super.finalize();
    }
}
