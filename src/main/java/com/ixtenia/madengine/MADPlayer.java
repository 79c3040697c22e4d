package com.ixtenia.madengine;

/**
 * Wraps one native player by its int handle. The engine's player calls take this object and use
 * getNumOfPlayer to reach the native player.
 */
public class MADPlayer {
    static {
        // Loads the same library as the engine; a repeat load is ignored by the runtime.
        System.loadLibrary("MADEngine");
    }
    public interface OnLoadListener {
        void onLoaded(MADPlayer player);
    }
    /**
     * Handle from the native constructor. It is the only link to the native player and never
     * changes.
     */
    private final int numOfPlayer;
    /**
     * Ensures delete runs once per player across release and finalize.
     */
    private boolean released = false;

    // двигатель
    // numOfPlayer Плеер

    public MADPlayer() {
        // Each new MADPlayer allocates a native player that lives until release or finalize.
        numOfPlayer = MADPlayerCpp();
    }

    /**
     * Returns the same value even after release, because the field is final.
     */
    public int getNumOfPlayer(){ return numOfPlayer; }

    // Загрузить плеер из аудиофайла в памяти (если ApkPath ключ "-1")
    // или в ресурсы Apk
    // apkPath Путь к аудиофайлу
    // startOffset Смещение к началу аудиопотока
    // size Длина аудиопотока
    // memoryLoad загрузить плеер из аудиофайла в памяти (или в ресурсы Apk)


    public void load(String apkPath, int startOffset, int size, boolean memoryLoad) {
        // Blocks the calling thread until the native load returns.
        load(numOfPlayer, apkPath, startOffset, size, memoryLoad);
    }

    /**
     * Асинхронно выполняет {@link #load} в фоновом рабочем потоке.
     * После завершения загрузки onLoaded вызывается на фоновом потоке;
     * обновления пользовательского интерфейса должны публиковаться обратно (например, через runOnUiThread).
     */
    public void loadAsync(String apkPath, int startOffset, int size, boolean memoryLoad,
                          OnLoadListener listener) {
        // Starts a new thread on every call. Two overlapping calls load into the same native
        // player with no ordering between them.
        new Thread(() -> {
            load(apkPath, startOffset, size, memoryLoad);
            // Reached only if load returns without throwing; an exception ends the thread and the
            // listener is never called. A null listener just skips the callback.
            if (listener != null) listener.onLoaded(MADPlayer.this);
        }, "MADPlayer-load").start();
    }

    // Играть или пауза

    public void play(boolean flag) { playCpp(numOfPlayer, flag); }

    public void pause() { pauseCpp(numOfPlayer); }

    public void togglePlayback() { togglePlayback(numOfPlayer); }

    public boolean isPlaying() { return isPlayingCpp(numOfPlayer); }

    // Рассчитать позицию в процентах
    // position Позиция в процентах (от 0 до 1)

    public void seek(double position) { seek(numOfPlayer, position); }

    public double getPositionPercent() { return  getPositionPercent(numOfPlayer); }

    /**
     * Arguments go to native code by position: scratching becomes keepScratching and play becomes
     * setPlayWhileScratching.
     */
    public void setPosition(double position, boolean scratching, boolean play) { setPosition(numOfPlayer, position, scratching, play); }

    public double getPositionMs() { return getPositionMs(numOfPlayer); }

    public double getDurationMs() { return getDurationMs(numOfPlayer); }

    // durationMS Длина цикла в миллисекундах
    // synchronise Установите значение true, чтобы синхронизировать цикл с тайм-отсчетом.
    // isOldEngine Если настройка true, используйте старый алгоритм (совместимость)

    public boolean loop(double durationMS, double quantize, boolean synchronise, boolean isOldEngine) { return loop(numOfPlayer, durationMS, quantize, synchronise, isOldEngine); }

    /**
     * Воспроизводит цикл между указанными позициями A и B в миллисекундах.
     * @param timeAMs Позиция A в мс
     * @param timeBMs Позиция B в мс
     * @param quantize true = квантование по тактовым/битовым восьмым
     * @param immediatePCallback true = прыгать немедленно JumpCallback()
     */

