/*
 * Renders a month calendar on the compose-calendar library's SelectableCalendar and marks each day
 * with a small dot for bleeding, predicted bleeding or sexual activity. Calendar checks whether
 * each date is in the three lists it is given and passes the results to CustomDay. It also swaps
 * in CustomWeekHeader and MonthHeader for the library's own headers. Selection lives in the
 * CalendarState the caller supplies, and a tap on a day goes back into its DynamicSelectionState.
 */
package com.landeren.android.bluemoon.features.calendar.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.bleedingRed
import com.landeren.android.bluemoon.core.ui.theme.gray600
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.sexYellow

import io.github.boguszpawlowski.composecalendar.CalendarState
import io.github.boguszpawlowski.composecalendar.SelectableCalendar
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.rememberSelectableCalendarState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun MonthHeader(monthState: MonthState) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The month name uses its full form in the device's default locale, such as "March". The
        // year is a separate Text with no start padding, so it sits right after the name on the
        // same row.
        Text(
            monthState.currentMonth.month.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault()
            ),
            modifier = Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 0.dp),
            style = MaterialTheme.typography.h2
        )
        Text(
            monthState.currentMonth.year.toString(),
            modifier = Modifier.padding(start = 0.dp, top = 15.dp, end = 15.dp, bottom = 15.dp),
            style = MaterialTheme.typography.h2
        )
    }
}

@Composable
fun CustomWeekHeader(daysOfWeek: List<DayOfWeek>) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Every label gets weight 1f, so the names split the row width equally and line up with
        // the day columns below. They follow the order of the list the library passes in and use
        // the locale's short form, such as "Mon".
        daysOfWeek.forEach {
            Text(
                modifier = Modifier.weight(1f).wrapContentHeight(),
                text = it.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h3
            )
        }
    }
}

@Composable
fun CustomDay(
    modifier: Modifier = Modifier,
    state: DayState<DynamicSelectionState>,
    isBleeding: Boolean,
    isPredictedBleeding: Boolean,
    isSexuallyActive: Boolean
) {
    val date = state.date
    val selectionState = state.selectionState
    // A selected day gets a gray600 circle behind it. Other days stay transparent, so only the
    // dark calendar background shows.
    val backgroundColor = if (selectionState.isDateSelected(date)) gray600 else Color.Transparent

    // The 5dp padding comes before the clip, so the 45dp cell shows a 35dp circle. A click passes
    // the date to the selection state, which decides whether it becomes selected or deselected.
    Box(
        modifier = modifier
            .size(45.dp)
            .padding(5.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable { selectionState.onDateSelected(date) },
        contentAlignment = Alignment.Center
    ) {
        Column {
            // Today's number is bold and the other days are normal weight.
            Text(
                text = date.dayOfMonth.toString(),
                fontWeight = if (state.isCurrentDay) FontWeight.Bold else FontWeight.Normal,
                color = Color.White
            )
            // The 8dp dot is always drawn, even when transparent, so day numbers stay at the same
            // height whether or not a day has a mark. Any bleeding, actual or predicted, turns it
            // red and overrides sexual activity. Predicted bleeding halves the alpha, so a day in
            // both bleeding lists shows a faded red dot.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(CircleShape)
                    .size(8.dp)
                    .alpha(if (isPredictedBleeding) 0.5f else 1f)
                    .background(
                        color = if (!isBleeding && !isPredictedBleeding) {
                            if (isSexuallyActive) {
                                sexYellow
                            } else {
                                Color.Transparent
                            }
                        } else {
                            bleedingRed
                        }
                    )
            )
        }
    }
}

@Composable
fun Calendar(
    modifier: Modifier = Modifier,
    calendarState: CalendarState<DynamicSelectionState>,
    bleedingDays: List<LocalDate>,
    predictedBleedingDays: List<LocalDate>,
    sexuallyActiveDays: List<LocalDate>,
) {
    // Adjacent-month days are hidden. Each shown day runs three linear contains checks on the
    // lists. The test tag ends in the predicted flag, for example
    // "calendarDayPredictedBleedingtrue", so UI tests can pick out predicted days.
    SelectableCalendar(
        modifier = modifier.background(gray900),
        showAdjacentMonths = false,
        calendarState = calendarState,
        dayContent = {
            val isDateBleeding = bleedingDays.contains(it.date)
            val isDatePredictedBleeding = predictedBleedingDays.contains(it.date)
            val isDateSexuallyActive = sexuallyActiveDays.contains(it.date)

            CustomDay(
                modifier = Modifier.align(Alignment.Center)
                    .testTag("calendarDayPredictedBleeding$isDatePredictedBleeding"),
                state = it,
                isBleeding = isDateBleeding,
                isPredictedBleeding = isDatePredictedBleeding,
                isSexuallyActive = isDateSexuallyActive,
            )
        }, weekHeader = { CustomWeekHeader(daysOfWeek = it) },
        monthHeader = { MonthHeader(monthState = it) }
    )
}


@Preview
@Composable
fun CalendarPreview() {
    // The preview passes empty lists, so no dots appear, and uses a freshly remembered selection
    // state.
    BluemoonTheme {
        Calendar(
            calendarState = rememberSelectableCalendarState(),

            bleedingDays = mutableStateListOf(),
            predictedBleedingDays = mutableStateListOf(),
            sexuallyActiveDays = mutableStateListOf()
        )
    }
}
