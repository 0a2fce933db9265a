/*
 * Exposes the calendar screen state as one StateFlow built from the selected day and the displayed
 * month, both kept in SavedStateHandle so they survive process recreation. Whenever either
 * changes, a new combination of five repository flows replaces the previous one and yields a
 * CalendarUiState with the day's tracked entries, month markers and predicted bleeding days. A
 * cycle tracker is rebuilt in the background from all logged bleeding dates and read during each
 * combination. selectDay and onMonthChanged only write to the saved state, and deletions go
 * through onDismissed to the matching repository on the IO dispatcher.
 */
package com.landeren.android.bluemoon.features.calendar.screens

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landeren.android.bluemoon.MenstruationCycleTracker
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.data.repository.BleedingRepository
import com.landeren.android.bluemoon.core.data.repository.PillRepository
import com.landeren.android.bluemoon.core.data.repository.SexRepository
import com.landeren.android.bluemoon.features.calendar.components.CardEntryItem
import com.landeren.android.bluemoon.features.calendar.components.TrackingTypes
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saved-state keys; the setters below write the same keys the flows read, which is how a new day
 * or month reaches uiState.
 */
private const val CALENDAR_CURRENT_MONTH = "calendarCurrentMonth"

private const val CALENDAR_SELECTED_DAY = "calendarSelectedDay"

@HiltViewModel
class CalendarViewModel @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val savedStateHandle: SavedStateHandle,
    private val sexRepository: SexRepository,
    private val bleedingRepository: BleedingRepository,
    private val pillRepository: PillRepository,
    private val clock: Clock,
) : ViewModel() {

    /**
     * Today by the injected clock is used only when the handle holds no saved value, so a restored
     * day takes precedence over the clock.
     */
    private val selectedDay = savedStateHandle.getStateFlow(
        CALENDAR_SELECTED_DAY, LocalDate.now(clock)
    )
    private val currentMonth = savedStateHandle.getStateFlow(
        CALENDAR_CURRENT_MONTH, YearMonth.now(clock)
    )
    private lateinit var menstruationCycleTracker: MenstruationCycleTracker

    /**
     * Each day and month pair maps to a new inner flow, and flatMapLatest cancels the previous
     * one, so queries for a stale day or month stop emitting. Upstream stays active five seconds
     * after the last collector leaves, and the initial value shows today with empty lists until
     * every source has emitted.
     */
    val uiState: StateFlow<CalendarUiState> = selectedDay
        .combine(currentMonth) { day, month ->
            combineCalendarUiState(day, month)
        }
        .flatMapLatest { it }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5.seconds), CalendarUiState(LocalDate.now(clock))
        )

    init {
        // Assigned before any collection starts, because uiState runs combineCalendarUiState only
        // once subscribed, and that block reads this tracker.
        menstruationCycleTracker = MenstruationCycleTracker()
        // Rebuild the cycle prediction whenever the logged bleeding dates change
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                bleedingRepository.getAllBleedingDates().collect {
                    // Replaced on each emission, so predictions are computed from the most recent
                    // full list of bleeding dates.
                    menstruationCycleTracker = MenstruationCycleTracker(it)
                }
            }
        }
    }

    /**
     * Writing the key pushes the month into currentMonth, which restarts the month-scoped queries
     * through uiState.
     */
    fun onMonthChanged(newMonth: YearMonth) {
        savedStateHandle[CALENDAR_CURRENT_MONTH] = newMonth
    }

    /**
     * Writing the key re-targets the day-scoped queries for entries, sex and pill through uiState.
     */
    fun selectDay(newDay: LocalDate) {
        savedStateHandle[CALENDAR_SELECTED_DAY] = newDay
    }

    fun onDismissed(value: TrackedItem) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The id is the row id in the entry's own table, so the card type decides which
                // repository deletes it.
                when (value.cardEntryItem.type) {
                    TrackingTypes.SEX -> sexRepository.deleteSexById(value.id)
                    TrackingTypes.BLEEDING -> bleedingRepository.deleteBleedingById(value.id)
                    TrackingTypes.MOOD -> TODO()
                    TrackingTypes.MEDICATION -> pillRepository.deletePillById(value.id)
                }
            }
        }
    }

    /**
     * combine waits until each of the five flows has emitted once, then re-runs this block
     * whenever any of them emits again.
     */
    private fun combineCalendarUiState(selectedDay: LocalDate, currentMonth: YearMonth): Flow<CalendarUiState> {
        return combine(
            bleedingRepository.getBleedingEntryOfDay(selectedDay),
            bleedingRepository.getAllBleedingsOfMonth(currentMonth),
            sexRepository.getSexWithContraceptivesOfDate(selectedDay),
            sexRepository.getAllSexuallyActiveDaysOfMonth(currentMonth),
            pillRepository.getPillOfDay(selectedDay),
        ) { bleeding, bleedingDays, sex, sexuallyActiveDays, pill ->

            val trackedItems: MutableList<TrackedItem> = mutableListOf()

            // Each sex entry of the day becomes its own item; the id!! and the ISO parse throw if
            // a stored row has no id or a malformed timestamp.
            sex.forEach {
                trackedItems.add(
                    TrackedItem(
                        it.sex.id!!,
                        CardEntryItem.Sex,
                        mapOf(
                            ctx.getString(R.string.type) to listOf(it.sex.type.getString(ctx)),
                            ctx.getString(R.string.contraceptives) to it.contraceptives.map { contraceptive ->
                                contraceptive.contraceptive.getString(ctx)
                            }
                        ),
                        LocalDateTime.parse(it.sex.loggedAt, DateTimeFormatter.ISO_DATE_TIME)
                    )
                )
            }
            // At most one pill record per day, shown with the birth control label.
            pill?.let {
                trackedItems.add(
                    TrackedItem(
                        pill.id!!,
                        CardEntryItem.Medication,
                        mapOf(ctx.getString(R.string.type) to listOf(ctx.getString(R.string.birth_control))),
                        LocalDateTime.parse(pill.loggedAt, DateTimeFormatter.ISO_DATE_TIME)
                    )
                )
            }
            // A bleeding entry without a strength still appears, showing the not-logged text
            // instead.
            bleeding?.let {
                trackedItems.add(
                    TrackedItem(
                        bleeding.id!!,
                        CardEntryItem.Bleeding,
                        mapOf(
                            ctx.getString(R.string.strength) to listOf(
                                bleeding.strength?.getString(ctx) ?: ctx.getString(
                                    R.string.not_logged
                                )
                            )
                        ),
                        LocalDateTime.parse(bleeding.loggedAt, DateTimeFormatter.ISO_DATE_TIME)
                    )
                )
            }
            // The tracker is read when this block runs, and replacing it does not re-emit by
            // itself, so new predictions appear with the next emission of any of the five sources.
            val predictedList = menstruationCycleTracker.predictPeriodDaysOfMonth(currentMonth)

            // Entries are ordered by log time whatever their type: a pill logged at 08:00 lists
            // before sex logged at 21:00, even though the sex entries were added first.
            CalendarUiState(
                selectedDay = selectedDay,
                bleedingDays = bleedingDays,
                dayEntries = trackedItems.sortedBy { it.loggedAt },
                bleedingDaysPredicted = predictedList,
                sexuallyActiveDays = sexuallyActiveDays
            )
        }

    }
}
