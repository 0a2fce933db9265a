/*
 * Shows a screen for editing bleeding days. It reads the view model's `uiState` as Compose state
 * and shows three `EditCalendar` views for the months before, at and after `currentMonth`. Every
 * day tap goes to `onBleedingDayClicked`, and the view model then issues new state, which
 * recomposes the screen. Below the calendars, a card gives the start, end and length of the most
 * recent cycle. It also holds a save button that calls `saveData` and then leaves the screen.
 */
package com.landeren.android.bluemoon.features.edit_period.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.component.Button
import com.landeren.android.bluemoon.core.ui.theme.Gray900
import com.landeren.android.bluemoon.core.ui.theme.White
import com.landeren.android.bluemoon.features.edit_period.components.EditCalendar
import io.github.boguszpawlowski.composecalendar.rememberCalendarState
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit

@Composable
fun EditPeriodScreen(
    modifier: Modifier = Modifier,
    nav: NavHostController,
    model: EditPeriodViewModel = hiltViewModel()
) {
    // `collectAsState` subscribes to the view model's flow, so each new state recomposes this
    // function. The calendars and the summary card all read from this one snapshot, so in a single
    // pass they show the same state.
    val uiState by model.uiState.collectAsState()
    val bleedingDaysList = uiState.bleedingDays
    val recentCycle = uiState.cycleTracker.recentCycle
    // Index 1 is the current-month calendar, so the list opens on it with the previous month just
    // above. The remembered list state keeps the user's scroll position on later recompositions;
    // the initial index only applies when the state is first created.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = 1)

    // Summary values of the most recent cycle, "-" when there is none
    var periodLength = "-"
    var periodEnd = "-"
    var periodStart = "-"
    if (recentCycle != null) {
        // `ChronoUnit.DAYS.between` leaves out the end date, so 1 is added to count both ends. For
        // example, a cycle from the 3rd to the 7th gives 4 from `between`, which is shown as "5
        // Days". A cycle that starts and ends on the same date shows "1 Days".
        periodLength = "${ChronoUnit.DAYS.between(recentCycle.startDate, recentCycle.endDate) + 1} Days"
        // The `MEDIUM` localized style formats the date for the device's default locale, so the
        // exact text differs between locales.
        periodEnd = recentCycle.endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        periodStart = recentCycle.startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    }

    // The list takes 60% of this column's height, and the card below fills the height that is
    // left.
    Column(
        modifier = modifier
            .background(color = Gray900),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.6f)
                .testTag("editScreenLazyColumn")
        ) {
            // The three items differ only in the month offset. If `currentMonth` is March, they
            // show February, March and April. Each item passes its month to its own remembered
            // calendar state. All three share the same bleeding-day list and cycle tracker, so a
            // tap in any month changes the one shared set of days.
            item {
                val month = uiState.currentMonth.minusMonths(1)
                val calendarState = rememberCalendarState(month)
                // The trailing lambda is the day-click handler. It hands the tapped day to the
                // view model and changes nothing locally; the calendars update only when new
                // `uiState` arrives.
                EditCalendar(
                    calendarState = calendarState,
                    bleedingDays = bleedingDaysList,
                    cycleTracker = uiState.cycleTracker
                ) { dayClicked ->
                    model.onBleedingDayClicked(dayClicked)
                }
            }
            item {
                val month = uiState.currentMonth
                val calendarState = rememberCalendarState(month)
                EditCalendar(
                    calendarState = calendarState,
                    bleedingDays = bleedingDaysList,
                    cycleTracker = uiState.cycleTracker
                ) { dayClicked ->
                    model.onBleedingDayClicked(dayClicked)
                }
            }
            item {
                val month = uiState.currentMonth.plusMonths(1)
                val calendarState = rememberCalendarState(month)
                EditCalendar(
                    calendarState = calendarState,
                    bleedingDays = bleedingDaysList,
                    cycleTracker = uiState.cycleTracker
                ) { dayClicked ->
                    model.onBleedingDayClicked(dayClicked)
                }
            }
        }
        // Only the top corners are rounded and elevation is zero, so the card looks like a flat
        // sheet rising over the dark background.
        Card(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
            backgroundColor = White,
            elevation = 0.dp
        ) {
            // `SpaceBetween` keeps the summary at the top of the card and pushes the save button
            // to the bottom.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column(verticalArrangement = Arrangement.Top) {
                    Text(
                        text = stringResource(R.string.latest_period),
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                        fontWeight = FontWeight.W500,
                        color = Gray900,
                        fontSize = 16.sp
                    )
                    // In each summary row, `SpaceBetween` puts the label at the left edge and the
                    // value at the right edge. When there is no recent cycle, every value shows
                    // "-".
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.start),
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            fontWeight = FontWeight.W500,
                            color = Gray900,
                            fontSize = 14.sp
                        )
                        Text(
                            text = periodStart,
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            fontWeight = FontWeight.ExtraBold,
                            color = Gray900,
                            fontSize = 14.sp
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.end),
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            fontWeight = FontWeight.W500,
                            color = Gray900,
                            fontSize = 14.sp
                        )
                        Text(
                            text = periodEnd,
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            fontWeight = FontWeight.ExtraBold,
                            color = Gray900,
                            fontSize = 14.sp
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.length),
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            fontWeight = FontWeight.W500,
                            color = Gray900,
                            fontSize = 14.sp
                        )
                        Text(
                            text = periodLength,
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            fontWeight = FontWeight.ExtraBold,
                            color = Gray900,
                            fontSize = 14.sp
                        )
                    }
                }
                // The button is enabled only when the view model sets `saveButtonEnabled`.
                // `saveData` is called first and `popBackStack` right after it returns, with no
                // check on any result, so the screen closes whatever the save does afterwards.
                Button(
                    label = stringResource(R.string.save_data),
                    enabled = uiState.saveButtonEnabled,
                    onClick = {
                        model.saveData()
                        nav.popBackStack()
                    },
                    modifier = Modifier
                        .padding(8.dp)
                        .testTag("edit_period_save_data_button"),
                    isPrimary = false
                )
            }
        }
    }
}
