/*
 * Decides on and carries out a single notification show. trigger records an on-demand show in the
 * history store's off-schedule list, then either runs it at once or hands it to the scheduler.
 * invoke takes a planned show through the policy, the daily limit and the app's skip check. The
 * history store is the shared state: shown keys stop repeats, the off-schedule list marks the
 * current triggered show, and claim and release guard the presenter call. A deferral replaces the
 * planned show with a rescheduled one, while showForCheck goes straight to the presenter.
 */
package com.ixtenia.push.domain.usecase

import com.ixtenia.push.domain.model.NotificationCatalog
import com.ixtenia.push.domain.model.NotificationShowDecision
import com.ixtenia.push.domain.model.NotificationShowKey
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.model.PriceDisplayVariant
import com.ixtenia.push.domain.policy.NotificationDailyLimit
import com.ixtenia.push.domain.policy.NotificationShowPolicy
import com.ixtenia.push.domain.policy.ShowRequest
import com.ixtenia.push.domain.port.AppStateProvider
import com.ixtenia.push.domain.port.Clock
import com.ixtenia.push.domain.port.NotificationDecisionsStore
import com.ixtenia.push.domain.port.NotificationPresenter
import com.ixtenia.push.domain.port.NotificationScheduler
import com.ixtenia.push.domain.port.RegionProvider
import com.ixtenia.push.domain.port.ShownNotificationsHistoryStore
import java.time.Duration

/**
 * Puts a notification on screen. Whether a notification may show is delegated to
 * [NotificationShowPolicy], further limited by the daily limit and the app's own skip checks;
 * the key-based claim in the history store keeps a planned show from being presented twice.
 *
 * [trigger] shows the notification right away when the delay is zero or negative, and otherwise
 * schedules it for when the delay elapses.
 */
