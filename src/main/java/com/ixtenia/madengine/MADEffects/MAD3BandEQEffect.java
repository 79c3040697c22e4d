/*
 * Wraps a native three-band equalizer from the MADEngine library. The constructor gets an effect
 * number from native code, and each other method passes that number to a native call. Band gains
 * are addressed by BandType ordinal, and the enabled state is read back from native code. release
 * deletes the native effect at most once, and finalize calls it.
 */
package com.ixtenia.madengine.MADEffects;

public class MAD3BandEQEffect extends MADEffects {

    static {
        System.loadLibrary("MADEngine");
    }
    /**
     * Native calls receive ordinal(), so LOW is 0, MID is 1 and HIGH is 2. Reordering these
     * constants changes which band a call reaches.
     */
    public enum BandType {
        LOW, MID, HIGH
    }
    private boolean released = false;
    // Создание эффекта
    // Повышается или понижается разница между уровнями звука
    public MAD3BandEQEffect() {
        effectsType = EffectsTypes.EFFECT_3BANDEQ;
        numOfEffect = MAD3BandEQEffectCpp();
    }

    // Установите уровень полосы
    // Диапазон: от 0 до 1

    public void setGain(BandType band, float level){
        setGainCpp(this.numOfEffect, band.ordinal(), level);
    }

    // Проверьте текущую полоску эффекта

    public float getGain(BandType band){
        return getGainCpp(this.numOfEffect, band.ordinal());
    }

    // Очистить эффект

    public void reset () {
        resetCpp(this.numOfEffect);
    }

    // Включить / выключить эффект
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledCpp(this.numOfEffect, enabled);
    }

    public boolean getEnabled() {
        return getEnabledCpp(this.numOfEffect);
    }

    /**
     * The synchronized flag check means an explicit release followed by finalize calls delete only
     * once.
     */
    public synchronized void release(){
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

    private native int MAD3BandEQEffectCpp();

    private native void delete(int numOfEffect);

    private native void setGainCpp(int numOfEffect, int band, float level);

    private native float getGainCpp(int numOfEffect, int band);

    private native void resetCpp(int numOfEffect);

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    private native boolean getEnabledCpp(int numOfEffect);
}
