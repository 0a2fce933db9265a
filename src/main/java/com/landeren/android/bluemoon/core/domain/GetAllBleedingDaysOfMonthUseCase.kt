/*
 * Thin domain wrapper around the repository. Calling it with a YearMonth returns the repository's
 * Flow of bleeding dates for that month, unchanged.
 */
package com.landeren.android.bluemoon.core.domain

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAllBleedingDaysOfMonthUseCase @Inject constructor(
    private val bleedingRepository: BleedingRepository
) {
    /**
     * Because this is an operator invoke, callers can write useCase(month).
     */
    operator fun invoke (month: YearMonth): Flow<List<LocalDate>>
            = bleedingRepository.getAllBleedingsOfMonth(month)
}
