/*
 * Holds the edit-period screen's state as a StateFlow, starting at the current month from the
 * injected clock and then kept in step with the repository's bleeding dates. Each tap moves a date
 * between the shown bleeding days and a pending delete list, and the cycle tracker is rebuilt from
 * the new days. saveData writes both lists to the repository on the IO dispatcher, so these
 * changes are only stored when it is called.
 */
package com.landeren.android.bluemoon.features.edit_period.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.landeren.android.bluemoon.MenstruationCycleTracker
import com.landeren.android.bluemoon.core.data.repository.BleedingRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class EditPeriodViewModel @Inject constructor(
    val bleedingRepository: BleedingRepository,
    val clock: Clock
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        EditPeriodUiState(currentMonth = YearMonth.now(clock))
    )
    val uiState: StateFlow<EditPeriodUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Each emission replaces the shown days and rebuilds the tracker from them, while the
            // pending delete list is left as it is.
            bleedingRepository.getAllBleedingDates().collect { bleedingDays ->
                _uiState.update {
                    it.copy(
                        bleedingDays = bleedingDays,
                        cycleTracker = MenstruationCycleTracker(bleedingDays)
                    )
                }
            }
        }
    }

    fun onBleedingDayClicked(date: LocalDate) {
        _uiState.update {
            val updatedBleedingDatesToDelete = it.bleedingDatesToDelete.toMutableList()
            val updatedBleedingDays = it.bleedingDays.toMutableList()

            // For example, tapping a shown date removes it and queues it for deletion, and tapping
            // it again re-adds it and removes every copy of it from the queue.
            if (it.bleedingDays.contains(date)) {
                // This needs to be deleted instead
                updatedBleedingDays.remove(date)
                updatedBleedingDatesToDelete.add(date)
            } else {
                // This needs to be added
                updatedBleedingDays.add(date)
                updatedBleedingDatesToDelete.removeAll { deleteDate -> deleteDate == date }
            }
            val newBleedingDays = updatedBleedingDays.toList()
            it.copy(
                bleedingDatesToDelete = updatedBleedingDatesToDelete.toList(),
                bleedingDays = newBleedingDays,
                cycleTracker = MenstruationCycleTracker(newBleedingDays)
            )
        }

    }

    fun saveData() {
        viewModelScope.launch {
            // Both lists are read before switching to IO, so the save uses the state at the moment
            // of the call.
            val bleedingDays = _uiState.value.bleedingDays
            val bleedingDatesToDelete = _uiState.value.bleedingDatesToDelete
            withContext(Dispatchers.IO) {
                // The full list of shown days is passed here, not only the newly tapped ones.
                bleedingRepository.addBleedings(bleedingDays)
                bleedingRepository.deleteBleedings(bleedingDatesToDelete)
            }
        }
    }
}
