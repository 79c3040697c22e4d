package com.ixtenia.push.data.render

import android.content.Context
import com.ixtenia.push.domain.model.NotificationContent

/** Иконки уведомления: маленькая — drawable из текстов по имени, без него — иконка приложения. */
class NotificationIcons(
    private val context: Context,
    private val accentColor: Int?,
) {
    fun smallIcon(content: NotificationContent): Int =
        content.smallIcon
            ?.let { context.resources.getIdentifier(it, "drawable", context.packageName) }
            ?.takeIf { it != 0 }
            ?: context.applicationInfo.icon

    fun accentColor(): Int? = accentColor
}
