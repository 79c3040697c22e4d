/*
 * Shows the Google Play in-app review dialog at most once per seven days. It saves the request
 * time before asking, then launches the review flow only after the request succeeds and the
 * activity is still alive.
 */
package com.telnotix.mymicrophone.ui.rateus

import android.app.Activity
import android.util.Log
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.google.android.play.core.review.ReviewManagerFactory
import com.brimetor.ecosystem.data.logEvent
import java.util.concurrent.TimeUnit

/**
 * Запрашивает нативный рейтинг-диалог Google Play ([ReviewManager]).
 *
 *  - Не вызываем чаще одного раза в неделю — лимиты показа enforce'ятся самим Google Play.
 */
object ReviewRequest {

    private const val TAG = "ReviewRequest"
    private const val PLACE_RECORDS = "Records"
    private val MIN_INTERVAL_MS = TimeUnit.DAYS.toMillis(7)

    @JvmStatic
    fun requestIfDue(activity: Activity) {
        val prefs = PreferencesHelper.getInstance(activity)
        val now = System.currentTimeMillis()
        if (now - prefs.lastReviewRequest < MIN_INTERVAL_MS) return
        // The time is saved before requesting, so a failed or unavailable dialog still uses up the
        // week.
        prefs.saveLastReviewRequest(now)
        try {
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "окно оценки недоступно", task.exception)
                    return@addOnCompleteListener
                }
                // The listener runs asynchronously, so the activity may have finished by the time
                // it fires.
                if (activity.isFinishing || activity.isDestroyed) return@addOnCompleteListener
                logEvent(
                    "rate.us.show",
                    "name",
                    PLACE_RECORDS
                )
                // task.result holds the review info that must be passed back to launch the flow.
                manager.launchReviewFlow(activity, task.result)
            }
        } catch (e: Exception) {
            Log.e(TAG, "не удалось запросить окно оценки", e)
        }
    }
}
