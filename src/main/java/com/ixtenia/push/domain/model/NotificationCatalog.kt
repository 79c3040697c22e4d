package com.ixtenia.push.domain.model

/**
 * Уведомления, которые предлагает приложение, с решениями по умолчанию и общими пределами:
 * [dailyLimit] показов за календарный день и [weeklyLimit] плановых показов за 7 дней.
 */
class NotificationCatalog(
    val notifications: List<Notification>,
    val defaultDecisions: NotificationDecisions,
    val commonRegions: Set<String> = emptySet(),
    val dailyLimit: Int,
    val weeklyLimit: Int,
) {
    fun find(id: String): Notification? = notifications.firstOrNull { it.id == id }
}

/** Решение (с сервера или по умолчанию): какие уведомления включены и с каким вариантом цены. */
data class NotificationDecisions(
    val enabled: Set<String>,
    val variants: Map<String, PriceDisplayVariant> = emptyMap(),
) {
    fun isEnabled(notificationId: String): Boolean = notificationId in enabled

    fun variant(notificationId: String): PriceDisplayVariant = variants[notificationId] ?: PriceDisplayVariant.NO_PRICE
}
