/*
 * Plain JVM tests of NotificationSchedulePolicy and NotificationDailyLimit, using fixed instants
 * in UTC. Each case builds its inputs directly and compares the planned shows, their times or
 * their keys against values traced by hand.
 */
package com.ixtenia.push.domain

import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationCatalog
import com.ixtenia.push.domain.model.NotificationDecisions
import com.ixtenia.push.domain.model.NotificationSchedule
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.model.ScheduleStep
import com.ixtenia.push.domain.model.ShowTimeWindow
import com.ixtenia.push.domain.model.ShownNotificationsHistory
import com.ixtenia.push.domain.policy.NotificationDailyLimit
import com.ixtenia.push.domain.policy.NotificationSchedulePolicy
import com.ixtenia.push.domain.policy.ScheduleLocation
import com.ixtenia.push.domain.policy.ScheduleRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset

class NotificationPoliciesTest {
    /**
     * Expands a day-and-time string within the test month, for example "10T10:30:00" for the 10th
     * at 10:30 UTC.
     */
    private fun at(text: String) = Instant.parse("2025-01-${text}Z")

    /**
     * A request for a single notification that is enabled, for an unsubscribed user with no keys
     * shown yet, placed in UTC with country "DE".
     */
    private fun request(notification: Notification, now: String, lastLaunch: String, history: ShownNotificationsHistory) =
        ScheduleRequest(
            now = at(now),
            lastLaunchAt = at(lastLaunch),
            notifications = listOf(notification),
            decisions = NotificationDecisions(setOf(notification.id)),
            history = history,
            isSubscribed = false,
            shownKeys = emptySet(),
            location = ScheduleLocation(ZoneOffset.UTC, "DE", emptySet()),
        )

    @Test
    fun aStepsChainPlansItsFirstStepThenItsOffsetsAndRestartsUnderNewKeys() {
        // The first step comes one hour after the last launch, the second step one day after the
        // first show, and the chain restarts once it is used up.
        val chain = Notification("chain", NotificationSchedule.Steps(listOf(ScheduleStep.After(Duration.ofHours(1)), ScheduleStep.Offset(Duration.ofDays(1))), restart = true), emptyMap())
        val policy = NotificationSchedulePolicy()

        // Last launch at 09:30 plus one hour gives 10:30. The key carries cycle 0.
        assertEquals(
            listOf(PlannedNotificationShow("chain", at("10T10:30:00"), "first|chain|0")),
            policy.plan(request(chain, "10T10:00:00", "10T09:30:00", ShownNotificationsHistory())),
        )
        val shown = ShownNotificationsHistory(firstShownAt = mapOf("chain" to at("10T10:30:00")))
        // The first show at 10:30 on the 10th plus one day gives 10:30 on the 11th. The key holds
        // step index 1 and cycle 0.
        assertEquals(
            listOf(PlannedNotificationShow("chain", at("11T10:30:00"), "step|chain|1|0")),
            policy.plan(request(chain, "10T11:00:00", "10T09:30:00", shown)),
        )
        // At 13:00 on the 11th, past the second step's time, the policy reports the chain as
        // exhausted.
        assertTrue(policy.isChainExhausted(chain, request(chain, "11T13:00:00", "11T12:30:00", shown)))
        // With cycles at 1 the chain starts over: launch at 12:30 plus one hour gives 13:30, and
        // the key now carries cycle 1.
        assertEquals(
            listOf(PlannedNotificationShow("chain", at("11T13:30:00"), "first|chain|1")),
            policy.plan(request(chain, "11T13:00:00", "11T12:30:00", ShownNotificationsHistory(cycles = mapOf("chain" to 1)))),
        )
    }

    @Test
    fun aSeriesShowsAfterItsStartOnItsDaysAndThenWeekly() {
        // A window whose start equals its end, so every show falls at exactly 18:00.
        val evening = ShowTimeWindow(LocalTime.of(18, 0), LocalTime.of(18, 0))
        val series = Notification("s", NotificationSchedule.Series(Duration.ofHours(2), listOf(1), evening, setOf(DayOfWeek.SUNDAY)), emptyMap())
        // Monday the 6th; the plan reaches 14 days ahead.
        val history = ShownNotificationsHistory(chainStartedAt = mapOf("s" to at("06T08:00:00")))

        // Start at 08:00 plus 2 hours gives 10:00 on the 6th. Listed day 1 gives the 7th at 18:00,
        // and SUNDAY gives the 12th and 19th. The 26th is past the horizon, which ends at 08:00 on
        // the 20th.
        assertEquals(
            listOf(at("06T10:00:00"), at("07T18:00:00"), at("12T18:00:00"), at("19T18:00:00")),
            NotificationSchedulePolicy(horizon = Duration.ofDays(14)).plan(request(series, "06T08:00:00", "06T08:00:00", history)).map { it.showAt },
        )
    }

    @Test
    fun theDailyLimitFitsThePlanAroundTheDaysShowsAndDropsDisabledOnes() {
        val schedule = NotificationSchedule.TriggeredOnly
        // At most one show per day, and only "a" is enabled by the decisions.
        val catalog = NotificationCatalog(listOf(Notification("a", schedule, emptyMap()), Notification("b", schedule, emptyMap())), NotificationDecisions(setOf("a")), dailyLimit = 1, weeklyLimit = 3)
        // Listed out of time order, so fit must sort the shows itself before keeping the earliest
        // one per day.
        val planned = listOf(
            PlannedNotificationShow("a", at("06T12:00:00"), "2"),
            PlannedNotificationShow("a", at("06T10:00:00"), "1"),
            PlannedNotificationShow("b", at("07T09:00:00"), "3"),
            PlannedNotificationShow("a", at("08T09:00:00"), "4"),
        )
        // This recorded show takes the 8th's only slot, even though "b" is disabled.
        val history = ShownNotificationsHistory(listOf(ShownNotificationsHistory.Shown("b", at("08T07:00:00"), true)))

        // Key 1 wins the 6th over the later key 2. Key 3 is dropped because "b" is disabled, and
        // key 4 because the 8th is already full.
        assertEquals(listOf("1"), NotificationDailyLimit(catalog).fit(planned, catalog.defaultDecisions, history, ZoneOffset.UTC).map { it.key })
    }
}
