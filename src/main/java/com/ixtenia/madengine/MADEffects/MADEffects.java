/*
 * Base type for the effect wrappers. It holds the native effect number and type tag that MADEngine
 * reads to attach or detach effects. Its reset, setEnabled and release do nothing, and getEnabled
 * returns false, unless a subclass overrides them.
 */
package com.ixtenia.madengine.MADEffects;

public class MADEffects {

    protected int numOfEffect;

    enum EffectsTypes {
        NO_EFFECT,
        EFFECT_REVERB,
        EFFECT_FLANGER,
        EFFECT_3BANDEQ,
        EFFECT_NBANDEQ,
        EFFECT_COMPRESSOR,
        EFFECT_FILTER,
        EFFECT_DISTORTION,
        EFFECT_ECHO,
        EFFECT_CHOIR
    }

    protected EffectsTypes effectsType = EffectsTypes.NO_EFFECT;

    MADEffects() {
        // This holds -1 until a subclass constructor stores a native number.
        numOfEffect = -1;
    }

    public EffectsTypes getEffectsType() {
        return effectsType;
    }

    public int getNumOfEffect(){
        return numOfEffect;
    }

    public void reset () {}

    public void setEnabled(boolean enabled) { }

    public boolean getEnabled() { return  false; }

    public void release(){}
}
