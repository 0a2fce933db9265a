// Stand-in for the unavailable io.github.boguszpawlowski.composecalendar library, written from this
// app's calls.
package io.github.boguszpawlowski.composecalendar.header

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import java.time.YearMonth

/** The month a month calendar shows; setting currentMonth moves the calendar. */
class MonthState(initialMonth: YearMonth) {
    var currentMonth: YearMonth by mutableStateOf(initialMonth)

    companion object {
        fun Saver(): Saver<MonthState, String> = monthStateSaver
    }
}

private val monthStateSaver: Saver<MonthState, String> = Saver(
    save = { it.currentMonth.toString() },
    restore = { MonthState(YearMonth.parse(it)) },
)
