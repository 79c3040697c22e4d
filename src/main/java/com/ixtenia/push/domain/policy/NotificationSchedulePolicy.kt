package com.ixtenia.push.domain.policy

import com.ixtenia.push.domain.model.MAX_SHOW_DELAY
import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationSchedule
import com.ixtenia.push.domain.model.NotificationShowKey
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.model.ScheduleStep
import com.ixtenia.push.domain.model.ShowTimeWindow
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * Computes planned future show times for notifications.
 * This only computes instants and writes no records.
 * Notifications that are disabled or not allowed in the current region are left out of the plan.
 */
class NotificationSchedulePolicy(
    private val horizon: Duration = Duration.ofDays(30),
    val overdueGrace: Duration = DEFAULT_OVERDUE_GRACE,
) {
    fun plan(request: ScheduleRequest): List<PlannedNotificationShow> {
        // Once subscribed, do not expand any further presentation plan.
        if (request.isSubscribed) return emptyList()

        // Series and offset steps treat this instant as exclusive. Weekday and weekly steps scan
        // through its calendar date.
        val until = request.now.plus(horizon)
        return plannable(request)
            .flatMap { notification -> tapered(notification, expand(notification, request, until), request) }
            .sortedBy { it.showAt }
    }

    /**
     * Applies per-notification display limits ([Notification.oncePerDay], [Notification.maxShows]).
     *
     * Already-shown keys are dropped, as are occurrences that are neither in the future nor still due.
     * oncePerDay then keeps only the earliest occurrence per calendar day, and maxShows caps the rest
     * to maxShows minus the shown count, clamped at zero. Output is ordered by time.
     */
    private fun tapered(
        notification: Notification,
        raw: List<PlannedNotificationShow>,
        request: ScheduleRequest,
    ): List<PlannedNotificationShow> {
        val candidates = raw
            .filter { it.key !in request.shownKeys }
            .filter { it.showAt.isAfter(request.now) || isDue(request, it.showAt) }
            .sortedBy { it.showAt }
        // Without oncePerDay, several shows on the same date are all kept.
        val perDay = if (!notification.oncePerDay) {
            candidates
        } else {
            val seenDays = HashSet<LocalDate>()
            // The list is already sorted by time, so add() returns true only for the earliest show
            // on each calendar day in the request's zone; later shows that day are dropped.
            candidates.filter { seenDays.add(it.showAt.dateIn(request.location.zone)) }
        }
        val cap = notification.maxShows ?: return perDay
        // Example: maxShows 3 with 1 past show keeps 2; with 5 past shows the count goes to -2, is
        // clamped to 0, and nothing is kept.
        val remaining = (cap - request.history.shownCountOf(notification.id)).coerceAtLeast(0)
        return perDay.take(remaining)
    }

    /**
     * Chain anchors to store for Series notifications that have no entry in history.chainStartedAt yet.
     * notificationId -> anchor
     *
     * A notification already shown is anchored at its first show minus firstAfter (zero if unset);
     * otherwise the anchor is now.
     */
    fun chainStarts(request: ScheduleRequest): Map<String, Instant> {
        // Once subscribed, do not anchor new series chains.
        if (request.isSubscribed) return emptyMap()
        val starts = linkedMapOf<String, Instant>()
        // Notifications that are disabled or outside the region get no anchor, even when they are
        // Series.
        plannable(request)
            .filter { it.schedule is NotificationSchedule.Series && it.id !in request.history.chainStartedAt }
            .forEach { notification ->
                val series = notification.schedule as NotificationSchedule.Series
                val firstShown = request.history.firstShownAt[notification.id]
                // Back-dating by firstAfter makes the firstAfter show land on the show that
                // already happened. Example: first shown at 10:00 with firstAfter 2h gives an
                // anchor of 08:00.
                starts[notification.id] = firstShown?.minus(series.firstAfter ?: Duration.ZERO) ?: request.now
            }
        return starts
    }

    /**
     * Notifications allowed to schedule a future presentation: enabled and inside the current region.
     */
    private fun plannable(request: ScheduleRequest): List<Notification> = request.notifications
        .filter { request.decisions.isEnabled(it.id) }
        .filter { it.allowedIn(request.location.country, request.location.regions) }

    /**
     * Whether a restartable Steps chain without repeating steps has its last offset step (or its
     * first show, if there are no offset steps) older than [overdueGrace].
     */
    fun isChainExhausted(notification: Notification, request: ScheduleRequest): Boolean {
        val steps = notification.schedule as? NotificationSchedule.Steps ?: return false
        // Chains that do not restart, or that have repeating steps, are never reported as
        // exhausted.
        if (!steps.restart || steps.hasRepeating) return false
        val anchor = request.history.firstShownAt[notification.id] ?: return false
        // Example: offsets of 1 day and 3 days with a 2h grace mark the chain exhausted once now
        // is more than 3 days and 2h past the first show.
        val lastStepAt = steps.steps
            .filterIsInstance<ScheduleStep.Offset>()
            .map { anchor.plus(it.offset) }
            .maxOrNull()
            ?: anchor
        // Do not replan a chain where every step is already past.
        return lastStepAt.isBefore(request.now.minus(overdueGrace))
    }

    private fun expand(
        notification: Notification,
        request: ScheduleRequest,
        until: Instant,
    ): List<PlannedNotificationShow> = when (val schedule = notification.schedule) {
        is NotificationSchedule.DeferAfterLastLaunch -> expandDefer(notification.id, schedule, request)
        is NotificationSchedule.Weekday -> expandWeekday(notification.id, schedule, request, until)
        is NotificationSchedule.Series -> expandSeries(notification.id, schedule, request, until)
        is NotificationSchedule.Steps -> expandSteps(notification.id, schedule, request, until)
        // Triggered-only notifications never get planned times from this policy.
        NotificationSchedule.TriggeredOnly -> emptyList()
    }

    /** A single show deferHours after the last launch. */
    private fun expandDefer(
        notificationId: String,
        schedule: NotificationSchedule.DeferAfterLastLaunch,
        request: ScheduleRequest,
    ): List<PlannedNotificationShow> {
        // The defer key does not change, so once this show is recorded as shown, tapered() drops
        // it.
        val showAt = request.lastLaunchAt.plus(Duration.ofHours(schedule.deferHours))
        return listOf(PlannedNotificationShow(notificationId, showAt, NotificationShowKey.defer(notificationId)))
    }

    private fun expandWeekday(
        notificationId: String,
        schedule: NotificationSchedule.Weekday,
        request: ScheduleRequest,
        until: Instant,
    ): List<PlannedNotificationShow> {
        val zone = schedule.zone ?: request.location.zone
        // This covers every date from today through the horizon's date, both inclusive, in the
        // schedule's zone when it has one.
        val shows = datesBetween(request.now.dateIn(zone), until.dateIn(zone))
            .filter { it.dayOfWeek in schedule.days }
            .map { date ->
                PlannedNotificationShow(
                    notificationId = notificationId,
                    showAt = LocalTime.of(schedule.atHour, schedule.atMinute).atDate(date).atZone(zone).toInstant(),
                    key = NotificationShowKey.date(notificationId, date),
                )
            }
            // Shows older than the grace window are dropped.
            .filter { isDue(request, it.showAt) }
        // Without repeat, only the earliest show still within grace is kept.
        return if (schedule.repeat) shows.toList() else shows.take(1).toList()
    }

    /**
     * Expands the firstAfter show, the onDays shows and the repeat shows that fall between the chain
     * anchor and the horizon. If none of them lies after now, the first future repeat show beyond
     * the horizon is added.
     */
    private fun expandSeries(
        notificationId: String,
        schedule: NotificationSchedule.Series,
        request: ScheduleRequest,
        until: Instant,
    ): List<PlannedNotificationShow> {
        val zone = request.location.zone
        // The presentation-time anchor stored in history. If the record is missing, treat it as now.
        val anchor = request.history.chainStartedAt[notificationId] ?: request.now
        // onDays offsets count from this date in the request's zone. Offset 0 is the anchor's own
        // date, and offset 2 is two days later.
        val startDate = anchor.dateIn(zone)
        val firstAfterShow = schedule.firstAfter?.let { delay ->
            PlannedNotificationShow(
                notificationId = notificationId,
                showAt = anchor.plus(delay),
                key = NotificationShowKey.first(notificationId),
            )
        }
        val groupShows = schedule.onDays.map { offset ->
            val key = NotificationShowKey.day(notificationId, offset)
            PlannedNotificationShow(
                notificationId = notificationId,
                showAt = momentIn(startDate.plusDays(offset.toLong()), schedule.time, zone, key),
                key = key,
            )
        }
        val lastPlannedDate = (listOfNotNull(firstAfterShow) + groupShows)
            .map { it.showAt.dateIn(zone) }
            .maxWithOrNull(compareBy { it })
        // startDate and chainEnd tell SeriesRepeatDates where the series starts and where its
        // planned shows end, so repeat dates are placed after them.
        val context = RepeatContext(notificationId, schedule, startDate, lastPlannedDate, zone)

        // Past shows since the anchor stay in the list; tapered() later drops those older than the
        // grace window or already shown.
        val all = (listOfNotNull(firstAfterShow) + groupShows + repeatShows(context, until.dateIn(zone)))
            .filter { it.showAt.isBefore(until) && !it.showAt.isBefore(anchor) }
        // If the horizon already has a future show, do not compute the extra repeat beyond it.
        if (all.any { it.showAt.isAfter(request.now) }) return all
        // Otherwise look for the first future repeat up to MAX_SHOW_DELAY beyond the horizon.
        val farUntil = until.dateIn(zone).plusDays(MAX_SHOW_DELAY.toDays())
        // This runs only when nothing lands after now, so a quiet series still gets one future
        // show. It searches until MAX_SHOW_DELAY days past the horizon date.
        val fallback = repeatShows(context, farUntil)
            .firstOrNull { it.showAt.isAfter(request.now) && !it.showAt.isBefore(anchor) }
        return all + listOfNotNull(fallback)
    }

    private fun repeatShows(
        repeat: RepeatContext,
        lastDate: LocalDate,
    ): List<PlannedNotificationShow> = SeriesRepeatDates
        .after(repeat.schedule.repeat, repeat.startDate, repeat.chainEnd, lastDate)
        .map { date ->
            PlannedNotificationShow(
                notificationId = repeat.notificationId,
                showAt = momentIn(
                    date,
                    repeat.schedule.time,
                    repeat.zone,
                    NotificationShowKey.weekly(repeat.notificationId, date),
                ),
                key = NotificationShowKey.weekly(repeat.notificationId, date),
            )
        }

    /**
     * Expands a step chain anchored at the first show, or at the last launch if there is none.
     * Before the first show, only the first step is planned when the schedule has one.
     * Offset steps are placed relative to the anchor, After steps add nothing, and Weekly steps
     * repeat on their days after the last offset step.
     */
    private fun expandSteps(
        notificationId: String,
        schedule: NotificationSchedule.Steps,
        request: ScheduleRequest,
        until: Instant,
    ): List<PlannedNotificationShow> {
        val cycle = request.history.cycleOf(notificationId)
        val anchor = request.history.firstShownAt[notificationId]
        val first = schedule.first
        // Not shown yet, but the first step's delay sets the first show time.
        if (anchor == null && first != null) {
            // Only the first step is returned. The other steps wait until a first show exists to
            // anchor them.
            return listOf(
                PlannedNotificationShow(
                    notificationId = notificationId,
                    showAt = request.lastLaunchAt.plus(first.delay),
                    key = NotificationShowKey.first(notificationId, cycle),
                ),
            )
        }
        // Without a first show, the chain is anchored at the last launch.
        val chain = StepChain(
            notificationId = notificationId,
            cycle = cycle,
            anchor = anchor ?: request.lastLaunchAt,
            oneShotEnd = oneShotEnd(schedule, anchor ?: request.lastLaunchAt),
        )

        // The index is part of each step key, so After steps still take up an index. Reordering or
        // inserting steps changes the keys and so which shows count as already shown.
        return schedule.steps.withIndex().flatMap { (index, step) ->
            when (step) {
                is ScheduleStep.After -> emptyList()
                is ScheduleStep.Offset -> expandOffsetStep(chain, index, step, request, until)
                is ScheduleStep.Weekly -> expandWeeklyStep(chain, index, step, request, until)
            }
        }
    }

    private fun expandOffsetStep(
        chain: StepChain,
        index: Int,
        step: ScheduleStep.Offset,
        request: ScheduleRequest,
        until: Instant,
    ): List<PlannedNotificationShow> {
        val key = NotificationShowKey.step(chain.notificationId, index, chain.cycle)
        val showAt = momentOf(chain.anchor.plus(step.offset), step.window, request.location.zone, key)
        // Steps older than the grace window, or at or beyond the horizon, are dropped.
        if (!isDue(request, showAt) || !showAt.isBefore(until)) return emptyList()
        return listOf(PlannedNotificationShow(chain.notificationId, showAt, key))
    }

    /**
     * Repeat on the step's days after the one-shot chain. It starts the day after the last offset
     * step, or on the anchor date if there is none, and never before today.
     */
    private fun expandWeeklyStep(
        chain: StepChain,
        index: Int,
        step: ScheduleStep.Weekly,
        request: ScheduleRequest,
        until: Instant,
    ): List<PlannedNotificationShow> {
        val zone = request.location.zone
        // The day after the last offset step, or the anchor date when there are no offset steps.
        // If the last offset step falls on day 3 after the anchor, weekly shows start on day 4.
        val past = chain.oneShotEnd?.dateIn(zone)?.plusDays(1) ?: chain.anchor.dateIn(zone)
        // A start date in the past is moved up to today, so only today and later dates are
        // scanned.
        val startDate = past.takeIf { it.isAfter(request.now.dateIn(zone)) } ?: request.now.dateIn(zone)
        val shows = datesBetween(startDate, until.dateIn(zone))
            .filter { it.dayOfWeek in step.days }
            .map { date ->
                val key = NotificationShowKey.stepAt(chain.notificationId, index, date, chain.cycle)
                PlannedNotificationShow(chain.notificationId, momentIn(date, step.window, zone, key), key)
            }
            .filter { isDue(request, it.showAt) && !it.showAt.isBefore(chain.anchor) }
        return if (step.repeat) shows.toList() else shows.take(1).toList()
    }

    /** Time when the last offset step in a one-shot chain ends. Null means there is not even one offset step. */
    private fun oneShotEnd(schedule: NotificationSchedule.Steps, anchor: Instant): Instant? = schedule.steps
        .filterIsInstance<ScheduleStep.Offset>()
        .maxOfOrNull { anchor.plus(it.offset) }

    /** A moment is still due if it is no older than [overdueGrace]. */
    private fun isDue(request: ScheduleRequest, moment: Instant): Boolean = moment.isAfter(request.now.minus(overdueGrace))

    /** Dates from [start] to [end], both inclusive. */
    private fun datesBetween(start: LocalDate, end: LocalDate): Sequence<LocalDate> =
        generateSequence(start) { it.plusDays(1) }
            .takeWhile { !it.isAfter(end) }

    private fun Instant.dateIn(zone: ZoneId): LocalDate = atZone(zone).toLocalDate()

    /** Moves [target] into the window on its own date; without a window it stays as it is. */
    private fun momentOf(target: Instant, window: ShowTimeWindow?, zone: ZoneId, key: String): Instant {
        // Without a window, the exact offset instant is used, not midnight.
        if (window == null) return target
        return momentIn(target.dateIn(zone), window, zone, key)
    }

    /** Time picked by the window for [key] on [date]; midnight without a window or pick. */
    private fun momentIn(date: LocalDate, window: ShowTimeWindow?, zone: ZoneId, key: String): Instant {
        // A date with no window, or a window that picks no time for this key, shows at local
        // midnight.
        val time = window?.momentAt(key) ?: LocalTime.MIDNIGHT
        return date.atTime(time).atZone(zone).toInstant()
    }

    private class StepChain(
        val notificationId: String,
        val cycle: Int,
        val anchor: Instant,
        val oneShotEnd: Instant?,
    )

    private class RepeatContext(
        val notificationId: String,
        val schedule: NotificationSchedule.Series,
        val startDate: LocalDate,
        val chainEnd: LocalDate?,
        val zone: ZoneId,
    )

    companion object {
        /** Grace for firing times that just passed relative to now. */
        val DEFAULT_OVERDUE_GRACE: Duration = Duration.ofHours(2)
    }
}
