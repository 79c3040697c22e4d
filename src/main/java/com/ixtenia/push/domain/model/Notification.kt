package com.ixtenia.push.domain.model

/**
 * Одно уведомление каталога: когда его планировать ([schedule]), где его можно показывать
 * ([regions]; null — общий список каталога) и его тексты по вариантам показа цены.
 */
data class Notification(
    val id: String,
    val schedule: NotificationSchedule,
    val contents: Map<PriceDisplayVariant, NotificationContent>,
    val regions: Set<String>? = null,
    /** Не больше одного показа за календарный день. */
    val oncePerDay: Boolean = false,
    /** Предел показов за всё время; null — без предела. */
    val maxShows: Int? = null,
) {
    /** Тексты для [variant]; null — у уведомления нет текстов для него. */
    fun content(variant: PriceDisplayVariant): NotificationContent? = contents[variant]

    /** Открыт ли регион [country]: список уведомления, а без него общий; пустой список открыт везде. */
    fun allowedIn(country: String?, commonRegions: Set<String>): Boolean {
        val allowed = regions ?: commonRegions
        return allowed.isEmpty() || country in allowed
    }
}

/**
 * Тексты уведомления. В [title], [collapsedTitle], [body] и [ctaText] `{0}`, `{1}`… заменяются
 * аргументами показа. [smallIcon] — имя drawable, [imageUrl] — картинка (`res://`, `asset://`, URL).
 */
data class NotificationContent(
    val channelId: String,
    val title: String,
    val collapsedTitle: String,
    val body: String,
    val ctaText: String? = null,
    val imageUrl: String? = null,
    val smallIcon: String? = null,
)

/** Как показывать цену в текстах уведомления. */
enum class PriceDisplayVariant { NO_PRICE, WITH_PRICE }
