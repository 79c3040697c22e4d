/*
 * Wraps a native distortion effect with one level, sent to native code as a decibel gain. The
 * constructor stores the native effect number, and each method forwards it. release deletes the
 * native effect at most once, also through finalize.
 */
package com.ixtenia.madengine.MADEffects;

public class MADDistortionEffect extends MADEffects {

    static {
        System.loadLibrary("MADEngine");
    }
    
    // Создание искажений
    private boolean released = false;

    public MADDistortionEffect() {
        effectsType = EffectsTypes.EFFECT_DISTORTION;
        numOfEffect = MADDistortionEffectCpp();
    }

    /**
     * Установить уровень Distortion/
     *
     * @param distortion уровень оброботки.
     */
    public void setDistortion(final float distortion) {
        // The level is passed unchanged to setGainDecibel, and getDistortion reads it back through
        // getGainDecibel. Java applies no clamping.
        setGainDecibel(this.numOfEffect, distortion);
    }

    public float getDistortion() { return getGainDecibel(this.numOfEffect); }

    // Сбросить искажение

    public void reset() {
        resetCpp(this.numOfEffect);
    }

    // Включить / выключить эффект

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledCpp(this.numOfEffect, enabled);
    }

    public boolean getEnabled() { return getEnabledCpp(this.numOfEffect); }

    /**
     * Guarded by the released flag under the object lock, so native delete runs at most once.
     */
    public synchronized void release() {
        if (released)
            return;
        released = true;
        delete(this.numOfEffect);
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    private native int MADDistortionEffectCpp();

    private native void delete(int numOfEffect);

    private native void setGainDecibel(int numOfEffect, float gain);

    private native float getGainDecibel(int numOfEffect);

    private native void resetCpp(int numOfEffect);

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    private native boolean getEnabledCpp(int numOfEffect);
}
