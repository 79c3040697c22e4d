/*
 * Turns audio focus loss and the headphones-unplugged broadcast into one callback, which the owner
 * uses to pause playback. The owner reports its play state through onPlaybackChanged. When the
 * state changes to playing, this class requests focus and registers the noisy receiver. When it
 * changes to stopped, it abandons focus and unregisters the receiver. The isActive flag keeps
 * those calls paired, so repeated reports of the same state do nothing.
 */
package com.telnotix.mymicrophone.data.manager.audio.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log

import androidx.core.content.ContextCompat

/**
 * Сообщает о прерывании воспроизведения через [onInterrupted]:
 *  - [AudioManager.AUDIOFOCUS_LOSS_TRANSIENT] — фокус забран временно,
 *  - [AudioManager.AUDIOFOCUS_LOSS] — фокус забран надолго,
 *  - [AudioManager.ACTION_AUDIO_BECOMING_NOISY] — наушники отключены.
 */
internal class PlaybackInterruptions(
    context: Context,
    private val onInterrupted: () -> Unit,
) {
    private val appContext = context.applicationContext
    private val audioManager = appContext.getSystemService(AudioManager::class.java)!!
    /**
     * Mirrors the last state passed to onPlaybackChanged. It starts false, so a first call with
     * false returns early and never unregisters a receiver that was not registered.
     */
    private var isActive = false

    // AUDIOFOCUS_GAIN: запрашиваем фокус на всё время воспроизведения
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener { focus ->
            when (focus) {
                // Permanent and transient loss both fire the same callback. Other focus changes,
                // such as regaining focus, are ignored, so nothing here resumes playback.
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                -> onInterrupted()
            }
        }
        .build()

    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) onInterrupted()
        }
    }

    /**
     * Вызывается, когда изменяется состояние воспроизведения.
     * Запрашивает или освобождает [focusRequest] и регистрирует или снимает [noisyReceiver].
     */
    fun onPlaybackChanged(isPlaying: Boolean) {
        if (isPlaying == isActive) return
        // The flag is set before the try block. If a call below throws, the new state is still
        // recorded, and the next report of the same value returns early.
        isActive = isPlaying

        try {
            if (isPlaying) {
                audioManager.requestAudioFocus(focusRequest)
                // RECEIVER_NOT_EXPORTED: приёмник не доступен другим приложениям
                ContextCompat.registerReceiver(
                    appContext,
                    noisyReceiver,
                    IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            } else {
                audioManager.abandonAudioFocusRequest(focusRequest)
                appContext.unregisterReceiver(noisyReceiver)
            }
        } catch (e: Exception) {
            // Failures are only logged; the caller gets no signal that focus or the receiver did
            // not change.
            Log.e(TAG, "не удалось обновить подписку на прерывания звука", e)
        }
    }

    private companion object {
        private const val TAG = "PlaybackInterruptions"
    }
}
