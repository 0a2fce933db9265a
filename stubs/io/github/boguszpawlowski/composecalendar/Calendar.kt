// Stand-in for the unavailable io.github.boguszpawlowski.composecalendar library, written from this
// app's calls.
package io.github.boguszpawlowski.composecalendar

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.header.WeekState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState
import io.github.boguszpawlowski.composecalendar.selection.EmptySelectionState
import io.github.boguszpawlowski.composecalendar.selection.SelectionState
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import kotlin.math.abs

// Taps are left to dayContent: the app's day cells call selectionState.onDateSelected themselves.

@Composable
fun SelectableCalendar(
    modifier: Modifier = Modifier,
    showAdjacentMonths: Boolean,
    calendarState: CalendarState<DynamicSelectionState>,
    dayContent: @Composable BoxScope.(DayState<DynamicSelectionState>) -> Unit,
    weekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit,
    monthHeader: @Composable ColumnScope.(MonthState) -> Unit,
) = MonthCalendar(modifier, showAdjacentMonths, true, calendarState, dayContent, monthHeader, weekHeader)

@Composable
fun StaticCalendar(
    modifier: Modifier = Modifier,
    showAdjacentMonths: Boolean,
    horizontalSwipeEnabled: Boolean,
    calendarState: CalendarState<EmptySelectionState>,
    dayContent: @Composable BoxScope.(DayState<EmptySelectionState>) -> Unit,
    monthHeader: @Composable ColumnScope.(MonthState) -> Unit,
    daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit,
) = MonthCalendar(
    modifier, showAdjacentMonths, horizontalSwipeEnabled, calendarState, dayContent, monthHeader, daysOfWeekHeader,
)

@Composable
fun SelectableWeekCalendar(
    modifier: Modifier = Modifier,
    showAdjacentDays: Boolean,
    calendarState: WeekCalendarState<DynamicSelectionState>,
    dayContent: @Composable BoxScope.(DayState<DynamicSelectionState>) -> Unit,
    weekHeader: @Composable ColumnScope.(WeekState) -> Unit,
    daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit,
) = WeekCalendar(modifier, showAdjacentDays, calendarState, dayContent, weekHeader, daysOfWeekHeader)

@Composable
fun StaticWeekCalendar(
    modifier: Modifier = Modifier,
    showAdjacentDays: Boolean,
    state: WeekCalendarState<EmptySelectionState>,
    dayContent: @Composable BoxScope.(DayState<EmptySelectionState>) -> Unit,
    weekHeader: @Composable ColumnScope.(WeekState) -> Unit,
    daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit,
) = WeekCalendar(modifier, showAdjacentDays, state, dayContent, weekHeader, daysOfWeekHeader)

/**
 * Always Monday first, and so are the week rows below; the library orders weekdays from a
 * firstDayOfWeek parameter that defaults to the locale's first day of the week.
 */
private val daysOfWeek: List<DayOfWeek> = DayOfWeek.values().toList()

/** Weeks from the Monday on or before the 1st until the week holding the month's last day. */
@Composable
private fun <T : SelectionState> MonthCalendar(
    modifier: Modifier,
    showAdjacentMonths: Boolean,
    horizontalSwipeEnabled: Boolean,
    calendarState: CalendarState<T>,
    dayContent: @Composable BoxScope.(DayState<T>) -> Unit,
    monthHeader: @Composable ColumnScope.(MonthState) -> Unit,
    daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit,
) {
    val monthState = calendarState.monthState
    val month = monthState.currentMonth
    val first = month.atDay(1)
    val weekStarts = generateSequence(first.minusDays(first.dayOfWeek.value - 1L)) { it.plusWeeks(1) }
        .takeWhile { !it.isAfter(month.atEndOfMonth()) }
        .toList()
    // Months change only when a drag ends past a quarter of the width; the library moves between
    // months with a horizontal pager instead.
    Column(
        modifier.horizontalSwipe(horizontalSwipeEnabled, monthState) { step ->
            monthState.currentMonth = monthState.currentMonth.plusMonths(step)
        }
    ) {
        monthHeader(monthState)
        Box(Modifier.fillMaxWidth()) { daysOfWeekHeader(daysOfWeek) }
        weekStarts.forEach { monday ->
            DaysRow((0L..6L).map { monday.plusDays(it) }, month, showAdjacentMonths, calendarState.selectionState, dayContent)
        }
    }
}

@Composable
private fun <T : SelectionState> WeekCalendar(
    modifier: Modifier,
    showAdjacentDays: Boolean,
    calendarState: WeekCalendarState<T>,
    dayContent: @Composable BoxScope.(DayState<T>) -> Unit,
    weekHeader: @Composable ColumnScope.(WeekState) -> Unit,
    daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit,
) {
    val weekState = calendarState.weekState
    val week = weekState.currentWeek
    Column(
        modifier.horizontalSwipe(true, weekState) { step ->
            weekState.currentWeek = weekState.currentWeek.plusWeeks(step)
        }
    ) {
        weekHeader(weekState)
        Box(Modifier.fillMaxWidth()) { daysOfWeekHeader(daysOfWeek) }
        DaysRow(week.days, week.yearMonth, showAdjacentDays, calendarState.selectionState, dayContent)
    }
}

/** Seven equal cells; a day outside [month] leaves its cell empty unless showAdjacent is set. */
@Composable
private fun <T : SelectionState> DaysRow(
    days: List<LocalDate>,
    month: YearMonth,
    showAdjacent: Boolean,
    selectionState: T,
    dayContent: @Composable BoxScope.(DayState<T>) -> Unit,
) {
    Row(Modifier.fillMaxWidth()) {
        days.forEach { date ->
            Box(Modifier.weight(1f)) {
                if (showAdjacent || YearMonth.from(date) == month) dayContent(DayState(date, selectionState))
            }
        }
    }
}

/** A horizontal drag over a quarter of the width steps by one: leftwards +1, rightwards -1. */
private fun Modifier.horizontalSwipe(enabled: Boolean, key: Any, onStep: (Long) -> Unit): Modifier =
    if (!enabled) this else pointerInput(key) {
        var dragged = 0f
        detectHorizontalDragGestures(
            onDragStart = { dragged = 0f },
            onDragEnd = { if (abs(dragged) > size.width / 4f) onStep(if (dragged < 0) 1L else -1L) },
        ) { change, dragAmount ->
            change.consume()
            dragged += dragAmount
        }
    }
