/*
 * Shows one month for editing bleeding days, built on the compose-calendar StaticCalendar with a
 * caller-supplied CalendarState. For each date, EditCalendar checks whether it is in bleedingDays,
 * and only for bleeding dates asks the cycle tracker for a cycle day; both results go to
 * CustomEditDay. CustomEditDay draws the day number, filled red when bleeding, plus a small white
 * badge with the cycle day when one exists. A tap reports the date to the day's selection state
 * and then to onDayClicked; the red fill changes only when the caller passes a new bleedingDays
 * list.
 */
package com.landeren.android.bluemoon.features.edit_period.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.landeren.android.bluemoon.MenstruationCycleTracker
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.bleedingRed
import com.landeren.android.bluemoon.core.ui.theme.gray900

import io.github.boguszpawlowski.composecalendar.CalendarState
import io.github.boguszpawlowski.composecalendar.StaticCalendar
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.selection.EmptySelectionState

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

/**
 * Draws one calendar cell whose look and tap label depend entirely on isBleeding and cycleDay, so
 * it keeps no state of its own.
 */
@Composable
fun CustomEditDay(
    modifier: Modifier = Modifier,
    state: DayState<EmptySelectionState>,
    isBleeding: Boolean,
    cycleDay: Long?,
    onDayClicked: (LocalDate) -> Unit
) {
    // Only the day of the month is shown, so the 5th of any month renders as "5".
    val day = state.date.dayOfMonth.toString()
    val selectionState = state.selectionState
    val date = state.date
    // This locale-dependent medium date is used only inside the spoken click label, never on
    // screen.
    val formattedDate = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    // The ISO form of the date does not depend on locale, so each cell's test tag stays the same
    // on any device.
    val taggedDate = date.toString()
    val fontWeight = if (state.isCurrentDay) FontWeight.Bold else FontWeight.Normal
    // The label names the action a tap would perform, so it reads "remove" on a red day and "add"
    // on an empty one.
    val actionOnDate = if (isBleeding)
        stringResource(R.string.remove_bleeding_day_on, formattedDate)
    else
        stringResource(R.string.add_bleeding_day_on, formattedDate)

    Box(
        modifier = modifier
            .padding(5.dp)
    ) {
        // Modifier order matters here: the border is drawn inside the first 2dp of padding, and
        // clickable comes after the inner 5dp padding, so only the area inside the ring reacts to
        // taps. The state description exposes the bleeding flag as a fixed string that tests can
        // match.
        Box(
            modifier = Modifier
                .testTag("edit_period_add_remove_bleeding_day_on_$taggedDate")
                .semantics { stateDescription = if (isBleeding) "bleeding" else "not_bleeding" }
                .padding(2.dp)
                .border(1.dp, Color.White, CircleShape)
                .padding(5.dp)
                .clickable(
                    onClick = {
                        selectionState.onDateSelected(date)
                        onDayClicked(date)
                    },
                    onClickLabel = actionOnDate
                ),
            contentAlignment = Alignment.Center
        )
        {
            // A fixed 20dp circle holds the number; a transparent background on non-bleeding days
            // keeps only the white ring visible.
            Column(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(if (isBleeding) bleedingRed else Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = day,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = fontWeight
                )
            }
        }

        // The badge appears only when a cycle day was computed, which EditCalendar does only for
        // bleeding dates. The outer Box sets no alignment, so the badge sits at its top-start
        // corner, and zIndex draws it above the ringed circle.
        if (cycleDay != null)
            Box(
                modifier = Modifier
                    .zIndex(1f)
                    .size(15.dp)
                    .clip(CircleShape)
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = cycleDay.toString(),
                    color = Color.Black,
                    fontSize = 8.sp,
                    fontWeight = fontWeight
                )
            }
    }
}


@Composable
fun EditCalendar(
    modifier: Modifier = Modifier,
    calendarState: CalendarState<EmptySelectionState>,
    bleedingDays: List<LocalDate>,
    cycleTracker: MenstruationCycleTracker,
    onDayClicked: (LocalDate) -> Unit
) {
    // Adjacent months are hidden and swiping is off, so the shown month changes only through
    // calendarState. Each day's contains check scans the whole bleedingDays list.
    StaticCalendar(
        modifier = modifier
            .background(gray900),
        showAdjacentMonths = false,
        horizontalSwipeEnabled = false,
        calendarState = calendarState,
        dayContent = { dayState ->
            val isBleedingDay = bleedingDays.contains(dayState.date)
            val cycleDayOfDate =
                if (isBleedingDay) cycleTracker.getCycleDayOfBleedingDate(dayState.date) else null
            CustomEditDay(
                modifier = Modifier.align(Alignment.Center),
                state = dayState,
                isBleeding = isBleedingDay,
                cycleDay = cycleDayOfDate,
                onDayClicked = onDayClicked
            )
        },
        monthHeader = { monthState ->
            Text(
                text = monthState.currentMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault()) +
                    " " + monthState.currentMonth.year,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        },
        daysOfWeekHeader = { daysOfWeek ->
            Row {
                // Each weekday name gets an equal weight of the row and uses the device's default
                // locale, as the month header does.
                daysOfWeek.forEach { dayOfWeek ->
                    Text(
                        text = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}

@Preview
@Composable
fun EditCalendarPreview() {
    BluemoonTheme {
    }
}
