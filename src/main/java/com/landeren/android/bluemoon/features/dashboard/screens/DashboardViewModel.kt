/*
 * Builds the dashboard state by combining stored bleeding dates, user settings and today's pill
 * record into one StateFlow, and writes new bleedings and pill intakes. Each upstream emission
 * builds a new MenstruationCycleTracker and recomputes the main button and pill state, reading
 * today from the injected clock. The flow stays active for five seconds after the last subscriber
 * leaves. Until the first combined value arrives, it holds a state that carries only the current
 * date. startPeriod reads uiState.value, so the period length it uses comes from the latest
 * collected state, or from the initial state's empty tracker if nothing has been collected yet.
 */
package com.landeren.android.bluemoon.features.dashboard.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landeren.android.bluemoon.MenstruationCycleTracker
import com.landeren.android.bluemoon.core.data.repository.BleedingRepository
import com.landeren.android.bluemoon.core.data.repository.PillRepository
import com.landeren.android.bluemoon.core.data.repository.UserDataRepository
import com.landeren.android.bluemoon.core.database.model.Pill
import com.landeren.android.bluemoon.core.model.UserData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.stream.Collectors
import java.util.stream.LongStream
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val bleedingRepository: BleedingRepository,
    private val pillRepository: PillRepository,
    userDataRepository: UserDataRepository,
    private val clock: Clock,
) : ViewModel() {

    val uiState: StateFlow<DashboardUiState> = combine(
        bleedingRepository.getAllBleedingDates(),
        userDataRepository.userData,
        // Today's date, emitted again at each midnight, so the pill looked up is always today's.
        flow {
            while (true) {
                emit(LocalDate.now(clock))
                // Sleeps the milliseconds from now until the next day's start; at 23:30 it waits
                // 30 minutes, then the loop emits the new date and flatMapLatest drops the
                // previous day's pill query.
                delay(Duration.between(LocalDateTime.now(clock), LocalDate.now(clock).plusDays(1).atStartOfDay()).toMillis())
            }
        }.flatMapLatest { pillRepository.getPillOfDay(it) },
    ) { bleedingDays, userData, pillOfDay ->
        val tracker = MenstruationCycleTracker(bleedingDays)
        val recentCycle = tracker.recentCycle
        val periodLengthMean = tracker.periodLengthMean
        // While today is before the recent cycle's endDate plus the mean period length, the button
        // is EDIT_PERIOD once endDate is today or earlier, and PERIOD_ENDED otherwise. With no
        // recent cycle, or once past that window, it is PERIOD_STARTED. For example, endDate 3
        // days ago and mean 5 reach 2 days ahead, so the result is EDIT_PERIOD.
        DashboardUiState(
            bleedingDays = bleedingDays,
            cycleTracker = tracker,
            mainButtonState = if (recentCycle != null &&
                recentCycle.endDate.plusDays(periodLengthMean.toLong()) > LocalDate.now(clock)
            ) {
                if (recentCycle.endDate <= LocalDate.now(clock)) {
                    MainButtonState.EDIT_PERIOD
                } else {
                    MainButtonState.PERIOD_ENDED
                }
            } else {
                MainButtonState.PERIOD_STARTED
            },
            pillState = getPillState(userData, pillOfDay),
            currentDate = LocalDate.now(clock),
            showPillAction = userData.trackBirthControl,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds),
        initialValue = DashboardUiState(
            currentDate = LocalDate.now(clock),
        ),
    )

    private fun getPillState(userData: UserData, pill: Pill?): PillState {
        val recipe = userData.pillRecipe
        // 1-based day since the first intake, wrapped into the pack's cycle: 28 days, or the pill
        // count for a longer pack
        val daysSinceStart = ChronoUnit.DAYS.between(recipe.firstIntake, LocalDate.now(clock)).toInt() + 1
        val dayOfPack = (daysSinceStart - 1).mod(maxOf(28, recipe.numberOfPills)) + 1
        // Example with 21 pills and a first intake 24 days ago: daysSinceStart 25, dayOfPack 25,
        // cycleLength 22, todayCount 25 % 22 = 3, and intake counts as paused because 25 > 21.
        val cycleLength = recipe.numberOfPills + 1
        return PillState(
            todayCount = dayOfPack % cycleLength,
            pillTaken = pill != null,
            pillRecipe = recipe,
            isIntakePaused = dayOfPack > recipe.numberOfPills,
        )
    }

    fun startPeriod() {
        // Builds periodLengthMean consecutive dates starting today, so a mean of 5 gives today
        // through four days ahead; the insert then runs on the IO dispatcher.
        val days = LongStream.iterate(0L) { day -> day + 1L }
            .limit(uiState.value.cycleTracker.periodLengthMean.toLong())
            .mapToObj { day -> LocalDate.now(clock).plusDays(day) }
            .collect(Collectors.toList())
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                bleedingRepository.addBleedings(days)
            }
        }
    }

    fun takePill() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                pillRepository.takePill(LocalDate.now(clock), false)
            }
        }
    }
}
