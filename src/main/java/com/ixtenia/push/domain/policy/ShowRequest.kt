package com.ixtenia.push.domain.policy

import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationDecisions
import com.ixtenia.push.domain.model.ShownNotificationsHistory
import java.time.Instant
import java.time.ZoneId

/**
 * Исходные данные для решения о показе одного уведомления.
 * Момент [now] и [zone] задаёт вызывающий.
 */
data class ShowRequest(
    /** Показываемое уведомление. */
    val notification: Notification,
    val now: Instant,
    val zone: ZoneId,
    val isSubscribed: Boolean,
    val isAppInForeground: Boolean,
    /** Регион открыт для этого уведомления. */
    val isAllowedInRegion: Boolean,
    val decisions: NotificationDecisions,
    val history: ShownNotificationsHistory,
    /** Запланированный момент показа; по умолчанию [now]. */
    val plannedAt: Instant = now,
)
