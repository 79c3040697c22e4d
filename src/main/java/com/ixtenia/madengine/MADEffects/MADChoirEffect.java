/*
 * Wraps a native choir effect. The constructor stores the number that native code returns, and
 * every setter and getter forwards that number to a native call. The balance methods and the mix
 * methods reach the same native mix setter and getter. Enabled state lives natively. release
 * deletes the native effect at most once, and finalize falls back to it.
 */
package com.ixtenia.madengine.MADEffects;

public class MADChoirEffect extends MADEffects {
    static {
        // Each wrapper class loads the library in its own static block, so whichever class is used
        // first loads it. Later System.loadLibrary calls with the same name are ignored.
        System.loadLibrary("MADEngine");
    }
    private boolean released = false;
    public MADChoirEffect() {
        effectsType = EffectsTypes.EFFECT_CHOIR;
        // MADEffects' constructor has already set numOfEffect to -1. This replaces it with the
        // native number that every later call passes on.
        numOfEffect = MADChoirEffectCpp();
    }

    // Регулировать баланс эффекта на звуковом сигнале
    // Диапазон 0,5

    public void setMix(float mix){
        setMixCpp(this.numOfEffect, mix);
    }

    public float getMix() {return getMixCpp(this.numOfEffect); }

    // Частота
    // Диапазон 0,1

    public void setBeats(float beats){
        setBeatsCpp(this.numOfEffect, beats);
    }

    public float getBeats() {return getBeatsCpp(this.numOfEffect); }

    // Установите Decay
    // Диапазон 0,1

    public void setDecay(float decay){
        setDecayCpp(this.numOfEffect, decay);
    }

    public float getDecay() {return getDecayCpp(this.numOfEffect); }

    // Очистить эффект

    public void reset () {
        resetCpp(this.numOfEffect);
    }

    // Включить / выключить эффект
    public void setEnabled(boolean enabled) {
        // super.setEnabled does nothing in MADEffects. The state is kept only natively, and
        // getEnabled reports whatever native code returns.
        super.setEnabled(enabled);
        setEnabledCpp(this.numOfEffect, enabled);
    }

    public boolean getEnabled() {
        return getEnabledCpp(this.numOfEffect);
    }

    /**
     * The flag is checked and set under the object lock, so a second call, such as from finalize
     * after an explicit release, returns without deleting again.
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

    // Установить глубину хора
    // Диапазон: от 0 до 1 В процентах

    public void setDepthChoir(float depth){
        setDepthCpp(this.numOfEffect,depth);
    }

    public float getDepthChoir(){
        return getDepthCpp(this.numOfEffect);
    }

    // Установите Chioir Rate
    // Диапазон 0-5 В секундах

    public void setFrequencyChoir(float frequency){
        setFrequencyCpp(this.numOfEffect,frequency);
    }

    public float getFrequencyChoir(){
        return getFrequencyCpp(this.numOfEffect);
    }

    // Отрегулируйте баланс исходного звука и звука с эффектом
    // Диапазон: от 0 до 1 В процентах

    public void setBalanceChoir(float balance){
        // This calls the same native setter as setMix, and getBalanceChoir reads through
        // getMixCpp. From Java, setMix and setBalanceChoir therefore act on one value, so the last
        // call of either wins.
        setMixCpp(this.numOfEffect, balance);
    }

    public float getBalanceChoir(){
        return getMixCpp(this.numOfEffect);
    }



    private native int MADChoirEffectCpp();

    private native void delete(int numOfEffect);

    private native void setMixCpp(int numOfEffect, float mix);

    private native float getMixCpp(int numOfEffect);

    private native void setBeatsCpp(int numOfEffect, float beats);

    private native float getBeatsCpp(int numOfEffect);

    private native void setDecayCpp(int numOfEffect, float feedback);

    private native float getDecayCpp(int numOfEffect);

    private native void resetCpp(int numOfEffect);

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    private native boolean getEnabledCpp(int numOfEffect);

    private native void setDepthCpp(int numOfEffect, float depth);

    private native float getDepthCpp(int numOfEffect);

    private native void setFrequencyCpp(int numOfEffect, float feedback);

    private native float getFrequencyCpp(int numOfEffect);


}