    public boolean loopBetween(double timeAMs, double timeBMs, boolean quantize, boolean immediatePCallback){
        // Returns the native result unchanged.
        return loopBetween(numOfPlayer, timeAMs, timeBMs, quantize, immediatePCallback);
    }

    //  Выйти из петли ,immediateExit Если установка true, выйдите немедленно

    public void exitLoop(boolean immediateExit) { exitLoop(numOfPlayer, immediateExit); }

    public boolean isLooping() { return isLooping(numOfPlayer); }

    public boolean msInLoop(double ms) { return msInLoop(numOfPlayer, ms); }

    // Тональность
    // Темп: 1,00 = нормальная скорость, 0,50 = половинная скорость, 2,00 = двойная скорость
    // keepPitch Если настройка true, сохраните тональность при изменении скорости

    public void setTempo(double tempo, boolean keepPitch) { setTempo(numOfPlayer, tempo, keepPitch); }

    public double getTempo() { return getTempo(numOfPlayer); }

    /**
     * Устанавливает тональность в полутонах относительно исходной тональности.
     * Диапазон: [-16 .. +16] (0 = исходная тональность)
     * @param newPitch Полутоны для смещения (может быть отрицательным или положительным)
     */

    public void setPitchShift(int newPitch){ setPitchShift(numOfPlayer,newPitch); }

    public int getPitchShift(){ return getPitchShift(numOfPlayer); }

    public void setPitchShiftCents(int newPitch){ setPitchShiftCents(numOfPlayer,newPitch); }

    public int getPitchShiftCents(){ return getPitchShiftCents(numOfPlayer); }

    // Отменить трэк при воспроизведении
    // setReverse Reverse Вкл / Выкл

    public void setReverse(boolean setReverse) { setReverse(numOfPlayer, setReverse); }

    /**
     * Проверяет, включен ли реверс.
     * @return {@code true} если сейчас включен реверс
     */

    public boolean isReverse() { return isReverse(numOfPlayer); }

    public double getBPM() { return getBPM(numOfPlayer); }

    public double getCurrentBPM() { return  getCurrentBPM(numOfPlayer); }

    public double getFirstBeatMs() { return  getFirstBeatMsCpp(numOfPlayer); }

    /**
     * The array comes straight from native code, which decides its length and layout.
     */
    public float[] getWave() { return  getWave(numOfPlayer); }

    public float getMetric() { return  getMetricCpp(numOfPlayer); }

    // Начать Scrath
    // restoreMode Если настройка true, снова включите воспроизведение и примените настройки текущего темпа,
    // тональности и направления воспроизведения, которые были установлены перед началом скретча.
    // В противном случае установите настройки по умолчанию (темп = 1,0, не переворачивать).

    public void startScratch(boolean restoreMode) { startScratchCpp(numOfPlayer, restoreMode); }

    // Выполнить Scrath

    public void scratch(double timeOffset, float override) { scratchCpp(numOfPlayer, timeOffset, override); }

    // Точка
    // playNormal Если настройка true, воспроизведение будет восстановлено нормально
    // до остановки (например, когда ползунок отпущен или в случае SC)

    public void endScratch(boolean playNormal) { endScratchCpp(numOfPlayer, playNormal); }

    public boolean isScratching() { return isScratchingCpp(numOfPlayer); }

    public void jogTouchBegin(int vinylMode, int forcePBWhilstScratching){ jogTouchBeginCpp(numOfPlayer, vinylMode, forcePBWhilstScratching); }

    public void jogTick(int newPosition, boolean useDFBCalc, float rateAdjust, int useDFBCalc2ThresholdFPS, boolean dontRestore){ jogTickCpp(numOfPlayer, newPosition, useDFBCalc, rateAdjust, useDFBCalc2ThresholdFPS, dontRestore); }

    public void jogTouchEnd(float rateAdjust, boolean dontRestore) { jogTouchEndCpp(numOfPlayer, rateAdjust, dontRestore); }

