package com.ixtenia.push.domain.port

import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationDecisions
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.model.PriceDisplayVariant
import com.ixtenia.push.domain.model.ShownNotificationsHistory
import java.time.Instant
import java.time.ZoneId

interface Clock {
    fun now(): Instant

    fun zone(): ZoneId
}

interface RegionProvider {
    /** Код страны ISO 3166 заглавными буквами; null — неизвестна. */
    fun currentCountry(): String?
}

interface AppStateProvider {
    fun isInForeground(): Boolean

    fun lastLaunchAt(): Instant
}

interface AnalyticsReporter {
    fun reportNotificationsEnabled(enabled: Boolean)
}

/** Сервер решений. */
interface NotificationDecisionsSource {
    /** Свежее решение; null — получить не удалось. */
    suspend fun fetch(): NotificationDecisions?
}

interface NotificationDecisionsStore {
    /** Сохранённое решение, а без него [default]. */
    fun load(default: NotificationDecisions): NotificationDecisions

    fun save(decisions: NotificationDecisions)

    fun isSubscribed(): Boolean

    fun saveSubscribed(isSubscribed: Boolean)
}

interface NotificationPresenter {
    fun areNotificationsEnabled(): Boolean

    /** true — уведомление показано. */
    suspend fun show(
        notification: Notification,
        variant: PriceDisplayVariant,
        plannedAt: Instant,
        mayDownloadImage: Boolean,
    ): Boolean

    fun removeAll()
}

interface NotificationScheduler {
    fun schedule(show: PlannedNotificationShow)

    /** Заменяет всё запланированное на [shows]. */
    fun replaceAll(shows: List<PlannedNotificationShow>)

    fun cancelAll()
}

/**
 * История показов. Ключ показа «занимается» ([claim]) перед показом: занятый ключ считается
 * показанным, и второй раз его не покажут. Внеочередные показы (вызванные и отложенные) хранятся
 * отдельно, пока их не покажут или не забудут.
 */
interface ShownNotificationsHistoryStore {
    fun history(): ShownNotificationsHistory

    fun shownKeys(): Set<String>

    fun isShown(key: String): Boolean

    /** true — ключ занят этим вызовом; false — он уже был занят. */
    fun claim(key: String): Boolean

    fun release(key: String)

    fun recordShown(notificationId: String, at: Instant, countsTowardWeekly: Boolean)

    fun startChain(notificationId: String, at: Instant)

    /** Новый цикл цепочки: номер цикла растёт, первый показ забывается. */
    fun startNewCycle(notificationId: String)

    fun offScheduleShows(): List<PlannedNotificationShow>

    fun rememberOffScheduleShow(show: PlannedNotificationShow)

    fun forgetOffScheduleShow(key: String)
}
