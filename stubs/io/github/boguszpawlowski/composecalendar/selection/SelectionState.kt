// Stand-in for the unavailable io.github.boguszpawlowski.composecalendar library, written from this
// app's calls.
package io.github.boguszpawlowski.composecalendar.selection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate

enum class SelectionMode { Single }

interface SelectionState {
    fun isDateSelected(date: LocalDate): Boolean
    fun onDateSelected(date: LocalDate)
}

/**
 * Single selection: picking a date selects only it, picking the selected date clears it. The new
 * selection is kept only when onSelectionChanged returns true.
 */
class DynamicSelectionState(
    private val onSelectionChanged: (List<LocalDate>) -> Boolean,
    selection: List<LocalDate>,
    val selectionMode: SelectionMode,
) : SelectionState {
    var selection: List<LocalDate> by mutableStateOf(selection)
        private set

    override fun isDateSelected(date: LocalDate): Boolean = date in selection

    override fun onDateSelected(date: LocalDate) {
        val newSelection = if (isDateSelected(date)) emptyList() else listOf(date)
        if (onSelectionChanged(newSelection)) selection = newSelection
    }
}

/** Nothing can be selected. */
object EmptySelectionState : SelectionState {
    override fun isDateSelected(date: LocalDate): Boolean = false
    override fun onDateSelected(date: LocalDate) = Unit
}
