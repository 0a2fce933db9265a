/*
 * Main screen state: the picked day, and add-button visibility, hidden by default.
 */
package com.landeren.android.bluemoon

import java.time.LocalDate

data class MainActivityUiState(
    val selectedDay: LocalDate,
    val fabVisible: Boolean = false
)
