package com.ixtenia.push.data.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.port.NotificationScheduler
import java.time.Instant

/**
 * Показы на будильниках AlarmManager: каждый будит [PushAlarmReceiver] в свой момент. Ключи
 * поставленных будильников хранятся в [prefs], чтобы их можно было снять.
 */
class AlarmNotificationScheduler(
    private val context: Context,
    private val prefs: SharedPreferences,
) : NotificationScheduler {

    private val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Synchronized
    override fun schedule(show: PlannedNotificationShow) {
        val intent = intentFor(context, show.key)
            .putExtra(EXTRA_ID, show.notificationId)
            .putExtra(EXTRA_AT, show.showAt.toEpochMilli())
        // Inexact, so that no exact-alarm permission is needed; the system may run it a little late.
        alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, show.showAt.toEpochMilli(), pendingIntent(intent))
        prefs.edit().putStringSet(KEYS, keys() + show.key).apply()
    }

    @Synchronized
    override fun replaceAll(shows: List<PlannedNotificationShow>) {
        cancelAll()
        shows.forEach(::schedule)
    }

    @Synchronized
    override fun cancelAll() {
        keys().forEach { alarms.cancel(pendingIntent(intentFor(context, it))) }
        prefs.edit().remove(KEYS).apply()
    }

    private fun keys(): Set<String> = prefs.getStringSet(KEYS, null)?.toSet() ?: emptySet()

    private fun pendingIntent(intent: Intent) =
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    companion object {
        private const val KEYS = "alarm_keys"
        private const val EXTRA_ID = "notification_id"
        private const val EXTRA_AT = "show_at"

        /** The key goes into the data, so each show has its own PendingIntent. */
        private fun intentFor(context: Context, key: String) =
            Intent(context, PushAlarmReceiver::class.java).setData(Uri.fromParts("push-show", key, null))

        /** The show a fired alarm carries; null when the intent is not one of ours. */
        fun showOf(intent: Intent): PlannedNotificationShow? {
            val id = intent.getStringExtra(EXTRA_ID) ?: return null
            val key = intent.data?.schemeSpecificPart ?: return null
            return PlannedNotificationShow(id, Instant.ofEpochMilli(intent.getLongExtra(EXTRA_AT, 0)), key)
        }
    }
}
