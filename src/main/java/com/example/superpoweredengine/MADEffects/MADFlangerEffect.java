/*
 * Java wrapper around a native flanger. The constructor asks native code for an effect number.
 * Wet, depth, LFO beats and stereo each have a setter and getter that forward that number to a
 * matching native function. Reset, enable and finalise work the same way as in the other
 * native-backed effects.
 */
package com.example.superpoweredengine.MADEffects;

public class MADFlangerEffect extends MADEffects {
    static {
        // Loading the library here lets MADFlangerEffect be used even if no other effect class has
        // loaded it yet.
        System.loadLibrary("MADEngine");
    }

    public MADFlangerEffect() {
        this.effectsType = EffectsTypes.EFFECT_FLANGER;
        // This must run before any other method, since they all pass numOfEffect to native code.
        numOfEffect = MADFlangerEffectCpp();
    }

    private native int MADFlangerEffectCpp();

    public void setWet(float value) {
        // The value is passed straight through with no clamping in Java.
        setWetCpp(numOfEffect, value);
    }

    private native void setWetCpp(int numOfEffect, float value);

    public float getWet() {
        return getWetCpp(numOfEffect);
    }

    private native float getWetCpp(int numOfEffect);

    public void setDepth(float value) { // Регулирует глубину (Depth) Flanger
        setDepthCpp(numOfEffect, value);
    }

    private native void setDepthCpp(int numOfEffect, float value);

    public float getDepth() {
        return getDepthCpp(numOfEffect);
    }

    private native float getDepthCpp(int numOfEffect);

    public void setLFOBeats(float value) { // Регулирует частоту (Frequency) Flanger
        setLFOBeatsCpp(numOfEffect, value);
    }

    private native void setLFOBeatsCpp(int numOfEffect, float value);

    public float getLFOBeats() {
        return getLFOBeatsCpp(numOfEffect);
    }

    private native float getLFOBeatsCpp(int numOfEffect);

    /**
     * A boolean flag rather than a float amount, stored and read back by native code.
     */
    public void setStereo(boolean value) {
        setStereoCpp(numOfEffect, value);
    }

    private native void setStereoCpp(int numOfEffect, boolean value);

    public boolean getStereo() {
        return getStereoCpp(numOfEffect);
    }

    private native boolean getStereoCpp(int numOfEffect);


    private native void resetCpp(int numOfEffect);

    public void reset() {
        resetCpp(numOfEffect);
    }

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    public void setEnabled(boolean enabled) {
        // Calls the empty base method first; the native call is the one that switches the flanger.
        super.setEnabled(enabled);
        setEnabledCpp(numOfEffect, enabled);
    }

    private native boolean getEnabledCpp(int numOfEffect);

    public boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }

    private native void delete(int numOfEffect);

    protected void finalize() throws Throwable {
        // Deletes the native flanger before the base finalize; the wrapper must not be reused
        // after this.
        delete(numOfEffect);
        super.finalize();
    }

    public void setTimeFlanger(float value) {
    }

}