    // Обьем
    // volume Громкость

    public void setVolume(float volume) { setVolume(numOfPlayer, volume); }

    public float getVolume() { return getVolume(numOfPlayer); }

    public void setCrossfadeVolume(float volume) { setCrossfadeVolume(numOfPlayer, volume); }

    public float getCrossfadeVolume() { return getCrossfadeVolume(numOfPlayer); }
    /**
     * Synchronized so an explicit release and the finalizer thread cannot both delete the handle.
     * The flag is set before delete.
     */
    public synchronized void release() {
        if (released)
            return;
        released = true;
        delete(numOfPlayer);
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native player if release was never called.
        release();
        super.finalize();
    }

    private native int MADPlayerCpp();

    private native void delete(int numOfPlayer);

    private native void load(int numOfPlayer, String apkPath, int startOffset, int size, boolean memoryLoad);

    private native void playCpp(int numOfPlayer, boolean flag);

    private native void pauseCpp(int numOfPlayer);

    private native void togglePlayback(int  numOfPlayer);

    private native boolean isPlayingCpp(int numOfPlayer);

    private native void seek(int numOfPlayer, double position);

    private native double getPositionPercent(int numOfPlayer);

    private native void setPosition(int numOfPlayer, double msNew, boolean keepScratching, boolean setPlayWhileScratching);

    private native double getPositionMs(int numOfPlayer);

    private native double getDurationMs(int numOfPlayer);

    /**
     * The public loop fills these by position: quantize goes to quantizeExitTimeMS, synchronise
     * to play, isOldEngine to includeFileFadeIn.
     */
    private native boolean loop(int numOfPlayer, double durationMS, double quantizeExitTimeMS, boolean play, boolean includeFileFadeIn);

    private native boolean loopBetween(int numOfPlayer, double timeAMs, double timeBMs, boolean quantize, boolean immediatePCallback);

    /**
     * The public exitLoop passes immediateExit here as playNormal.
     */
    private native void exitLoop(int numOfPlayer, boolean playNormal);

    private native boolean isLooping(int numOfPlayer);

    private native boolean msInLoop(int numOfPlayer, double ms);

    /**
     * The public setTempo passes keepPitch here as cancel.
     */
    private native void setTempo(int numOfPlayer, double tempo, boolean cancel);

    private native double getTempo(int numOfPlayer);

    private native void setPitchShift(int numOfPlayer, int pitch);

    private native int getPitchShift(int numOfPlayer);

    private native void setPitchShiftCents(int numOfPlayer,int newPitch);

    private native int getPitchShiftCents(int numOfPlayer);

    private native void setReverse(int numOfPlayer, boolean setReverse);

    private native boolean isReverse(int numOfPlayer);

    private native double getBPM(int numOfPlayer);

    private native double getCurrentBPM(int numOfPlayer);

    private native double getFirstBeatMsCpp(int numOfPlayer);

    private native float[] getWave(int numOfPlayer);

    private native float getMetricCpp(int numOfPlayer);

    private native void startScratchCpp(int numOfPlayer, boolean restoreMode);

    private native void scratchCpp(int numOfPlayer, double timeOffset, float override);

    private native void endScratchCpp(int numOfPlayer, boolean playNormal);

    private native boolean isScratchingCpp(int numOfPlayer);

    private native void jogTouchBeginCpp(int numOfPlayer, int vinylMode, int forcePBWhilstScratching);

    private native void jogTickCpp(int numOfPlayer, int newPosition, boolean useDFBCalc, float rateAdjust, int useDFBCalc2ThresholdFPS, boolean dontRestore);

    private native void jogTouchEndCpp(int numOfPlayer, float rateAdjust, boolean dontRestore);

    private native void setVolume(int numOfPlayer, float volume);

    private native float getVolume(int numOfPlayer);

    private native void setCrossfadeVolume(int numOfPlayer, float vol);

    private native float getCrossfadeVolume(int numOfPlayer);

}
