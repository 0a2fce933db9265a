package com.landeren.android.bluemoon

import java.time.LocalDate
import java.time.Period
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.stream.Collectors
import java.util.stream.LongStream
import kotlin.math.roundToInt

/**
 * A MenstruationCycleTracker manages all menstruation (periods) of an individual.
 *
 * The class is initialized with the bleeding dates of an individual.
 * The bleeding dates are used to calculate the length of the sequentially following
 * individual cycles and to find the most recent period.
 *
 * Sequentially following bleeding dates with a time distance of up to 4 days are
 * combined to a menstruation.
 * The start and end of the menstruation are set to the first and the last day of
 * sequentially following bleeding dates.
 * Each menstruation marks the ``next'' individual cycle.
 */
class MenstruationCycleTracker {
    private val _cycles = mutableListOf<MenstruationCycle>()
    private var meanCycleLength: Int = 0
    private var meanPeriodLength: Int = 0

    constructor()
    /**
     * Dates are sorted first, so input order does not matter. Days 1, 3 and 7 form one
     * menstruation because 7 is within 3+4. Day 12 starts a new one.
     */
    constructor(bleedingDates: List<LocalDate>) {
        // determine individual cycles
        // find all individual menstruations
        bleedingDates.sorted().forEach { date ->
            if (_cycles.isEmpty() || date > _cycles.last().endDate.plusDays(4)) {
                _cycles.add(MenstruationCycle(startDate = date, endDate = date))
            } else {
                // Extends the open menstruation to this date. Duplicate dates also land here.
                _cycles[_cycles.size - 1] = _cycles.last().copy(endDate = date)
            }
        }

        // calculate mean of individual cycles
        if (_cycles.isNotEmpty()) {
            // Both ends are counted, so a menstruation from the 1st to the 5th is 5 days.
            var sumPeriodLength: Int = ChronoUnit.DAYS.between(_cycles[0].startDate, _cycles[0].endDate).toInt() + 1
            var sumCycleLength = 0
            var previousStartDate = _cycles[0].startDate
            for (i in 1 until _cycles.size) {
                sumPeriodLength += ChronoUnit.DAYS.between(_cycles[i].startDate, _cycles[i].endDate).toInt() + 1
                // Cycle length is the gap between consecutive start dates, so n menstruations give
                // n-1 lengths. For example, gaps of 28 and 29 average 28.5, which rounds to 29.
                sumCycleLength += ChronoUnit.DAYS.between(previousStartDate, _cycles[i].startDate).toInt()
                previousStartDate = _cycles[i].startDate
            }
            meanCycleLength =
                if (_cycles.size > 1) {
                    (sumCycleLength.toFloat() / (_cycles.size - 1)).roundToInt()
                } else {
                    // A single menstruation has no cycle length, so the mean stays 0.
                    0
                }
            meanPeriodLength = (sumPeriodLength.toFloat() / (_cycles.size)).roundToInt()
        }
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    val cycles
        get() = _cycles.toList()

    val recentCycle: MenstruationCycle? get() {
        if (_cycles.isEmpty()) {
            return null
        }
        return _cycles.last()
    }

    /**
     * The start date is day 1. A date outside every menstruation returns 0.
     */
    fun getCycleDayOfBleedingDate(bleeding: LocalDate): Long {
        val cycle = findCycleOfBleeding(bleeding) ?: run {
            println(_cycles)
            return 0
        }
        return ChronoUnit.DAYS.between(cycle.startDate, bleeding) + 1
    }

    private fun findCycleOfBleeding(date: LocalDate): MenstruationCycle? =
        _cycles.find {
            // A match needs both periods to be positive, which holds exactly when start <= date <=
            // end.
            val daysSinceStart = Period.between(it.startDate.minusDays(1), date)
            val daysUntilEnd = Period.between(date, it.endDate.plusDays(1))
            !(daysSinceStart.isNegative || daysUntilEnd.isNegative || daysSinceStart.isZero || daysUntilEnd.isZero)
        }

    /**
     * get mean period length
     */
    val periodLengthMean
        get() = if (meanPeriodLength != 0) meanPeriodLength else 5

    /**
     * predict the upcoming period as the individual mean of the recent cycles
     */
    fun predictStartDateOfUpcomingPeriod(): LocalDate? {
        // At least two menstruations are needed, since meanCycleLength is 0 otherwise.
        if (_cycles.size < 2) {
            return null
        }
        return recentCycle?.startDate?.plusDays(meanCycleLength.toLong())
    }

    private fun predictPeriod(): List<LocalDate> {
        if (_cycles.size < 2) {
            return emptyList()
        }
        val predictions = mutableListOf<LocalDate>()
        val recentCycle = recentCycle ?: return emptyList()
    
        var lastPredictedCycleStart = recentCycle.startDate
        // predict next 6 cycles
        for (i in 1 until 7) {
            // Each predicted start falls meanCycleLength days after the previous one, and each
            // prediction spans meanPeriodLength days. With a start of Mar 1, a mean of 28 and a
            // period of 5, the first prediction is Mar 29 to Apr 2.
            val day = lastPredictedCycleStart.plusDays(meanCycleLength.toLong())
            lastPredictedCycleStart = day

            predictions.addAll(
                LongStream.iterate(0) { it + 1 }
                    .limit(meanPeriodLength.toLong())
                    .mapToObj { it: Long -> day.plusDays(it) }
                    .collect(Collectors.toList()))
        }
        
        return predictions
    }

    fun predictPeriodDaysOfMonth(yearMonth: YearMonth): List<LocalDate> {
        val recentCycle = recentCycle ?: return emptyList()

        // Months more than six months after the recent start month get no predictions.
        if (YearMonth.from(recentCycle.startDate).plusMonths(6) < yearMonth) {
            return emptyList()
        }
        return predictPeriod().filter {
            YearMonth.from(it) == yearMonth
        }
    }

}
