// Stand-in for the unavailable io.github.boguszpawlowski.composecalendar library, written from this
// app's calls.
package io.github.boguszpawlowski.composecalendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.header.WeekState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState
import io.github.boguszpawlowski.composecalendar.selection.EmptySelectionState
import io.github.boguszpawlowski.composecalendar.selection.SelectionMode
import io.github.boguszpawlowski.composecalendar.selection.SelectionState
import io.github.boguszpawlowski.composecalendar.week.Week
import java.time.LocalDate
import java.time.YearMonth

class CalendarState<T : SelectionState>(val monthState: MonthState, val selectionState: T)

class WeekCalendarState<T : SelectionState>(val weekState: WeekState, val selectionState: T)

/**
 * Holds the month with plain remember, so it is lost when the activity is recreated; the library
 * keeps it with rememberSaveable.
 */
@Composable
fun rememberCalendarState(initialMonth: YearMonth = YearMonth.now()): CalendarState<EmptySelectionState> =
    remember { CalendarState(MonthState(initialMonth), EmptySelectionState) }

/**
 * The same holds here for the month and the selection, which the library also keeps with
 * rememberSaveable.
 */
@Composable
fun rememberSelectableCalendarState(
    initialSelection: List<LocalDate> = emptyList(),
    selectionMode: SelectionMode = SelectionMode.Single,
    onSelectionChanged: (List<LocalDate>) -> Boolean = { true },
    monthState: MonthState = remember { MonthState(YearMonth.now()) },
): CalendarState<DynamicSelectionState> = remember(monthState) {
    CalendarState(monthState, DynamicSelectionState(onSelectionChanged, initialSelection, selectionMode))
}

@Composable
fun rememberWeekCalendarState(): WeekCalendarState<EmptySelectionState> =
    remember { WeekCalendarState(WeekState(Week.now()), EmptySelectionState) }

/** With monthCalendarState the week calendar shares that selection with the month calendar. */
@Composable
fun rememberSelectableWeekCalendarState(
    weekState: WeekState,
    initialSelection: List<LocalDate> = emptyList(),
    selectionMode: SelectionMode = SelectionMode.Single,
    onSelectionChanged: (List<LocalDate>) -> Boolean = { true },
    monthCalendarState: DynamicSelectionState? = null,
): WeekCalendarState<DynamicSelectionState> = remember(weekState, monthCalendarState) {
    WeekCalendarState(
        weekState,
        monthCalendarState ?: DynamicSelectionState(onSelectionChanged, initialSelection, selectionMode),
    )
}
