package com.landeren.android.bluemoon.core.util

import com.landeren.android.bluemoon.core.model.PillRecipe
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * Day 1 is firstIntake. The 29th day of each cycle computes to cycle day 0.
 */
private const val CYCLE_LENGTH = 29
private const val PILL_DURATION = 24
private const val PLACEBO_DURATION = 5
private const val NUMBER_OF_PILL_PACK_DAYS = 21

fun getDateToSchedulePillReminder(
    pillRecipe: PillRecipe,
    currentDate: LocalDate,
    scheduledTime: LocalTime
): LocalDateTime {
    val daysSinceFirstIntake: Int = ChronoUnit.DAYS.between(pillRecipe.firstIntake, currentDate).toInt()
    val currentDayOfCycle = (daysSinceFirstIntake + 1) % CYCLE_LENGTH

    // On cycle days 25 to 28 of a 24-pill recipe, the reminder is pushed forward by 29 minus the
    // day, e.g. day 26 moves 3 days. 21-pill recipes do the same from day 22.
    if (pillRecipe.numberOfPills == PILL_DURATION && currentDayOfCycle > PILL_DURATION) {
        return LocalDateTime.of(
            currentDate.plusDays(CYCLE_LENGTH - currentDayOfCycle.toLong()),
            scheduledTime,
        )
    }

    if (pillRecipe.numberOfPills == NUMBER_OF_PILL_PACK_DAYS && currentDayOfCycle > NUMBER_OF_PILL_PACK_DAYS) {
        return LocalDateTime.of(
            currentDate.plusDays(CYCLE_LENGTH - currentDayOfCycle.toLong()),
            scheduledTime,
        )
    }

    return LocalDateTime.of(currentDate, scheduledTime)
}

fun getDateToSchedulePillInFuture(
    pillRecipe: PillRecipe,
    currentDate: LocalDate,
    scheduledTime: LocalTime
): LocalDateTime {
    val daysSinceFirstIntake: Int = ChronoUnit.DAYS.between(pillRecipe.firstIntake, currentDate).toInt()
    val cycleDay = (daysSinceFirstIntake + 1) % CYCLE_LENGTH

    // Day 24 of a 24-pill recipe skips 5 days and day 21 of a 21-pill recipe skips 8. Any other
    // case gives tomorrow.
    if (pillRecipe.numberOfPills == PILL_DURATION && cycleDay == PILL_DURATION) {
        return LocalDateTime.of(currentDate.plusDays(PLACEBO_DURATION.toLong()), scheduledTime)
    }

    if (pillRecipe.numberOfPills == NUMBER_OF_PILL_PACK_DAYS && cycleDay == NUMBER_OF_PILL_PACK_DAYS) {
        return LocalDateTime.of(currentDate.plusDays((PLACEBO_DURATION + 3).toLong()), scheduledTime)
    }

    return LocalDateTime.of(currentDate.plusDays(1L), scheduledTime)
}
