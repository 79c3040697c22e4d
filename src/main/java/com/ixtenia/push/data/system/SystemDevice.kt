/*
 * Supplies the device side of the domain ports: wall-clock time and zone, a country code for
 * region checks, foreground state with the last launch time, and an analytics reporter that only
 * logs. ActivityAppStateProvider registers for activity callbacks as soon as it is built. It
 * counts started activities to detect launches, saves each launch time and calls onLaunch.
 */
package com.ixtenia.push.data.system

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import com.ixtenia.push.domain.port.AnalyticsReporter
import com.ixtenia.push.domain.port.AppStateProvider
import com.ixtenia.push.domain.port.Clock
import com.ixtenia.push.domain.port.RegionProvider
import java.time.Instant
import java.time.ZoneId
import java.util.Locale

/** Часы и пояс устройства. */
object SystemClock : Clock {
    override fun now(): Instant = Instant.now()

    override fun zone(): ZoneId = ZoneId.systemDefault()
}

/** Страна SIM-карты, без неё — страна языка системы. */
class SystemRegionProvider(private val context: Context) : RegionProvider {
    override fun currentCountry(): String? {
        val sim = context.getSystemService(TelephonyManager::class.java)?.simCountryIso
        // Tries the SIM country first, then the locale's country. A blank value falls through,
        // both blank give null, and the result is upper-cased, so "de" becomes "DE".
        return (sim?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country).takeIf { it.isNotBlank() }?.uppercase(Locale.ROOT)
    }
}

/**
 * Состояние приложения по его активити: на экране, пока хоть одна запущена. Запуском считается
 * выход на экран из фона: его момент сохраняется в [prefs] и сообщается в [onLaunch]. До первого
 * запуска последним считается момент установки.
 */
class ActivityAppStateProvider(
    private val app: Application,
    private val prefs: SharedPreferences,
    private val clock: Clock,
    private val onLaunch: () -> Unit,
) : AppStateProvider, Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that have started and not yet stopped; it changes only in lifecycle
     * callbacks.
     */
    private var started = 0

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun isInForeground(): Boolean = started > 0

    /**
     * Falls back to the install time until the first launch has been saved.
     */
    override fun lastLaunchAt(): Instant = Instant.ofEpochMilli(
        prefs.getLong(LAST_LAUNCH, app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime),
    )

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 counts as a launch. When a second activity starts before the
        // first one stops, the count never reaches 0, so no launch is recorded.
        if (started++ > 0) return
        prefs.edit().putLong(LAST_LAUNCH, clock.now().toEpochMilli()).apply()
        onLaunch()
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going below zero if a stop arrives for an activity that
        // started before registration.
        if (started > 0) started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private companion object {
        const val LAST_LAUNCH = "last_launch_at"
    }
}

/** Статус разрешения на уведомления — в лог. */
object LogAnalyticsReporter : AnalyticsReporter {
    override fun reportNotificationsEnabled(enabled: Boolean) {
        Log.i("PushAnalytics", "notifications enabled: $enabled")
    }
}
