/*
 * Immutable snapshot drawn by the calendar: the chosen day, that day's entries, and month-wide
 * actual, predicted and sexually active dates.
 */
package com.landeren.android.bluemoon.features.calendar.screens

import java.time.LocalDate

data class CalendarUiState(
    val selectedDay: LocalDate,
    val bleedingDays: List<LocalDate> = emptyList(),
    val dayEntries: List<TrackedItem> = emptyList(),
    val bleedingDaysPredicted: List<LocalDate> = emptyList(),
    val sexuallyActiveDays: List<LocalDate> = emptyList()
)
