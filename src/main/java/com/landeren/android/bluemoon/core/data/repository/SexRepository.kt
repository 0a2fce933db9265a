/*
 * Contract for sex-activity records: a date's entries with their contraceptives, and a month's
 * active days, both as Flows. It also covers adding an entry with its contraceptives for a date,
 * and deleting one entry by id or all of them.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.SexType
import com.landeren.android.bluemoon.core.database.model.SexWithContraceptives
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.Flow

interface SexRepository {
    fun getSexWithContraceptivesOfDate(date: LocalDate): Flow<List<SexWithContraceptives>>
    fun getAllSexuallyActiveDaysOfMonth(month: YearMonth): Flow<List<LocalDate>>
    fun addSex(type: SexType, contraceptives: List<ContraceptiveEnum>, date: LocalDate)
    fun deleteSexById(id: Int)
    fun deleteAllSex()
}
