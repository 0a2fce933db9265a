/*
 * Declares the contract for reading and changing recorded bleeding days. Reads are exposed as
 * Flows and writes as suspend functions; importBleedings is the only write that is neither.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.Flow

interface BleedingRepository {
    fun getAllBleedingDates(): Flow<List<LocalDate>>

    fun getAllBleedingsOfMonth(month: YearMonth): Flow<List<LocalDate>>

    fun getBleedingEntryOfDay(day: LocalDate): Flow<Bleeding?>

    /**
     * Strength is nullable, so a day can be recorded without a strength.
     */
    suspend fun addBleeding(strength: BleedingStrength?, date: LocalDate)

    suspend fun addBleedings(dates: List<LocalDate>)

    suspend fun updateBleeding(strength: BleedingStrength?, date: LocalDate)

    suspend fun deleteBleedingById(id: Int)

    suspend fun deleteBleedings(dates: List<LocalDate>)

    suspend fun deleteAllBleeding()

    fun importBleedings(bleedings: List<Bleeding>)
}
