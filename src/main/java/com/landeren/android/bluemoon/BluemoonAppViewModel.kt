/*
 * Holds the day picked in the calendar and whether the add button may show, as one state flow. It
 * starts on today's date from the injected clock, and selectDay sets both fields in a single
 * atomic update.
 */
package com.landeren.android.bluemoon

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Clock
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class BluemoonAppViewModel @Inject constructor(
    private val clock: Clock,
) : ViewModel() {
    private val _uiState = MutableStateFlow(value = MainActivityUiState(selectedDay = LocalDate.now(clock)))
    val uiState: StateFlow<MainActivityUiState> = _uiState.asStateFlow()

    /**
     * Only days up to today enable the button. If today is 10 March, picking 9 or 10 March shows
     * it and 11 March hides it.
     */
    fun selectDay(newDay: LocalDate) = _uiState.update {
        it.copy(
            selectedDay = newDay,
            fabVisible = newDay <= LocalDate.now(clock)
        )
    }
}
