package com.ixtenia.push.domain.model

import java.time.Duration
import java.time.Instant
import java.time.LocalDate

/** Запланированный показ; [key] отличает этот показ от других показов того же уведомления. */
data class PlannedNotificationShow(
    val notificationId: String,
    val showAt: Instant,
    val key: String,
)

/** Самый дальний перенос показа за горизонт планирования: неделя, так что недельный повтор в него попадает. */
val MAX_SHOW_DELAY: Duration = Duration.ofDays(7)

/** Ключи показов. Один ключ показывается не больше одного раза. */
object NotificationShowKey {
    private const val TRIGGERED = "trigger|"

    fun triggered(notificationId: String, at: Instant): String = "$TRIGGERED$notificationId|${at.epochSecond}.${at.nano}"

    /** Ключ вызванного показа, в том числе отложенного после вызова. */
    fun isTriggered(key: String): Boolean = key.startsWith(TRIGGERED)

    fun deferred(key: String): String = "$key|deferred"

    fun defer(notificationId: String): String = "defer|$notificationId"

    fun date(notificationId: String, date: LocalDate): String = "date|$notificationId|$date"

    fun first(notificationId: String, cycle: Int = 0): String = "first|$notificationId|$cycle"

    fun day(notificationId: String, offset: Int): String = "day|$notificationId|$offset"

    fun weekly(notificationId: String, date: LocalDate): String = "weekly|$notificationId|$date"

    fun step(notificationId: String, index: Int, cycle: Int): String = "step|$notificationId|$index|$cycle"

    fun stepAt(notificationId: String, index: Int, date: LocalDate, cycle: Int): String =
        "step|$notificationId|$index|$cycle|$date"
}

sealed interface NotificationShowDecision {
    data object Show : NotificationShowDecision

    data class Skip(val reason: String) : NotificationShowDecision

    /** Показать позже, через [hours] часов. */
    data class Defer(val hours: Long) : NotificationShowDecision
}
