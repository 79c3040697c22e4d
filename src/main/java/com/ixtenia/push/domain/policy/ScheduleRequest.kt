package com.ixtenia.push.domain.policy

import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationDecisions
import com.ixtenia.push.domain.model.ShownNotificationsHistory
import java.time.Instant
import java.time.ZoneId

/** Снимок состояния, по которому [NotificationSchedulePolicy] строит план. */
data class ScheduleRequest(
    val now: Instant,
    val lastLaunchAt: Instant,
    val notifications: List<Notification>,
    val decisions: NotificationDecisions,
    val history: ShownNotificationsHistory,
    val isSubscribed: Boolean,
    /** Ключи, которые уже показаны (заняты). */
    val shownKeys: Set<String>,
    val location: ScheduleLocation,
)

/** Пояс устройства, его страна и общий список открытых регионов каталога. */
data class ScheduleLocation(
    val zone: ZoneId,
    val country: String?,
    val regions: Set<String>,
)
