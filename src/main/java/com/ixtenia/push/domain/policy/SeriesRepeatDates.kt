package com.ixtenia.push.domain.policy

import java.time.DayOfWeek
import java.time.LocalDate

/** Даты недельных повторов серии. */
object SeriesRepeatDates {
    /**
     * Дни [days] после конца серии [chainEnd] (без него — с [startDate] включительно) по
     * [lastDate] включительно.
     */
    fun after(
        days: Set<DayOfWeek>,
        startDate: LocalDate,
        chainEnd: LocalDate?,
        lastDate: LocalDate,
    ): List<LocalDate> {
        if (days.isEmpty()) return emptyList()
        return generateSequence(chainEnd?.plusDays(1) ?: startDate) { it.plusDays(1) }
            .takeWhile { !it.isAfter(lastDate) }
            .filter { it.dayOfWeek in days }
            .toList()
    }
}
