/*
 * Immutable snapshot of what the dashboard shows; currentDate has no default, so every instance
 * must be given the date explicitly.
 */
package com.landeren.android.bluemoon.features.dashboard.screens

import com.landeren.android.bluemoon.MenstruationCycleTracker
import java.time.LocalDate

data class DashboardUiState(
    val bleedingDays: List<LocalDate> = emptyList(),
    val cycleTracker: MenstruationCycleTracker = MenstruationCycleTracker(emptyList()),
    val mainButtonState: MainButtonState = MainButtonState.PERIOD_STARTED,
    val showPillAction: Boolean = false,
    val pillState: PillState? = null,
    val currentDate: LocalDate,
)
