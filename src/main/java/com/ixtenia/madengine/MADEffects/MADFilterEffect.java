/*
 * Wraps a native filter effect from the MADEngine library in a Java object. The constructor asks
 * native code for an int that identifies the new effect and stores it in numOfEffect. Every getter
 * and setter forwards that int, plus its argument, to a matching native method, so the Java object
 * keeps no parameter values of its own. release deletes the native effect at most once, and
 * finalize calls release so that a collected object still frees it.
 */
package com.ixtenia.madengine.MADEffects;

public class MADFilterEffect extends MADEffects{

    static {
        // Loading the library in a static initializer links the native methods before the
        // constructor makes its first native call.
        System.loadLibrary("MADEngine");
    }
    private boolean released=false;
    public MADFilterEffect()
    {
        effectsType=EffectsTypes.EFFECT_FILTER;
        numOfEffect=MADFilterEffectCpp();
    }
    public  void setFrequency(float v){
        setFrequencyCpp(numOfEffect,v);
    }
    public  float getFrequency(){
        return getFrequencyCpp(numOfEffect);
    }
    public  void setDecibel(float v){
        setDecibelCpp(numOfEffect,v);
    }
    public  float getDecibel(){
        return getDecibelCpp(numOfEffect);
    }
    public  void setResonance(float v){
        setResonanceCpp(numOfEffect,v);
    }
    public  float getResonance(){
        return getResonanceCpp(numOfEffect);
    }
    public  void setOctave(float v){
        setOctaveCpp(numOfEffect,v);
    }
    public  float getOctave(){
        return getOctaveCpp(numOfEffect);
    }
    public  void setSlope(float v){
        setSlopeCpp(numOfEffect,v);
    }
    public  float getSlope(){
        return getSlopeCpp(numOfEffect);
    }
    /**
     * The filter type crosses to native code as its ordinal, so Filter_Bandlimited_Notch is sent
     * as 3; the enum's order must stay in step with the native side.
     */
    public  void setType(FilterType type){
        setTypeCpp(numOfEffect,type.ordinal());
    }
    public  FilterType getType(){
        // The native int is used as an index into values(), so any value outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        return FilterType.values()[getTypeCpp(numOfEffect)];
    }
    @Override
    public  void reset() {
        resetCpp(numOfEffect);
    }
    @Override
    public  void setEnabled(boolean b) {
        super.setEnabled(b);
        setEnabledCpp(numOfEffect,b);
    }
    @Override
    public  boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }
    /**
     * The monitor and the released flag together make concurrent or repeated calls, including the
     * one from finalize, delete the native effect only once.
     */
    @Override
    public synchronized void release()
    {
        if(!released)
        {
            released = true;
            delete(numOfEffect);
        }
    }
    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }


    private  native int MADFilterEffectCpp();

    private  native void setFrequencyCpp(int p,float v);
    private  native float getFrequencyCpp(int p);
    private  native void setDecibelCpp(int p,float v);
    private  native float getDecibelCpp(int p);
    private  native void setResonanceCpp(int p,float v);
    private  native float getResonanceCpp(int p);
    private  native void setOctaveCpp(int p,float v);
    private  native float getOctaveCpp(int p);
    private  native void setSlopeCpp(int p,float v);
    private  native float getSlopeCpp(int p);
    private  native void setTypeCpp(int p,int v);
    private  native int getTypeCpp(int p);
    private  native void resetCpp(int p);
    private  native void setEnabledCpp(int p,boolean b);
    private  native boolean getEnabledCpp(int p);
    private  native void delete(int p);


    public enum FilterType{
        Filter_Resonant_Lowpass,                /* Resonant lowpass filter. */
        Filter_Resonant_Highpass,               /* Resonant highpass filter. */
        Filter_Bandlimited_Bandpass,            /* Bandlimited bandpass filter. */
        Filter_Bandlimited_Notch,               /* Band reject filter. */
        Filter_LowShelf, /* Low shelf filter. */
        Filter_HighShelf            /* High shelf filter. */
    }
}
