/*
 * Draws a one-week strip calendar on top of the composecalendar library's SelectableWeekCalendar,
 * with a month-and-year header and custom day cells. WeekCalendar gets the caller's
 * WeekCalendarState and three date lists. For each day it checks whether the date is in each list
 * and passes the three flags to CustomWeekDay. Tapping a cell reports the date to the shared
 * DynamicSelectionState, and the cell reads that same state back through isDateSelected to pick
 * its background. No selection is stored in this file.
 */
package com.landeren.android.bluemoon.features.calendar.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.landeren.android.bluemoon.core.ui.theme.BleedingRed
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.Gray600
import com.landeren.android.bluemoon.core.ui.theme.Gray900
import com.landeren.android.bluemoon.core.ui.theme.SexYellow

import io.github.boguszpawlowski.composecalendar.SelectableWeekCalendar
import io.github.boguszpawlowski.composecalendar.WeekCalendarState
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.header.WeekState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState

import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Shows the month of the current week's yearMonth as its full name in the device locale, then the
 * year. The paddings differ so that the two texts sit side by side with no gap between them.
 */
@Composable
fun WeekHeader(weekState: WeekState) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = weekState.currentWeek.yearMonth.month.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault()
            ),
            style = MaterialTheme.typography.h2,
            modifier = Modifier.padding(15.dp, 15.dp, 15.dp, 0.dp)
        )

        Text(
            text = weekState.currentWeek.yearMonth.year.toString(),
            style = MaterialTheme.typography.h2,
            modifier = Modifier.padding(0.dp, 15.dp, 15.dp, 15.dp)
        )
    }
}

/**
 * Has no state of its own: the highlight and the click both go through state.selectionState, so a
 * cell looks selected exactly when that selection state says so.
 */
@Composable
fun CustomWeekDay(
    state: DayState<DynamicSelectionState>,
    isBleedingDay: Boolean,
    isPredictedBleeding: Boolean,
    isSexuallyActive: Boolean
) {
    val selectionState = state.selectionState
    val date = state.date

    // The clip comes before background and clickable, so the gray selection fill and the touch
    // ripple both keep the rounded 10dp corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .size(60.dp)
            .padding(2.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = if (selectionState.isDateSelected(date)) Gray600 else Color.Transparent
            )
            .clickable(onClick = { selectionState.onDateSelected(date) }),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(vertical = 4.dp, horizontal = 2.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each cell prints its own short weekday name, which is why WeekCalendar passes an
            // empty daysOfWeekHeader.
            Text(
                text = date.dayOfWeek.getDisplayName(
                    TextStyle.SHORT,
                    Locale.getDefault()
                ),
                color = Color.White,
            )
            Column(
                modifier = Modifier
                    .padding(vertical = 2.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Today's date is shown in bold, taken from DayState.isCurrentDay.
                val fontWeight = if (state.isCurrentDay) FontWeight.Bold else FontWeight.Normal
                Text(
                    text = date.dayOfMonth.toString(),
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 0.dp),
                    color = Color.White,
                    fontWeight = fontWeight
                )

                // Indicator dot: red for (predicted) bleeding, faded when predicted; yellow for sexual activity
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(8.dp)
                        .clip(CircleShape)
                        .alpha(if (isPredictedBleeding) 0.5f else 1.0f)
                        .background(
                            if (isBleedingDay || isPredictedBleeding) {
                                // Bleeding wins over sexual activity, so a date in both
                                // bleedingDays and sexuallyActiveDays shows only red. The alpha
                                // check looks at isPredictedBleeding alone, so a date that is both
                                // bleeding and predicted shows a half-faded red.
                                BleedingRed
                            } else if (isSexuallyActive) {
                                SexYellow
                            } else {
                                // A transparent fill keeps the 8dp dot in the layout, so every
                                // cell has the same height whether or not it has a marker.
                                Color.Transparent
                            }
                        )
                )
            }
        }
    }
}

/**
 * Does not copy or index the date lists: each of the week's seven cells calls List.contains on all
 * three lists every time it recomposes. Each list is searched with equals on LocalDate, so
 * duplicates in a list make no difference.
 */
@Composable
fun WeekCalendar(
    modifier: Modifier = Modifier,
    calendarState: WeekCalendarState<DynamicSelectionState>,
    bleedingDays: List<LocalDate>,
    predictedBleedingDays: List<LocalDate>,
    sexuallyActiveDays: List<LocalDate>
) {
    // The 10dp bottom padding is applied after the background, so it falls inside the Gray900
    // area. With showAdjacentDays set to true, days that fall outside the current month are still
    // drawn.
    SelectableWeekCalendar(
        modifier = modifier
            .background(color = Gray900)
            .padding(0.dp, 0.dp, 0.dp, 10.dp),
        showAdjacentDays = true,
        calendarState = calendarState,
        dayContent = { state ->
            CustomWeekDay(
                state = state,
                bleedingDays.contains(state.date),
                predictedBleedingDays.contains(state.date),
                sexuallyActiveDays.contains(state.date)
            )
        },
        weekHeader = { WeekHeader(it) },
        daysOfWeekHeader = { }
    )
}


@Preview
@Composable
fun WeekCalendarPreview() {
    BluemoonTheme {

    }
}
