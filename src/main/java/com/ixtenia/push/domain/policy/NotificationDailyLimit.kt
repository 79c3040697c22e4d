package com.ixtenia.push.domain.policy

import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationCatalog
import com.ixtenia.push.domain.model.NotificationDecisions
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.model.ShownNotificationsHistory
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Дневной предел каталога ([NotificationCatalog.dailyLimit] показов за календарный день, вызванные
 * тоже в счёт) и [Notification.oncePerDay] по уже сделанным показам.
 */
class NotificationDailyLimit(private val catalog: NotificationCatalog) {

    /** Нельзя ли показать [notification] в день [now]. */
    fun isReached(
        notification: Notification,
        history: ShownNotificationsHistory,
        now: Instant,
        zone: ZoneId,
    ): Boolean {
        val today = history.shownOn(now.atZone(zone).toLocalDate(), zone)
        return today.size >= catalog.dailyLimit ||
            (notification.oncePerDay && today.any { it.notificationId == notification.id })
    }

    /**
     * План в порядке времени без показов сверх предела дня (считая уже сделанные в тот день) и без
     * показов выключенных или неизвестных уведомлений.
     */
    fun fit(
        planned: List<PlannedNotificationShow>,
        decisions: NotificationDecisions,
        history: ShownNotificationsHistory,
        zone: ZoneId,
    ): List<PlannedNotificationShow> {
        val perDay = HashMap<LocalDate, MutableList<String>>()
        history.shows.forEach { perDay.getOrPut(it.at.atZone(zone).toLocalDate()) { mutableListOf() } += it.notificationId }
        return planned.sortedBy { it.showAt }.filter { show ->
            val notification = catalog.find(show.notificationId) ?: return@filter false
            val day = perDay.getOrPut(show.showAt.atZone(zone).toLocalDate()) { mutableListOf() }
            val fits = decisions.isEnabled(notification.id) && day.size < catalog.dailyLimit &&
                !(notification.oncePerDay && notification.id in day)
            if (fits) day += notification.id
            fits
        }
    }
}
