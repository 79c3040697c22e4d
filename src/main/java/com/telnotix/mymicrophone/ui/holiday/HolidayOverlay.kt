/*
 * Adds a full-screen particle view over the current screen's content when a holiday is active and
 * the device can afford the animation. attach clears the shared pause flag, asks Holidays for
 * today's particle, and then chooses a particle count from memory and CPU limits. Any missing
 * piece ends the call without adding a view.
 */
package com.telnotix.mymicrophone.ui.holiday

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import android.view.ViewGroup

/**
 * Накладывает на экран праздничные частицы. Добавляет вью поверх контента окна;
 * пока [isPaused] выставлен, вью очищает холст и не рисует кадры.
 */
object HolidayOverlay {
    private const val TAG = "HolidayOverlay"

    private const val FULL_COUNT = 45
    private const val REDUCED_COUNT = 20
    private const val MODEST_MEMORY_MB = 256
    private const val MODEST_CORES = 4

    /**
     * Written from the UI side and read on every pass of the background render loop, so it is
     * volatile to make a change visible there without locking.
     */
    @JvmStatic
    @Volatile
    var isPaused: Boolean = false

    /** Накладывает частицы текущего праздника (если он есть) поверх контента вызывающего экрана. */
    @JvmStatic
    fun attach(activity: Activity) {
        isPaused = false
        try {
            // Outside every holiday window this returns null, and nothing is added.
            val particle = Holidays.particleFor() ?: return
            val count = particleCount(activity) ?: return
            val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            root.addView(
                HolidayParticlesView(activity, particle, count),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
        } catch (e: Exception) {
            // Any failure is only logged, so the screen keeps working without particles.
            Log.e(TAG, "праздничные частицы не добавлены", e)
        }
    }

    /** Количество частиц либо `null`, если праздник нельзя показывать на этом устройстве. */
    private fun particleCount(activity: Activity): Int? {
        if (!ValueAnimator.areAnimatorsEnabled()) return null
        val am = activity.getSystemService(ActivityManager::class.java) ?: return null
        if (am.isLowRamDevice) return null
        // Example: a memory class of 192 MB gives 20 particles. 512 MB with 4 cores also gives 20.
        // 512 MB with 8 cores gives 45.
        val modest = am.memoryClass < MODEST_MEMORY_MB ||
            Runtime.getRuntime().availableProcessors() <= MODEST_CORES
        return if (modest) REDUCED_COUNT else FULL_COUNT
    }
}
