/*
 * Turns a fired show alarm into a shown notification; goAsync keeps the broadcast alive until
 * Push.showPlanned's coroutine ends, or it is finished at once if there is no job.
 */
package com.ixtenia.push.data.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtenia.push.api.Push

/** Будильник показа сработал: показываем запланированное уведомление. */
class PushAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val show = AlarmNotificationScheduler.showOf(intent) ?: return
        val pending = goAsync()
        val job = Push.showPlanned(show)
        if (job == null) pending.finish() else job.invokeOnCompletion { pending.finish() }
    }
}
