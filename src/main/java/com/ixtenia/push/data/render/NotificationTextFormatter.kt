package com.ixtenia.push.data.render

/** Подставляет аргументы в тексты уведомления: `{0}` — первый, `{1}` — второй… */
object NotificationTextFormatter {
    private val PLACEHOLDER = Regex("""\{(\d+)\}""")

    /** Место без аргумента остаётся как есть. */
    fun format(template: String, args: List<String>): String =
        PLACEHOLDER.replace(template) { match ->
            match.groupValues[1].toIntOrNull()?.let { args.getOrNull(it) } ?: match.value
        }
}
