/*
 * Draws one week as a row of day tiles and marks the days found in a list of bleeding dates.
 * WeekCalendar passes the caller's WeekCalendarState to the library's StaticWeekCalendar, blanks
 * both headers, and builds a CustomDay for each day, choosing the dot from bleedingDays. CustomDay
 * reads only the day's date and isCurrentDay flag, so selection plays no part, which is why the
 * state is typed with EmptySelectionState. The current day gets a gray tile and a bold number.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.landeren.android.bluemoon.core.ui.theme.BleedingRed
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.Gray600
import com.landeren.android.bluemoon.core.ui.theme.Gray900

import io.github.boguszpawlowski.composecalendar.StaticWeekCalendar
import io.github.boguszpawlowski.composecalendar.WeekCalendarState
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.rememberWeekCalendarState
import io.github.boguszpawlowski.composecalendar.selection.EmptySelectionState

import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun CustomDay(state: DayState<EmptySelectionState>, hasBleeding: Boolean) {
    val date = state.date
    // Clip comes before background so the current-day highlight gets the rounded 10dp corners; on
    // other days the background is transparent and the calendar's Gray900 shows through.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .size(60.dp)
            .padding(2.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                if (state.isCurrentDay) Gray600 else Color.Transparent,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses the device's default locale, so the label follows the system language; for
            // example, a Monday reads Mon under an English locale.
            val dayOfWeekName = date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())

            Text(
                text = dayOfWeekName,
                color = Color.White,
            )

            // The dot is drawn on every day, transparent when there is no bleeding, so each tile
            // keeps the same 5dp slot and the numbers line up across the week.
            Column(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = date.dayOfMonth.toString(),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                    color = Color.White,
                    fontWeight = if (state.isCurrentDay) FontWeight.Bold else FontWeight.Normal,
                )
                // Small dot marking a bleeding day
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(5.dp)
                        .clip(CircleShape)
                        .background(if (hasBleeding) BleedingRed else Color.Transparent),
                )
            }
        }
    }
}

@Composable
fun WeekCalendar(
    modifier: Modifier = Modifier,
    calendarState: WeekCalendarState<EmptySelectionState>,
    bleedingDays: List<LocalDate>,
) {
    // The caller owns the state, so moving between weeks happens outside this function. For each
    // shown day, bleedingDays is searched linearly with contains using LocalDate equality, so a
    // date matches only on the same year, month and day, and an empty list draws no dots.
    StaticWeekCalendar(
        modifier = modifier.background(Gray900),
        showAdjacentDays = false,
        state = calendarState,
        dayContent = { dayState ->
            CustomDay(state = dayState, hasBleeding = bleedingDays.contains(dayState.date))
        },
        weekHeader = {},
        daysOfWeekHeader = {},
    )
}

/**
 * Passes an empty bleeding list, so the preview shows no dots.
 */
@Preview
@Composable
fun CalendarPreview() {
    BluemoonTheme {
        WeekCalendar(
            calendarState = rememberWeekCalendarState(),
            bleedingDays = emptyList(),
        )
    }
}
