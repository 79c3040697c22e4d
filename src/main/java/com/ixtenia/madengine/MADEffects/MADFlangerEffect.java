/*
 * Exposes a native flanger effect with wet, depth, LFO beats and stereo settings. The constructor
 * gets an int for the native effect, and each accessor forwards that int with its value to a
 * native method. release frees the native effect once, and finalize calls it as a fallback.
 */
package com.ixtenia.madengine.MADEffects;

public class MADFlangerEffect extends MADEffects{
    static {
        System.loadLibrary("MADEngine");
    }
    private boolean released=false;
    public MADFlangerEffect()
    {
        effectsType=EffectsTypes.EFFECT_FLANGER;
        numOfEffect=MADFlangerEffectCpp();
    }
    public void setWet(float v){
        setWetCpp(numOfEffect,v);
    }
    public float getWet(){
        return getWetCpp(numOfEffect);
    }
    public void setDepth(float v){
        setDepthCpp(numOfEffect,v);
    }
    public float getDepth(){
        return getDepthCpp(numOfEffect);
    }
    public  void setLFOBeats(float v){
        setLFOBeatsCpp(numOfEffect,v);
    }
    public float getLFOBeats(){
        return getLFOBeatsCpp(numOfEffect);
    }
    /**
     * The flag is passed straight through; no value is stored on the Java side.
     */
    public  void setStereo(boolean b){
        setStereoCpp(numOfEffect,b);
    }
    public  boolean getStereo(){
        return getStereoCpp(numOfEffect);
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
        // Read from native code, not from the value passed to super.setEnabled.
        return getEnabledCpp(numOfEffect);
    }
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


    private  native int MADFlangerEffectCpp();
    private  native void setWetCpp(int ptr,float v);
    private  native float getWetCpp(int ptr);
    private  native void setDepthCpp(int ptr,float v);
    private  native float getDepthCpp(int ptr);
    private  native void setLFOBeatsCpp(int ptr,float v);
    private  native float getLFOBeatsCpp(int ptr);
    private  native void setStereoCpp(int ptr,boolean v);
    private  native boolean getStereoCpp(int ptr);
    private  native void resetCpp(int ptr);
    private  native void setEnabledCpp(int ptr,boolean b);
    private  native boolean getEnabledCpp(int ptr);
    private  native void delete(int p);


    public void setTimeFlanger(float v){

    }
}