class ShowNotification(
    private val catalog: NotificationCatalog,
    storage: NotificationStorage,
    delivery: NotificationDelivery,
    device: DeviceState,
    private val policy: NotificationShowPolicy,
    private val appChecks: AppChecks,
    private val requestRecalculation: () -> Unit,
) {
    /**
     * The stores and ports are taken from the storage, delivery and device groups once, at
     * construction.
     */
    private val decisions: NotificationDecisionsStore = storage.decisions
    private val history: ShownNotificationsHistoryStore = storage.history
    private val scheduler: NotificationScheduler = delivery.scheduler
    private val presenter: NotificationPresenter = delivery.presenter
    private val regions: RegionProvider = device.regions
    private val appState: AppStateProvider = device.appState
    private val clock: Clock = device.clock
    /**
     * Consulted only after the policy returns Show, where it can turn that into a daily_limit
     * skip.
     */
    private val dailyLimit = NotificationDailyLimit(catalog)

    suspend fun trigger(
        notificationId: String,
        delay: Duration,
    ): ShowOutcome {
        if (catalog.find(notificationId) == null) return ShowOutcome.UnknownNotification
        val now = clock.now()
        // Negative delays are clamped to zero, so -5 min shows at now and 30 min gives showAt =
        // now + 30 min. The key is built from the id and the trigger time.
        val show = PlannedNotificationShow(notificationId, now + delay.coerceAtLeast(Duration.ZERO), NotificationShowKey.triggered(notificationId, now))

        // Only earlier triggered shows of the same id are dropped, and scheduled shows keep their
        // entries. A dropped show that still reaches invoke stops there as Superseded.
        history.offScheduleShows()
            .filter { it.notificationId == notificationId && NotificationShowKey.isTriggered(it.key) }
            .forEach { history.forgetOffScheduleShow(it.key) }
        history.rememberOffScheduleShow(show)

        return if (delay.isZero || delay.isNegative) {
            // Immediate shows are allowed to download their image.
            invoke(show, true)
        } else {
            scheduler.schedule(show)
            ShowOutcome.Scheduled
        }
    }

    suspend operator fun invoke(
        show: PlannedNotificationShow,
        mayDownloadImage: Boolean,
    ): ShowOutcome {
        val notification = catalog.find(show.notificationId) ?: return ShowOutcome.UnknownNotification

        if (history.isShown(show.key)) return ShowOutcome.AlreadyShown

        val triggered = NotificationShowKey.isTriggered(show.key)
        // A triggered show must still be in the off-schedule list. A newer trigger for the same id
        // removes the older entry, so the older run ends here.
        if (triggered && history.offScheduleShows().none { it.key == show.key }) return ShowOutcome.Superseded

        val now = clock.now()
        val decisionsLoaded = decisions.load(catalog.defaultDecisions)
        val shownHistory = history.history()
        val decided =
            policy.decide(
                ShowRequest(
                    notification = notification,
                    now = now,
                    zone = clock.zone(),
                    // Subscribed when either the app or the stored decisions report it.
                    isSubscribed = appChecks.isSubscribed() || decisions.isSubscribed(),
                    isAppInForeground = appState.isInForeground(),
                    isAllowedInRegion = notification.allowedIn(regions.currentCountry(), catalog.commonRegions),
                    decisions = decisionsLoaded,
                    history = shownHistory,
                    plannedAt = show.showAt,
                ),
            )
        // The daily limit only downgrades Show, so Skip and Defer pass through unchanged.
        val decision =
            if (decided == NotificationShowDecision.Show &&
                dailyLimit.isReached(notification, shownHistory, now, clock.zone())
            ) {
                NotificationShowDecision.Skip("daily_limit")
            } else {
                decided
            }

        when (decision) {
            is NotificationShowDecision.Skip -> {
                // On a skip, only triggered keys are claimed. Every skipped key is dropped from
                // the off-schedule list.
                if (triggered) history.claim(show.key)
                history.forgetOffScheduleShow(show.key)
                return ShowOutcome.Skipped(decision.reason)
            }

            is NotificationShowDecision.Defer -> {
                // Only a run whose claim succeeds schedules the follow-up, so a repeated run of
                // the same key returns Deferred without scheduling again. With hours = 3 at 10:00,
                // the new show is due at 13:00 under a key derived from the old one.
                if (history.claim(show.key)) {
                    val deferred =
                        PlannedNotificationShow(
                            notificationId = notification.id,
                            showAt = now + Duration.ofHours(decision.hours),
                            key = NotificationShowKey.deferred(show.key),
                        )
                    history.forgetOffScheduleShow(show.key)
                    history.rememberOffScheduleShow(deferred)
                    scheduler.schedule(deferred)
                }
                return ShowOutcome.Deferred
            }

            NotificationShowDecision.Show -> Unit
        }

        // This skip neither claims the key nor removes its off-schedule entry.
        if (appChecks.skips(notification.id)) return ShowOutcome.Skipped(SKIP_APP_CONDITION)

        // The key is claimed before presenting, so a second run of the same key gets false here
        // and returns AlreadyShown.
        if (!history.claim(show.key)) return ShowOutcome.AlreadyShown

        val variant = decisionsLoaded.variant(notification.id)
        val shown = presenter.show(notification, variant, show.showAt, mayDownloadImage)
        if (!shown) {
            // Releasing the claim frees the key for a later attempt, and the off-schedule entry
            // stays in place.
            history.release(show.key)
            return ShowOutcome.NotPresented
        }

        history.forgetOffScheduleShow(show.key)
        // Triggered shows are recorded without counting toward the weekly tally, and they do not
        // request recalculation.
        history.recordShown(notification.id, clock.now(), countsTowardWeekly = !triggered)
        if (!triggered) requestRecalculation()
        return ShowOutcome.Shown(variant)
    }

    /** Presents a notification directly for the in-app demo checks, bypassing rules and scheduling. */
    suspend fun showForCheck(
        notificationId: String,
        variant: PriceDisplayVariant?,
    ): ShowOutcome {
        val notification = catalog.find(notificationId) ?: return ShowOutcome.UnknownNotification
        // An explicit variant wins; otherwise the stored decisions supply it, as in invoke.
        val resolvedVariant = variant ?: decisions.load(catalog.defaultDecisions).variant(notificationId)
        val shown = presenter.show(notification, resolvedVariant, clock.now(), mayDownloadImage = true)
        return if (shown) ShowOutcome.Shown(resolvedVariant) else ShowOutcome.NotPresented
    }

    companion object {
        /**
         * Reason reported when the app's own checks skip a notification.
         */
        const val SKIP_APP_CONDITION = "app_condition"
    }
}
