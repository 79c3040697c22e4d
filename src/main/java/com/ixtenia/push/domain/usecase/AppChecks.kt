package com.ixtenia.push.domain.usecase

/** Приложенческие проверки, которых нет в портах доставки. */
class AppChecks(
    val isSubscribed: () -> Boolean,
    /** Нужно ли пропустить уведомление; по умолчанию ничего не пропускается. */
    val skips: (String) -> Boolean = { false },
)
