// Stand-in for the unavailable io.github.boguszpawlowski.composecalendar library, written from this
// app's calls.
package io.github.boguszpawlowski.composecalendar.header

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import io.github.boguszpawlowski.composecalendar.week.Week
import java.time.LocalDate

/** The week a week calendar shows; setting currentWeek moves the calendar. */
class WeekState(initialWeek: Week) {
    var currentWeek: Week by mutableStateOf(initialWeek)

    companion object {
        fun Saver(): Saver<WeekState, String> = weekStateSaver
    }
}

private val weekStateSaver: Saver<WeekState, String> = Saver(
    save = { it.currentWeek.days.first().toString() },
    restore = { WeekState(Week.startingOn(LocalDate.parse(it))) },
)
