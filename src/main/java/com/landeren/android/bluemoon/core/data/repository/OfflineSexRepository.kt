/*
 * Records sexual activity and its contraceptives through SexDao. LocalDate and YearMonth values
 * become ISO yyyy-MM-dd strings for queries, and the monthly day list is parsed back into
 * LocalDate. addSex writes one Sex row, then one ContraceptiveUse row per contraceptive, linked by
 * the new row id. Reads come back as Flows, and the deletes pass straight through.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.database.dao.SexDao
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.ContraceptiveUse
import com.landeren.android.bluemoon.core.database.model.Sex
import com.landeren.android.bluemoon.core.database.model.SexType
import com.landeren.android.bluemoon.core.database.model.SexWithContraceptives
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfflineSexRepository @Inject constructor(
    private val sexDao: SexDao,
    private val clock: Clock,
) : SexRepository {
    override fun getSexWithContraceptivesOfDate(date: LocalDate): Flow<List<SexWithContraceptives>> {
        return sexDao.getSexWithContraceptivesOnDate(
            date.format(DateTimeFormatter.ISO_LOCAL_DATE),
        )
    }

    override fun getAllSexuallyActiveDaysOfMonth(month: YearMonth): Flow<List<LocalDate>> {
        // A month spans day 1 to atEndOfMonth, for example days 1 to 29 for February in a leap
        // year. Zero-padded ISO strings sort like the dates they encode, so these text bounds keep
        // date order.
        val startDate = month.atDay(1)
        val endDate = month.atEndOfMonth()
        return sexDao.getAllSexuallyActiveDaysOfMonth(
            startDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
            endDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
        ).map { it.map { date -> LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE) } }
    }

    override fun addSex(
        type: SexType,
        contraceptives: List<ContraceptiveEnum>,
        date: LocalDate,
    ) {
        val sex = Sex(
            type = type,
            date = date.format(DateTimeFormatter.ISO_LOCAL_DATE),
            loggedAt = LocalDateTime.now(clock).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
        )
        // The Sex row must be inserted first, because every contraceptive row stores its returned
        // id as usedOnSexId. An empty contraceptives list leaves only the Sex row.
        val sexId = sexDao.insertSex(sex)
        contraceptives.forEach {
            sexDao.insertUsedContraceptives(ContraceptiveUse(contraceptive = it, usedOnSexId = sexId.toInt()))
        }
    }

    override fun deleteSexById(id: Int) {
        sexDao.deleteSexById(id)
    }

    override fun deleteAllSex() {
        sexDao.deleteAllSex()
    }
}
