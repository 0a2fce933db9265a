/*
 * Immutable state for period editing: marked bleeding days, days queued for deletion, a tracker,
 * the shown month and the save flag.
 */
package com.landeren.android.bluemoon.features.edit_period.screens

import com.landeren.android.bluemoon.MenstruationCycleTracker
import java.time.LocalDate
import java.time.YearMonth
import kotlin.collections.emptyList

/**
 * Only currentMonth has no default, so every construction must supply it. The default tracker is
 * built from an empty list.
 */
data class EditPeriodUiState(
    val bleedingDatesToDelete: List<LocalDate> = emptyList(),
    val bleedingDays: List<LocalDate> = emptyList(),
    val cycleTracker: MenstruationCycleTracker = MenstruationCycleTracker(emptyList()),
    val currentMonth: YearMonth,
    val saveButtonEnabled: Boolean = true
)
