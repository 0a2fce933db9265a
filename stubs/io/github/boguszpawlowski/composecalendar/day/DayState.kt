// Stand-in for the unavailable io.github.boguszpawlowski.composecalendar library, written from this
// app's calls.
package io.github.boguszpawlowski.composecalendar.day

import io.github.boguszpawlowski.composecalendar.selection.SelectionState
import java.time.LocalDate

/** One day cell handed to dayContent. */
class DayState<T : SelectionState>(val date: LocalDate, val selectionState: T) {
    val isCurrentDay: Boolean = date == LocalDate.now()
}
