/*
 * Wraps a native compressor. The constructor obtains an effect number from native code, and each
 * property method forwards that number with its value to a matching native setter or getter. No
 * parameter value is cached in Java, so getters always reflect native state. Gain reduction can
 * only be read. Enable and disable go to native code after the no-op superclass call. release
 * deletes the native compressor at most once, and finalize calls it as a fallback.
 */
package com.ixtenia.madengine.MADEffects;

public class MADCompressorEffect extends MADEffects {

    static {
        System.loadLibrary("MADEngine");
    }

    private boolean released = false;

    // Создание компрессора
    // Позволяет сделать тихие звуки громче или сделать громкие тише.
    // Позволяет увеличить диапазон между громкими и тихими звуками

    public MADCompressorEffect() {
        effectsType = EffectsTypes.EFFECT_COMPRESSOR;
        // The number returned here is stored in the inherited numOfEffect. MADEngine sends it when
        // the compressor is added to or removed from an engine or player.
        numOfEffect = MADCompressorEffectCpp();
    }

    /**
     * This has no setter. The value is produced by native code while it processes audio.
     */
    public float getGainReductionDb() { return getGainReductionDbCpp(this.numOfEffect); }

    public void setInputGainDb(float inputGainDb) { setInputGainDbCpp(this.numOfEffect, inputGainDb); }

    public float getInputGainDb() { return getInputGainDbCpp(this.numOfEffect); }

    public void setOutputGainDb(float outputGainDb) { setOutputGainDbCpp(this.numOfEffect, outputGainDb); }

    public float getOutputGainDb() { return getOutputGainDbCpp(this.numOfEffect); }

    /**
     * The wet value goes straight to native code without a range check in Java.
     */
    public void setWet(float wet) { setWetCpp(this.numOfEffect, wet); }

    public float getWet() { return getWetCpp(this.numOfEffect); }

    // Установите атаку

    public void setAttackSec(float attackSec) { setAttackSecCpp(this.numOfEffect, attackSec); }

    public float getAttackSec() { return getAttackSecCpp(this.numOfEffect); }

    // Отпустите

    public void setReleaseSec(float releaseSec) { setReleaseSecCpp(this.numOfEffect, releaseSec); }

    public float getReleaseSec() { return getReleaseSecCpp(this.numOfEffect); }

    // Установите соотношение сжатия (от 1: 1 до 100: 1)

    public void setRatio(float ratio) { setRatioCpp(this.numOfEffect, ratio); }

    public float getRatio() { return getRatioCpp(this.numOfEffect); }

    // Установить пороговое значение

    public void setThresholdDb(float thresholdDb) { setThresholdDbCpp(this.numOfEffect, thresholdDb); }

    float getThresholdDb() { return getThresholdDbCpp(this.numOfEffect); }

    // Установить отсечку высоких частот Гц

    public void setHpCutOffHz(float hpCutOffHz) { setHpCutOffHzCpp(this.numOfEffect, hpCutOffHz); }

    public float getHpCutOffHz() { return getHpCutOffHzCpp(this.numOfEffect); }

    // Сбросить эффект

    public void reset() {
        // This resets the native effect state; it does not change the enabled flag on the Java
        // side, which this class does not keep.
        resetCpp(this.numOfEffect);
    }

    // Включить / отключить эффект

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledCpp(this.numOfEffect, enabled);
    }

    public boolean getEnabled() { return getEnabledCpp(this.numOfEffect); }

    /**
     * The synchronized released flag makes repeated calls, including the one from finalize, reach
     * native delete only once.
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

    private native int MADCompressorEffectCpp();

    private native void delete(int numOfEffect);

    private native void setInputGainDbCpp(int numOfEffect, float inputGainDb);

    private native float getGainReductionDbCpp(int numOfEffect);

    private native float getInputGainDbCpp(int numOfEffect);

    private native void setOutputGainDbCpp(int numOfEffect, float outputGainDb);

    private native float getOutputGainDbCpp(int numOfEffect);

    private native void setWetCpp(int numOfEffect, float wet);

    private native float getWetCpp(int numOfEffect);

    private native void setAttackSecCpp(int numOfEffect, float attackSec);

    private native float getAttackSecCpp(int numOfEffect);

    private native void setReleaseSecCpp(int numOfEffect, float releaseSec);

    private native float getReleaseSecCpp(int numOfEffect);

    private native void setRatioCpp(int numOfEffect, float ratio);

    private native float getRatioCpp(int numOfEffect);

    private native void setThresholdDbCpp(int numOfEffect, float thresholdDb);

    private native float getThresholdDbCpp(int numOfEffect);

    private native void setHpCutOffHzCpp(int numOfEffect, float hpCutOffHz);

    private native float getHpCutOffHzCpp(int numOfEffect);

    private native void resetCpp(int numOfEffect);

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    private native boolean getEnabledCpp(int numOfEffect);


}
