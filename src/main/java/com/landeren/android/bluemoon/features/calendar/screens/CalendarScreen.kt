/*
 * Shows a calendar screen: a month or week calendar above a white card that lists the selected
 * day's entries. State comes from the view model's uiState flow. Picking a day in either calendar
 * goes through one shared callback that updates the view model and tells the caller, and an effect
 * then moves both the month and week states to the picked date. A vertical scroll gesture only
 * adds up its deltas, and the sign of that sum picks which calendar is shown. Whichever calendar
 * is visible decides which month is passed to the view model's onMonthChanged.
 */
package com.landeren.android.bluemoon.features.calendar.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.white
import com.landeren.android.bluemoon.features.calendar.components.Calendar
import com.landeren.android.bluemoon.features.calendar.components.EntriesList
import com.landeren.android.bluemoon.features.calendar.components.WeekCalendar

import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.header.WeekState
import io.github.boguszpawlowski.composecalendar.rememberSelectableCalendarState
import io.github.boguszpawlowski.composecalendar.rememberSelectableWeekCalendarState
import io.github.boguszpawlowski.composecalendar.selection.SelectionMode
import io.github.boguszpawlowski.composecalendar.week.Week

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.stream.Collectors
import java.util.stream.LongStream

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun CalendarScreen(
    modifier: Modifier = Modifier,
    nav: NavHostController,
    viewModel: CalendarViewModel = hiltViewModel(),
    onSelectedDay : (LocalDate) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()

    // Starts at the current week and is saved with the library's saver, so the week on screen
    // survives recreation of the screen's state.
    val weekState =
        rememberSaveable(
            saver = WeekState.Saver(),
            init = { WeekState(Week.now()) },
        )
    // Starts at the month of the week state's current week, so both calendars open on the same
    // month the first time.
    val monthState =
        rememberSaveable(
            saver = MonthState.Saver(),
            init = { MonthState(weekState.currentWeek.yearMonth) },
        )


    // Keyed on Unit, so this runs once each time the screen enters composition. The caller is told
    // about the day the view model holds, the one the calendars show selected.
    LaunchedEffect(Unit){
        onSelectedDay(viewModel.uiState.value.selectedDay)
    }

    // The key is the remembered month state, so this collector is started once. snapshotFlow emits
    // the current month first and then every later change, each one passed to onMonthChanged.
    LaunchedEffect(monthState){
        snapshotFlow { monthState.currentMonth }
            .onEach { viewModel.onMonthChanged(it) }
            .launchIn(this)
    }

    val selectedDay = uiState.selectedDay

    // Shared by both calendars. An empty selection falls back to today. Otherwise only the first
    // date counts, which matches single selection mode. The view model and the caller always
    // receive the same date, and the lambda returns true for every selection.
    val selectionCallback: (List<LocalDate>) -> Boolean = { selection ->
        if(selection.isEmpty()) {
            viewModel.selectDay(LocalDate.now())
            onSelectedDay(LocalDate.now())
        } else {
            viewModel.selectDay(selection[0])
            onSelectedDay(selection[0])
        }
        true
    }

    // Both calendar states start from the view model's selected day, or with nothing selected when
    // it is null.
    val calendarState = rememberSelectableCalendarState(
        initialSelection = if(selectedDay != null) listOf(selectedDay) else listOf(),
        selectionMode = SelectionMode.Single,
        onSelectionChanged = selectionCallback,
        monthState = monthState,
    )

    // Built on the same week state used above and handed the month calendar's selection state, so
    // the week view is created from the month calendar's selection.
    val weekCalendarState = rememberSelectableWeekCalendarState(
        weekState = weekState,
        initialSelection = if(selectedDay != null) listOf(selectedDay) else listOf(),
        selectionMode = SelectionMode.Single,
        onSelectionChanged = selectionCallback,
        monthCalendarState = calendarState.selectionState
    )

    // Runs again each time the month calendar's selection list changes. When the list is empty it
    // returns early, so the shown month and week stay where they are.
    LaunchedEffect(calendarState.selectionState.selection) {
        val newDate = calendarState.selectionState.selection.getOrNull(0) ?: return@LaunchedEffect
        monthState.currentMonth = YearMonth.from(newDate)
        // dayOfWeek.value is 1 for Monday up to 7 for Sunday, so this steps back to the Monday of
        // the same week. For a Thursday (value 4), it goes back 3 days.
        val startDate = newDate.minusDays(newDate.dayOfWeek.value.toLong() - 1)
        // Builds the seven days from that Monday through Sunday. It counts 0 to 6 and adds each
        // count to the start date.
        weekState.currentWeek = Week(
            LongStream.iterate(0L) { it + 1L }
                .limit(7)
                .mapToObj { startDate.plusDays(it) }
                .collect(Collectors.toList())
        )
    }

    // Running sum of every scroll delta since the screen was composed. It has no bounds, so it can
    // grow without limit in either direction.
    var scrollOffset by remember { mutableFloatStateOf(0f) }
    var monthCalendarVisible by remember { mutableStateOf(true) }

    // The month calendar is shown while the accumulated scroll offset is non-negative,
    // otherwise the week calendar takes its place.
    LaunchedEffect(scrollOffset) {
        monthCalendarVisible = scrollOffset >= 0
    }

    // A change of key cancels the previous collector, so only the visible calendar's month is
    // followed. Because snapshotFlow emits the current value at once, switching views reports that
    // view's month right away.
    LaunchedEffect(monthCalendarVisible) {
        if (monthCalendarVisible) {
            snapshotFlow { monthState.currentMonth }
                .onEach { viewModel.onMonthChanged(it) }
                .launchIn(this)
        } else {
            // In week view, the month reported is the current week's yearMonth.
            snapshotFlow { weekState.currentWeek.yearMonth }
                .onEach { viewModel.onMonthChanged(it) }
                .launchIn(this)
        }
    }

    // Returning the full delta reports the whole scroll as consumed. For example, deltas of +20
    // and then -50 leave the offset at -30, which shows the week calendar.
    val rememberedScrollableState = rememberScrollableState { delta ->
        scrollOffset += delta
        delta
    }

    val bleedingDays = uiState.bleedingDays
    val sexDays = uiState.sexuallyActiveDays
    val dayEntries = uiState.dayEntries

    Column(
        modifier = modifier
            .background(gray900)
            .scrollable(
                orientation = Orientation.Vertical,
                state = rememberedScrollableState
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // A 10 ms fade-in of the incoming calendar while the outgoing one slides down by its own
        // full height.
        AnimatedContent(
            targetState = monthCalendarVisible,
            transitionSpec = {
                fadeIn(animationSpec = tween(10)) togetherWith
                        slideOut(animationSpec = tween(10)) { IntOffset(0, it.height) }
            }, label = "Calendar"
        ) { isMonthCalendarVisible ->
            if (isMonthCalendarVisible)
                // The test tag lets UI tests find the month calendar.
                Calendar(
                    modifier = Modifier.testTag("MonthCalendar"),
                    calendarState = calendarState,
                    bleedingDays = bleedingDays,
                    predictedBleedingDays = uiState.bleedingDaysPredicted,
                    sexuallyActiveDays = sexDays
                )
            else {
                WeekCalendar(
                    calendarState = weekCalendarState,
                    bleedingDays = bleedingDays,
                    predictedBleedingDays = uiState.bleedingDaysPredicted,
                    sexuallyActiveDays = sexDays
                )
            }
        }

        // Uses the locale's medium date style. It is null when no day is selected, and the text
        // below then falls back to a string resource.
        val selectedDayText =
            selectedDay?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

        // Only the top corners are rounded, so the card looks like a sheet rising from the bottom
        // and filling the rest of the column.
        Card(
            shape = RoundedCornerShape(
                topStart = 30.dp,
                topEnd = 30.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            backgroundColor = white,
            elevation = 0.dp,
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = selectedDayText
                        ?: stringResource(R.string.no_day_selected),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    color = gray900,
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                )

                // Dismissing an entry is passed straight to the view model; the list shows
                // whatever dayEntries the state currently holds.
                EntriesList(
                    items = dayEntries,
                    onDismissed = { entry -> viewModel.onDismissed(entry) }
                )
            }
        }
    }
}

@Preview
@Suppress("unused")
@Composable
fun CalendarViewPreview() {
    BluemoonTheme {
        // Renders the screen with a fresh nav controller and a callback that does nothing. The
        // view model comes from the default hiltViewModel parameter.
        CalendarScreen(nav = rememberNavController(), onSelectedDay = {})
    }
}
