/*
 * Holds composable lambdas for the edit calendar's month header, weekday header and a preview.
 * Each lambda is built once as a private field and handed out through a getter, so every caller
 * gets the same instance and not a fresh lambda.
 */
package com.landeren.android.bluemoon.features.edit_period.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.landeren.android.bluemoon.MenstruationCycleTracker
import com.landeren.android.bluemoon.features.calendar.components.CustomWeekHeader
import com.landeren.android.bluemoon.features.calendar.components.MonthHeader
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.rememberCalendarState
import java.time.DayOfWeek
import java.time.LocalDate

internal object ComposableSingletonsEditCalendar {
  /**
   * Adapts MonthHeader to a ColumnScope receiver lambda that takes the MonthState.
   */
  private val monthHeader: @Composable ColumnScope.(MonthState) -> Unit = { state ->
    MonthHeader(state)
  }
  private val daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit = { daysOfWeek ->
    CustomWeekHeader(daysOfWeek)
  }
  /**
   * The preview passes one two-date list, today plus a fixed earlier date, both as the marked days
   * and to the cycle tracker. It uses a no-op callback.
   */
  private val editCalendarPreview: @Composable () -> Unit = {
    val state = rememberCalendarState()

    EditCalendar(
        Modifier, state, listOf(LocalDate.now(), LocalDate.of(2023, 12, 4)),
        MenstruationCycleTracker(listOf(LocalDate.now(), LocalDate.of(2023, 12, 4))),
        {})
  }

  fun getMonthHeader(): @Composable ColumnScope.(MonthState) -> Unit {
    return monthHeader
  }

  fun getDaysOfWeekHeader(): @Composable BoxScope.(List<DayOfWeek>) -> Unit {
    return daysOfWeekHeader
  }

  fun getEditCalendarPreview(): @Composable () -> Unit {
    return editCalendarPreview
  }
}
