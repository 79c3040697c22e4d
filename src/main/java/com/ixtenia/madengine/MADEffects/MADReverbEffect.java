/*
 * Gives Java access to a native reverb effect with dry, wet, mix, width, damp and room-size
 * parameters. The constructor obtains an int from MADReverbEffectsCpp and keeps it in numOfEffect.
 * Each getter and setter passes that int to its native counterpart, and no value is cached in
 * Java, so a getter returns whatever native code reports. release and finalize together make the
 * native delete run once.
 */
package com.ixtenia.madengine.MADEffects;

public class MADReverbEffect extends MADEffects{
    static {
        System.loadLibrary("MADEngine");
    }
    private boolean released=false;
    public MADReverbEffect()
    {
        effectsType=EffectsTypes.EFFECT_REVERB;
        numOfEffect=MADReverbEffectsCpp();
    }
    public void  setDry(float v){
        setDryCpp(numOfEffect,v);
    }
    public  float getDry(){
        return getDryCpp(numOfEffect);
    }
    public void setWet(float v){
        setWetCpp(numOfEffect,v);
    }
    public  float getWet(){
        return getWetCpp(numOfEffect);
    }
    public void setMix(float v){
        setMixCpp(numOfEffect,v);
    }
    public float getMix(){
        return getMixCpp(numOfEffect);
    }
    public void setWidth(float v){
        setWidthCpp(numOfEffect,v);
    }
    public float getWidth(){
        return getWidthCpp(numOfEffect);
    }
    public void setDamp(float v){
        setDampCpp(numOfEffect,v);
    }
    public float getDamp(){
        return getDampCpp(numOfEffect);
    }
    public void setRoomSize(float v){
        setRoomSizeCpp(numOfEffect,v);
    }
    public float getRoomSize(){
        return getRoomSizeCpp(numOfEffect);
    }
    @Override
    public  void reset() {
        resetCpp(numOfEffect);
    }
    @Override
    public  void setEnabled(boolean b) {
        // The superclass is updated first and native state second, while getEnabled reads only the
        // native side.
        super.setEnabled(b);
        setEnabledCpp(numOfEffect,b);
    }
    @Override
    public  boolean getEnabled() {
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
    /**
     * Relies on release checking its flag, so an object already released explicitly is not deleted
     * again during collection.
     */
    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * Each native method below takes the int returned here as its first argument to select the
     * effect instance.
     */
    private  native int MADReverbEffectsCpp();
    private  native void setDryCpp(int ptr,float v);
    private  native float getDryCpp(int ptr);
    private  native void setWetCpp(int ptr,float v);
    private  native float getWetCpp(int ptr);
    private  native void setMixCpp(int ptr,float v);
    private  native float getMixCpp(int ptr);
    private  native void setWidthCpp(int ptr,float v);
    private  native float getWidthCpp(int ptr);
    private  native void setDampCpp(int ptr,float v);
    private  native float getDampCpp(int ptr);
    private  native void setRoomSizeCpp(int ptr,float v);
    private  native float getRoomSizeCpp(int ptr);
    private  native void resetCpp(int ptr);
    private  native void setEnabledCpp(int ptr,boolean b);
    private  native boolean getEnabledCpp(int ptr);
    private  native void delete(int p);



}
