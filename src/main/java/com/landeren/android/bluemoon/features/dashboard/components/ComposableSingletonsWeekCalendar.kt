package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import io.github.boguszpawlowski.composecalendar.header.WeekState
import io.github.boguszpawlowski.composecalendar.rememberWeekCalendarState

import java.time.DayOfWeek
import java.time.LocalDate

/**
 * The two empty lambdas draw nothing, and their receiver and parameter types decide which slots
 * they can fill. The preview marks only the current date, so its output changes from day to day.
 */
object ComposableSingletonsWeekCalendar {
    // Empty week header slot, so no header is drawn.
    internal val emptyWeekHeader: @Composable ColumnScope.(WeekState) -> Unit = { }

    // Empty days-of-week header slot, so no header is drawn.
    internal val emptyDaysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit = { }

    // Preview content: week calendar with today as the only marked day.
    internal val weekCalendarPreview: @Composable () -> Unit = {
        WeekCalendar(
            Modifier,
            rememberWeekCalendarState(),
            listOf(LocalDate.now())
        )
    }
}
