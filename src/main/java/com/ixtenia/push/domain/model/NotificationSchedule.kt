package com.ixtenia.push.domain.model

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId

/** Когда уведомление планируется (см. NotificationSchedulePolicy). */
sealed interface NotificationSchedule {
    /** Один показ через [deferHours] часов после последнего запуска. */
    data class DeferAfterLastLaunch(val deferHours: Long) : NotificationSchedule

    /** В [days] в [atHour]:[atMinute] (в [zone], без неё — в поясе устройства); без [repeat] — только ближайший. */
    data class Weekday(
        val days: Set<DayOfWeek>,
        val atHour: Int,
        val atMinute: Int = 0,
        val repeat: Boolean = true,
        val zone: ZoneId? = null,
    ) : NotificationSchedule

    /**
     * Серия от начала цепочки: показ через [firstAfter], показы в дни [onDays] (0 — день начала) во
     * время из [time], затем по дням недели [repeat].
     */
    data class Series(
        val firstAfter: Duration? = null,
        val onDays: List<Int> = emptyList(),
        val time: ShowTimeWindow? = null,
        val repeat: Set<DayOfWeek> = emptySet(),
    ) : NotificationSchedule

    /** Цепочка шагов от первого показа; с [restart] исчерпанная цепочка начинается новым циклом. */
    data class Steps(val steps: List<ScheduleStep>, val restart: Boolean = false) : NotificationSchedule {
        /** Первый шаг, если он [ScheduleStep.After]: он задаёт первый показ. */
        val first: ScheduleStep.After? get() = steps.firstOrNull() as? ScheduleStep.After

        val hasRepeating: Boolean get() = steps.any { it is ScheduleStep.Weekly && it.repeat }
    }

    /** Только по вызову trigger, без планирования. */
    data object TriggeredOnly : NotificationSchedule
}

sealed interface ScheduleStep {
    /** Через [delay] после последнего запуска (только как первый шаг). */
    data class After(val delay: Duration) : ScheduleStep

    /** Через [offset] после первого показа, в окне [window] того же дня. */
    data class Offset(val offset: Duration, val window: ShowTimeWindow? = null) : ScheduleStep

    /** По дням [days] после разовых шагов; без [repeat] — только первый такой день. */
    data class Weekly(val days: Set<DayOfWeek>, val window: ShowTimeWindow? = null, val repeat: Boolean = true) : ScheduleStep
}

/** Окно местного времени [from]..[to]; момент в нём выбирается по ключу показа. */
data class ShowTimeWindow(val from: LocalTime, val to: LocalTime) {
    /**
     * Минута окна для [key], одна и та же для одного ключа; разные ключи расходятся по окну.
     * Окно с [to] раньше [from] не выбирает ничего.
     */
    fun momentAt(key: String): LocalTime? {
        if (to.isBefore(from)) return null
        val minutes = Duration.between(from, to).toMinutes()
        return from.plusMinutes(Math.floorMod(key.hashCode().toLong(), minutes + 1))
    }
}
