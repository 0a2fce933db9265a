// Stand-in for the unavailable io.github.boguszpawlowski.composecalendar library, written from this
// app's calls.
package io.github.boguszpawlowski.composecalendar.week

import java.time.LocalDate
import java.time.YearMonth

/** Seven consecutive days, Monday to Sunday. */
data class Week(val days: List<LocalDate>) {
    /** The month of the week's first day. */
    val yearMonth: YearMonth get() = YearMonth.from(days.first())

    internal fun plusWeeks(weeks: Long): Week = startingOn(days.first().plusWeeks(weeks))

    companion object {
        fun now(): Week {
            val today = LocalDate.now()
            return startingOn(today.minusDays(today.dayOfWeek.value - 1L))
        }

        internal fun startingOn(monday: LocalDate): Week = Week((0L..6L).map { monday.plusDays(it) })
    }
}
