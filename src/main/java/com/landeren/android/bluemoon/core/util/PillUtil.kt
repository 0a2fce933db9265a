/*
 * Computes when a pill reminder should fire from the day's position in a repeating 28-day cycle
 * counted from the recipe's first intake. The first function keeps today unless today is past the
 * last pill of a 24- or 21-pill recipe. In that case it jumps to day 1 of the next cycle. The
 * second function returns the next intake after today and skips that same gap. Both attach the
 * given time of day to the chosen date.
 */
package com.landeren.android.bluemoon.core.util

import com.landeren.android.bluemoon.core.model.PillRecipe
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * Day 1 is firstIntake. Each cycle runs 28 days, so day 29 is day 1 of the next pack.
 */
private const val CYCLE_LENGTH = 28
private const val PILL_DURATION = 24
private const val PLACEBO_DURATION = 5
private const val NUMBER_OF_PILL_PACK_DAYS = 21

fun getDateToSchedulePillReminder(
    pillRecipe: PillRecipe,
    currentDate: LocalDate,
    scheduledTime: LocalTime
): LocalDateTime {
    val daysSinceFirstIntake: Int = ChronoUnit.DAYS.between(pillRecipe.firstIntake, currentDate).toInt()
    // The offset modulo 28 plus one gives days 1 to 28 for dates on or after firstIntake; for
    // example, 25 days later is day 26.
    val currentDayOfCycle = daysSinceFirstIntake % CYCLE_LENGTH + 1

    // For example, day 26 of a 24-pill recipe adds 29 - 26 = 3 days, which lands on day 1 of the
    // next cycle.
    if (pillRecipe.numberOfPills == PILL_DURATION && currentDayOfCycle > PILL_DURATION) {
        return LocalDateTime.of(
            currentDate.plusDays(CYCLE_LENGTH + 1 - currentDayOfCycle.toLong()),
            scheduledTime,
        )
    }

    if (pillRecipe.numberOfPills == NUMBER_OF_PILL_PACK_DAYS && currentDayOfCycle > NUMBER_OF_PILL_PACK_DAYS) {
        return LocalDateTime.of(
            currentDate.plusDays(CYCLE_LENGTH + 1 - currentDayOfCycle.toLong()),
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
    val cycleDay = daysSinceFirstIntake % CYCLE_LENGTH + 1

    // From day 24, adding 5 days reaches day 29, which is day 1 of the next cycle.
    if (pillRecipe.numberOfPills == PILL_DURATION && cycleDay == PILL_DURATION) {
        return LocalDateTime.of(currentDate.plusDays(PLACEBO_DURATION.toLong()), scheduledTime)
    }

    if (pillRecipe.numberOfPills == NUMBER_OF_PILL_PACK_DAYS && cycleDay == NUMBER_OF_PILL_PACK_DAYS) {
        // From day 21, adding 8 days also reaches day 29.
        return LocalDateTime.of(currentDate.plusDays((PLACEBO_DURATION + 3).toLong()), scheduledTime)
    }

    // Every other day, and every other pill count, gets a reminder on the next calendar day.
    return LocalDateTime.of(currentDate.plusDays(1L), scheduledTime)
}
