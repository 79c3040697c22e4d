/*
 * Java wrapper around a native echo effect. Mix, beats and decay are each read and written through
 * a native function keyed by numOfEffect, which the constructor gets from native code. Enable,
 * reset and deletion follow the same pattern as the other native-backed effects.
 */
package com.example.superpoweredengine.MADEffects;

public class MADEchoEffect extends MADEffects {
    static {
        System.loadLibrary("MADEngine");
    }

    public MADEchoEffect() {
        // The type tag is EFFECT_FLANGER, so a check on getEffectsType cannot tell this effect
        // apart from MADFlangerEffect.
        this.effectsType = EffectsTypes.EFFECT_FLANGER;
        // Every native call below relies on this number, so it must be assigned before any setter
        // runs.
        this.numOfEffect = MADEchoEffectCpp();
    }

    private native int MADEchoEffectCpp();

    public void setMix(float value) {
        setMixCpp(numOfEffect, value);
    }

    private native void setMixCpp(int numOfEffect, float value);

    public float getMix() {
        return getMixCpp(numOfEffect);
    }

    private native float getMixCpp(int numOfEffect);

    public void setBeats(float value) {
        // setBeatsCpp is declared further down. Native methods bind by name, so declaration order
        // does not matter.
        setBeatsCpp(numOfEffect, value);
    }

    public float getBeats() {
        return getBeatsCpp(numOfEffect);
    }

    private native float getBeatsCpp(int numOfEffect);

    public void setDecay(float value) {
        setDecayCpp(numOfEffect, value);
    }

    private native void setDecayCpp(int numOfEffect, float value);

    public float getDecay() {
        return getDecayCpp(numOfEffect);
    }

    private native float getDecayCpp(int numOfEffect);

    private native void setBeatsCpp(int numOfEffect, float value);


    private native void resetCpp(int numOfEffect);

    public void reset() {
        resetCpp(numOfEffect);
    }

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The base setEnabled does nothing; the native instance holds the real enabled flag that
        // getEnabled returns.
        setEnabledCpp(numOfEffect, enabled);
    }

    private native boolean getEnabledCpp(int numOfEffect);

    public boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }

    private native void delete(int numOfEffect);

    protected void finalize() throws Throwable {
        // Releases the native echo instance once the wrapper is collected.
        delete(numOfEffect);
        super.finalize();
    }

    public void setRepetitionsEcho(float value) {
    }
}
