/*
 * Contract for reading one day's pill record and for logging or deleting pills. takePill defaults
 * to a regular, non-substitute pill.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.database.model.Pill
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface PillRepository {
    fun getPillOfDay(date: LocalDate): Flow<Pill?>
    fun takePill(date: LocalDate, isSubstitute: Boolean = false)
    fun deleteAllPills()
    fun deletePillById(id: Int)
}
