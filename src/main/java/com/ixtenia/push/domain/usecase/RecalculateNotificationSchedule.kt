package com.ixtenia.push.domain.usecase

import com.ixtenia.push.domain.model.NotificationCatalog
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.policy.NotificationDailyLimit
import com.ixtenia.push.domain.policy.NotificationSchedulePolicy
import com.ixtenia.push.domain.policy.ScheduleLocation
import com.ixtenia.push.domain.policy.ScheduleRequest
import com.ixtenia.push.domain.port.AnalyticsReporter
import com.ixtenia.push.domain.port.AppStateProvider
import com.ixtenia.push.domain.port.Clock
import com.ixtenia.push.domain.port.NotificationDecisionsSource
import com.ixtenia.push.domain.port.NotificationDecisionsStore
import com.ixtenia.push.domain.port.NotificationPresenter
import com.ixtenia.push.domain.port.NotificationScheduler
import com.ixtenia.push.domain.port.RegionProvider
import com.ixtenia.push.domain.port.ShownNotificationsHistoryStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Пересчёт расписания уведомлений: тянет свежее решение с сервера (если есть источник), статусы подписки и
 * разрешения, решает, какие уведомления и когда показать, и полностью заменяет ими запланированное.
 *
 * Запускается в том числе при смене статуса подписки (см. [onSubscriptionChanged]).
 */
class RecalculateNotificationSchedule(
    private val catalog: NotificationCatalog,
    /**
     * Источник свежего решения с сервера (`null` — решений с сервера нет, используются сохранённые).
     */
    private val source: NotificationDecisionsSource?,
    storage: NotificationStorage,
    delivery: NotificationDelivery,
    device: DeviceState,
    /** Сообщает о статусе разрешения на уведомления при пересчёте. */
    private val analytics: AnalyticsReporter,
    private val policy: NotificationSchedulePolicy,
    private val appChecks: AppChecks,
) {

    private val decisions: NotificationDecisionsStore = storage.decisions
    private val history: ShownNotificationsHistoryStore = storage.history
    private val scheduler: NotificationScheduler = delivery.scheduler
    private val presenter: NotificationPresenter = delivery.presenter
    private val regions: RegionProvider = device.regions
    private val appState: AppStateProvider = device.appState
    private val clock: Clock = device.clock
    private val dailyLimit = NotificationDailyLimit(catalog)

    /** Последнее значение, о котором сообщили в аналитику. */
    @Volatile
    private var reportedNotificationsEnabled: Boolean? = null

    /** Не даёт пересчётам идти одновременно. */
    private val lock = Mutex()

    /**
     * Mutex is not reentrant, so nothing called under this lock may call invoke again.
     */
    suspend operator fun invoke() = lock.withLock<Unit> {
        // 1) если есть источник и он вернул решение — сохраняем его;
        //    иначе остаются сохранённые решения.
        source?.fetch()?.let { decisions.save(it) }

        // 2) фиксируем статус разрешения на уведомления
        reportNotificationsEnabled()

        // без разрешения планировать нечего
        if (!presenter.areNotificationsEnabled()) {
            // Replacing with an empty list also drops shows scheduled before the permission was
            // revoked.
            scheduler.replaceAll(emptyList())
            return@withLock
        }

        // 3) свободные цепочки получают старт, а исчерпанные — новый цикл
        var request = snapshot()
        val starts = policy.chainStarts(request)
        val newCycles = catalog.notifications.filter { policy.isChainExhausted(it, request) }
        // When nothing was started, the first snapshot is reused, saving a second read of every
        // store.
        if (starts.isNotEmpty() || newCycles.isNotEmpty()) {
            starts.forEach { (id, at) -> history.startChain(id, at) }
            newCycles.forEach { history.startNewCycle(it.id) }
            // Re-read the state after writing chain starts and new cycles, so that the plan sees
            // them; a stale request would plan from the old history.
            request = snapshot()
        }

        // 4) план политики плюс живые внеочередные показы, урезанные по дневному лимиту
        val planned = policy.plan(request) + aliveOffScheduleShows()
        // The limit is applied to the combined list, so off-schedule shows count against the same
        // daily cap as the policy's plan. It uses the zone and history of the same snapshot.
        scheduler.replaceAll(dailyLimit.fit(planned, request.decisions, request.history, request.location.zone))
    }

    /**
     * Применяет смену статуса подписки. Статус всегда записывается в [NotificationDecisionsStore.saveSubscribed].
     * Подписчику ничего не планируем, а уже запланированное и показанное гасим; иначе пересчитываем расписание.
     */
    suspend fun onSubscriptionChanged(isSubscribed: Boolean) {
        // Saved before the recalculation, because snapshot reads the stored flag through
        // decisions.isSubscribed().
        decisions.saveSubscribed(isSubscribed)
        if (isSubscribed) {
            scheduler.cancelAll()
            presenter.removeAll()
        } else {
            invoke()
        }
    }

    private fun snapshot() = ScheduleRequest(
        now = clock.now(),
        lastLaunchAt = appState.lastLaunchAt(),
        notifications = catalog.notifications,
        decisions = decisions.load(catalog.defaultDecisions),
        history = history.history(),
        isSubscribed = appChecks.isSubscribed() || decisions.isSubscribed(),
        shownKeys = history.shownKeys(),
        location = ScheduleLocation(clock.zone(), regions.currentCountry(), catalog.commonRegions),
    )

    /**
     * Живые внеочередные показы для общего лимита [dailyLimit]: ещё не показанные и отстающие от «сейчас»
     * не больше чем на [NotificationSchedulePolicy.overdueGrace]. Остальные сразу забываются.
     */
    private fun aliveOffScheduleShows(): List<PlannedNotificationShow> {
        // With a grace of 15 minutes and now at 12:00, a show at exactly 11:45 is dropped because
        // isAfter is strict, while one at 11:46 is kept.
        val oldest = clock.now().minus(policy.overdueGrace)
        return history.offScheduleShows().filter { show ->
            val keep = show.showAt.isAfter(oldest) && !history.isShown(show.key)
            // Dropped shows are removed from the store here, so later calls do not see them again.
            if (!keep) history.forgetOffScheduleShow(show.key)
            keep
        }
    }

    /** Сообщает в аналитику только об изменении статуса. */
    private fun reportNotificationsEnabled() {
        val enabled = presenter.areNotificationsEnabled()
        // The first call always reports, because null equals neither true nor false.
        if (enabled == reportedNotificationsEnabled) return
        reportedNotificationsEnabled = enabled
        analytics.reportNotificationsEnabled(enabled)
    }
}
