/*
 * Base type for the audio effects. It holds a type tag and the native effect number, which default
 * to NO_EFFECT and -1 until a subclass constructor sets them. reset and setEnabled do nothing and
 * getEnabled returns false; native-backed subclasses override all three.
 */
package com.example.superpoweredengine.MADEffects;

public class MADEffects {
    enum EffectsTypes {
        NO_EFFECT,
        EFFECT_REVERB,
        EFFECT_FLANGER,
        EFFECT_3BANDEQ,
        EFFECT_NBANDEQ,
        EFFECT_COMPRESSOR,
        EFFECT_FILTER,
        EFFECT_DISTORTION
    }

    protected EffectsTypes effectsType = EffectsTypes.NO_EFFECT;
    /**
     * MADChoirEffect never assigns a number, so it keeps -1.
     */
    protected int numOfEffect = -1; // номер эффекта, присвоеный в jni

    /**
     * Package-private, so only classes in this package can call this constructor.
     */
    MADEffects() {
    }


    public EffectsTypes getEffectsType() {
        return effectsType;
    }

    public int getNumOfEffect() {
        return numOfEffect;
    }

    public void reset() {

    }

    public void setEnabled(boolean enabled) {

    }

    public boolean getEnabled() {
        return false;
    }
}
