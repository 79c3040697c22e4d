package com.ixtenia.push.domain.policy

import com.ixtenia.push.domain.model.NotificationSchedule
import com.ixtenia.push.domain.model.NotificationShowDecision

/**
 * Решает, можно ли показать уведомление сейчас. Подписчику, выключенному уведомлению и закрытому
 * региону — пропуск, как и после [weeklyLimit] плановых показов за неделю. Пока приложение на
 * экране, показ откладывается на [foregroundDeferHours]; уведомление только по вызову для того и
 * вызывают, так что его не откладываем.
 */
class NotificationShowPolicy(
    private val weeklyLimit: Int,
    private val foregroundDeferHours: Long = DEFAULT_FOREGROUND_DEFER_HOURS,
) {
    fun decide(request: ShowRequest): NotificationShowDecision = when {
        request.isSubscribed -> NotificationShowDecision.Skip("subscribed")
        !request.decisions.isEnabled(request.notification.id) -> NotificationShowDecision.Skip("disabled")
        !request.isAllowedInRegion -> NotificationShowDecision.Skip("region")
        request.history.weeklyCount(request.now) >= weeklyLimit -> NotificationShowDecision.Skip("weekly_limit")
        request.isAppInForeground && request.notification.schedule != NotificationSchedule.TriggeredOnly ->
            NotificationShowDecision.Defer(foregroundDeferHours)
        else -> NotificationShowDecision.Show
    }

    companion object {
        const val DEFAULT_FOREGROUND_DEFER_HOURS = 3L
    }
}
