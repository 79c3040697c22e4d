/*
 * Maps a date to a holiday particle kind by month and day only, so the same windows repeat every
 * year.
 */
package com.telnotix.mymicrophone.ui.holiday

import java.time.LocalDate
import java.time.MonthDay

/**
 * Праздничные окна (включительно по обеим границам) и вид частиц для каждого из них.
 */
object Holidays {

    /**
     * Each window assumes from is not later than to, so the new-year snow is split into 20–31
     * December and 1–7 January.
     */
    private class Period(
        val from: MonthDay,
        val to: MonthDay,
        val particle: HolidayParticle,
    )

    // Берётся первое окно, в которое попадает дата.
    private val periods = listOf(
        Period(MonthDay.of(12, 20), MonthDay.of(12, 31), HolidayParticle.SNOW),
        Period(MonthDay.of(1, 1), MonthDay.of(1, 7), HolidayParticle.SNOW),
        Period(MonthDay.of(2, 12), MonthDay.of(2, 14), HolidayParticle.HEART), // несколько дней частиц: 12–14 февраля
        Period(MonthDay.of(3, 6), MonthDay.of(3, 8), HolidayParticle.PETAL),
        Period(MonthDay.of(10, 28), MonthDay.of(10, 31), HolidayParticle.LEAF),
    )

    /** Today's date, read by [particleFor]; tests set a day of their own. */
    var today: () -> LocalDate = { LocalDate.now() }

    /**
     * Вид частиц, действующий на [date], либо `null` при отсутствии активного праздника.
     */
    fun particleFor(date: LocalDate = today()): HolidayParticle? {
        /**
         * The year is dropped here, so 29 February is handled like any other day and matches no
         * window.
         */
        val monthDay = MonthDay.from(date)
        /**
         * Both ends are inclusive: 14 February satisfies both checks for 12–14 February and gives
         * HEART, while 15 February matches nothing and gives null.
         */
        return periods.firstOrNull { !monthDay.isBefore(it.from) && !monthDay.isAfter(it.to) }?.particle
    }
}
