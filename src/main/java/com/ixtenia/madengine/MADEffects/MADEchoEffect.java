/*
 * Wraps a native echo effect. The constructor stores a native effect number, and mix, beats,
 * decay, reset and enable calls forward it with their value to matching native functions. Getters
 * read native state directly. setRepetitionsEcho reaches no native code. release deletes the
 * native effect at most once, and finalize calls it.
 */
package com.ixtenia.madengine.MADEffects;

public class MADEchoEffect extends MADEffects {

    static {
        System.loadLibrary("MADEngine");
    }
    
    // Создание эхо
    private boolean released = false;

    public MADEchoEffect() {
        effectsType = EffectsTypes.EFFECT_ECHO;
        // This overwrites the -1 set by the MADEffects constructor with the native number used by
        // every later call in this class and by MADEngine.
        numOfEffect = MADEchoEffectCpp();
    }

    // Отрегулируйте баланс эффекта на звуковом сигнале.
    // Диапазон: 0,1

    public void setMix(float mix){
        // The mix value is forwarded unchanged; the range in the comment above is not checked
        // here.
        setMixCpp(this.numOfEffect, mix);
    }

    public float getMix(){
        return getMixCpp(this.numOfEffect);
    }

    // Частота

    public void setBeats(float beats){
        setBeatsCpp(this.numOfEffect, beats);
    }

    public float getBeats() {return getBeatsCpp(this.numOfEffect); }

    // делать  Затухать

    public void setDecay(float decay){
        setDecayCpp(this.numOfEffect, decay);
    }

    // Получить Decay
    // Диапазон: 0,1

    public float getDecay() {return getDecayCpp(this.numOfEffect); }

    // Сбросить эффект

    public void reset () {
        resetCpp(this.numOfEffect);
    }

    // Включить / отключить эффект

    public void setEnabled(boolean enabled) {
        // The superclass call is a no-op. Native code holds the flag that getEnabled returns.
        super.setEnabled(enabled);
        setEnabledCpp(this.numOfEffect, enabled);
    }

    public boolean getEnabled() {
        return getEnabledCpp(this.numOfEffect);
    }

    /**
     * The released flag, checked under the lock, stops finalize from deleting again after an
     * explicit release.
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

    // Повторы эха: вызов ничего не делает

    public void setRepetitionsEcho(float repeat){

    }

    private native int MADEchoEffectCpp();

    private native void delete(int numOfEffect);

    private native void setMixCpp(int numOfEffect, float feedback);

    private native float getMixCpp(int numOfEffect);

    private native void setBeatsCpp(int numOfEffect, float beats);

    private native float getBeatsCpp(int numOfEffect);

    private native void setDecayCpp(int numOfEffect, float feedback);

    private native float getDecayCpp(int numOfEffect);

    private native void resetCpp(int numOfEffect);

    private native void setEnabledCpp(int numOfEffect, boolean enabled);

    private native boolean getEnabledCpp(int numOfEffect);
}
