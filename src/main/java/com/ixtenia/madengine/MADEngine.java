/*
 * Wraps a native audio engine identified by the number its constructor obtains. Players and
 * effects are attached or detached by passing their own native numbers, from
 * MADPlayer.getNumOfPlayer and MADEffects.getNumOfEffect. Recording, master-player sync and
 * offline saving are forwarded the same way. Each such object must be constructed before it is
 * handed in. release deletes the native engine at most once, and finalize falls back to it.
 */
package com.ixtenia.madengine;

import com.ixtenia.madengine.MADEffects.MADEffects;

public class MADEngine {

    static {
        System.loadLibrary("MADEngine");
    }
    /**
     * This is set once in a constructor and sent with almost every native call. The two-path
     * startRecord is the only exception.
     */
    private final int numOfEngine;
    private final boolean micInputEnabled;
    private boolean released = false;

    // Создание двигатель
    // numOfEngine номер двигателя

    public MADEngine() {
        numOfEngine = MADEngineCpp();
        micInputEnabled = false;
    }

    public MADEngine(boolean enableMicInput) {
        // With enableMicInput true, the mic-input native constructor is used, always with true.
        // With false, this takes the same path as the no-argument constructor.
        numOfEngine = enableMicInput
                ? MADEngineWithMicInputCpp(true)
                : MADEngineCpp();
        micInputEnabled = enableMicInput;
    }

    public boolean isMicInputEnabled() {
        return micInputEnabled;
    }

    // добавить плеер к двигателю
    // player Плеер

    public void addPlayer(MADPlayer player) {

        // Only the player's number crosses to native code. The MADPlayer object itself is not kept
        // by the engine wrapper.
        addPlayerCpp(this.numOfEngine, player.getNumOfPlayer());

    }

    public void syncWithMasterPlayer(MADPlayer player) {
        // A null player is sent as -1.
        if (player != null) {
            syncWithMasterPlayer(this.numOfEngine, player.getNumOfPlayer());
        } else {
            syncWithMasterPlayer(this.numOfEngine, -1);
        }
    }

    public boolean isPlayerMaster(MADPlayer player) {
        // This compares the player's number with the native master number, so player must not be
        // null here, unlike in syncWithMasterPlayer.
        return player.getNumOfPlayer() == getNumOfMasterPlayer(this.numOfEngine);
    }

    // добавить эффект к плееру.
    // effect Эффект.
    // player Плеер.

    public void addEffectToPlayer(MADEffects effect, MADPlayer player) {
        // A MADEffects whose number was never set by a subclass sends -1 here.
        addEffectToPlayerCpp(this.numOfEngine, effect.getNumOfEffect(), player.getNumOfPlayer());
    }

    // добавить эффект к двигателю
    // effect Эффект.

    public void addEffect(MADEffects effect) {
        addEffectCpp(this.numOfEngine, effect.getNumOfEffect());
    }

    // удалить плеер из механизма
    // player Плеер

    public void removePlayer(MADPlayer player) { removePlayerCpp(this.numOfEngine, player.getNumOfPlayer()); }

    // удалить эффект из двигателя
    // effect Эффект.

    public void removeEffect(MADEffects effect) { removeEffectCpp(this.numOfEngine, effect.getNumOfEffect()); }

    // удалить эффект из плеера
    // effect Эффект.
    // player Плеер

    public void removeEffectFromPlayer(MADEffects effect, MADPlayer player) {
        removeEffectFromPlayerCpp(this.numOfEngine, effect.getNumOfEffect(), player.getNumOfPlayer());
    }

    // Начать запись
    // sPath Путь

    public void startRecord(String sPath) {
        startRecordCpp(this.numOfEngine, sPath);
    }
    // Начать запись из двух плеер.
    // sPathOne Путь
    // sPathTwo Путь

    public void startRecord(String sPathOne, String sPathTwo) {
        // Unlike the single-path overload, this passes no engine number to native code.
        startRecordTwoCpp(sPathOne, sPathTwo);
    }

    // Остановить запись
    public void stopRecord() { stopRecordCpp(this.numOfEngine); }

    // Приостановить запись
    public void pauseRecord() { pauseRecordCpp(this.numOfEngine); }

    public boolean isRecording() { return isRecordingCpp(this.numOfEngine); }

    public boolean isRecordingPaused() { return isRecordingPausedCpp(this.numOfEngine); }

    public float getRecordingTime() { return getRecordingTimeCpp(this.numOfEngine); }

    public synchronized void release() {
        if (released)
            return;
        released = true;
        // Checked and set under the object lock, so explicit release and finalize delete the
        // native engine once.
        delete(numOfEngine);
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    // Сохранить с эффектом на телефон
    // sPathI Путь к аудиофайлу
    // sPathO Путь куда сохранить файл
    public void saveWithEffect(String sPathI, String sPathO){
        // The argument order changes for the native call: both paths come first, then the engine
        // number.
        saveWithEffect(sPathI, sPathO, this.numOfEngine);
    }

    private native int MADEngineCpp();

    private native int MADEngineWithMicInputCpp(boolean enableMicInput);

    private native void delete(int numOfEngine);

    private native void addPlayerCpp(int numOfEngine, int numOfplayer);

    private native int getNumOfMasterPlayer(int numOfEngine);

    private native void addEffectToPlayerCpp(int numOfEngine, int numOfEfect, int numOfPlayer);

    private native void addEffectCpp(int numOfEngine, int numOfEfect);

    private native void removePlayerCpp(int numOfEngine, int numOfplayer);

    private native void removeEffectCpp(int numOfEngine, int numOfEfect);

    private native void removeEffectFromPlayerCpp(int numOfEngine, int numOfEfect, int numOfplayer);

    private native void startRecordCpp(int numOfEngine, String sPath);

    private native void startRecordTwoCpp(String sPathOne, String sPathTwo);

    private native void stopRecordCpp(int numOfEngine);

    private native void pauseRecordCpp(int numOfEngine);

    private native boolean isRecordingCpp(int numOfEngine);

    private native boolean isRecordingPausedCpp(int numOfEngine);

    private native float getRecordingTimeCpp(int numOfEngine);

    private native void syncWithMasterPlayer(int numOfEngine, int numOfplayer);

    private native void saveWithEffect(String sPathI,String sPathO, int numOfEngine);

}
