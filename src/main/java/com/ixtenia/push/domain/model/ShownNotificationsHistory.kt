package com.ixtenia.push.domain.model

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Снимок истории показов: сами показы, первый показ каждого уведомления в текущем цикле,
 * начала серий и номера циклов цепочек.
 */
data class ShownNotificationsHistory(
    val shows: List<Shown> = emptyList(),
    val firstShownAt: Map<String, Instant> = emptyMap(),
    val chainStartedAt: Map<String, Instant> = emptyMap(),
    val cycles: Map<String, Int> = emptyMap(),
) {
    data class Shown(val notificationId: String, val at: Instant, val countsTowardWeekly: Boolean)

    fun shownCountOf(notificationId: String): Int = shows.count { it.notificationId == notificationId }

    fun cycleOf(notificationId: String): Int = cycles[notificationId] ?: 0

    /** Показы, идущие в недельный счёт, за 7 дней до [now]. */
    fun weeklyCount(now: Instant): Int = shows.count { it.countsTowardWeekly && it.at.isAfter(now.minus(Duration.ofDays(7))) }

    fun shownOn(date: LocalDate, zone: ZoneId): List<Shown> = shows.filter { it.at.atZone(zone).toLocalDate() == date }
}
