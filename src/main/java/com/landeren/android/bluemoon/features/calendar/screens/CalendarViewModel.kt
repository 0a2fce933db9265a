package com.landeren.android.bluemoon.features.calendar.screens

/**
 * Key strings for current month and selected day; keep them distinct.
 */
private const val CALENDAR_CURRENT_MONTH = "calendarCurrentMonth"

private const val CALENDAR_SELECTED_DAY = "calendarSelectedDay"
