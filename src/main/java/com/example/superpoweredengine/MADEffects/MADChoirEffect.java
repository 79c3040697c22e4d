/*
 * A choir effect that keeps no audio state. Its setters discard their values and its getters
 * return 0 or false. It loads no native library and never replaces numOfEffect, so that field
 * stays -1.
 */
package com.example.superpoweredengine.MADEffects;

public class MADChoirEffect extends MADEffects {
    public MADChoirEffect() {
        // Because it reports EFFECT_FLANGER, any check on getEffectsType treats it as a flanger.
        this.effectsType = EffectsTypes.EFFECT_FLANGER;
    }

    public void setMix(float value) {
    }

    public float getMix() {
        return 0;
    }

    public void setFrequencyChoir(float value) {
    }

    public void setBalanceChoir(float value) {
    }

    public void setDepthChoir(float value) {
    }

    public void setBeats(float value) {
    }

    public void setDecay(float value) {
    }

    public float getDecay() {
        return 0;
    }

    public void reset() {
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public boolean getEnabled() {
        return false;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public float getBeats() {
        return 0;
    }
}
