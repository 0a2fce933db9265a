/*
 * Stores and reads daily pill records through PillDao, turning each LocalDate into an ISO
 * yyyy-MM-dd string, so reads and writes key on the same text form. takePill builds a taken Pill
 * stamped with the injected clock's local date-time, and the two delete methods pass straight
 * through to the DAO.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.database.dao.PillDao
import com.landeren.android.bluemoon.core.database.model.Pill
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class OfflinePillRepository @Inject constructor(
    private val pillDao: PillDao,
    private val clock: Clock,
) : PillRepository {
    override fun getPillOfDay(date: LocalDate): Flow<Pill?> {
        return pillDao.getPillOfDay(date.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }

    override fun takePill(date: LocalDate, isSubstitute: Boolean) {
        val pill = Pill(
            taken = true,
            isSubstitute = isSubstitute,
            date = date.format(DateTimeFormatter.ISO_LOCAL_DATE),
            loggedAt = LocalDateTime.now(clock).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
        )
        pillDao.insertPill(pill)
    }

    override fun deleteAllPills() {
        pillDao.deleteAllPills()
    }

    override fun deletePillById(id: Int) {
        pillDao.deletePillById(id)
    }
}
