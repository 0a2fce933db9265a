/*
 * Turns LocalDate values into ISO date strings to read and write bleeding entries through
 * BleedingDao, and parses the stored strings back into LocalDate for callers. Each new or changed
 * entry gets a loggedAt timestamp from the injected clock. getAllBleedingDates joins the stored
 * dates with the user's data and reschedules the upcoming period reminder each time either one
 * emits.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.database.dao.BleedingDao
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.reminder.BluemoonReminderScheduler
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class OfflineBleedingRepository @Inject constructor(
    private val bleedingDao: BleedingDao,
    private val userDataRepository: UserDataRepository,
    private val bluemoonReminderScheduler: BluemoonReminderScheduler,
    private val clock: Clock
) : BleedingRepository {

    override fun getAllBleedingsOfMonth(
        month: YearMonth
    ): Flow<List<LocalDate>> {
        // Gives the month's first and last day, e.g. YearMonth 2024-02 gives "2024-02-01" and
        // "2024-02-29", so the DAO gets the query range as ISO strings.
        val startOfMonth = month.atDay(1)
        val endOfMonth = month.atEndOfMonth()
        val startString = startOfMonth.format(DateTimeFormatter.ISO_LOCAL_DATE)
        val endString = endOfMonth.format(DateTimeFormatter.ISO_LOCAL_DATE)

        return bleedingDao.getAllBleedingDaysOfMonth(startString, endString).map {
            it.map { date ->
                LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE)
            }
        }
    }

    /**
     * combine emits only after both the date list and userData have emitted once. Then it reruns
     * the reminder scheduling whenever either one changes, and only while the flow is being
     * collected. flowOn moves this upstream work, scheduling included, onto the IO dispatcher.
     */
    override fun getAllBleedingDates(): Flow<List<LocalDate>> = bleedingDao
        .getAllBleedingDates()
        .map {
            it.map { date ->
                LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE)
            }
        }.combine(
            userDataRepository.userData
        ) { bleedings, userData ->
            // Reschedule the upcoming period reminder whenever bleedings or user data change
            bluemoonReminderScheduler.scheduleUpcomingPeriodReminder(
                userData,
                bleedings
            )
            bleedings
        }
        .flowOn(Dispatchers.IO)

    override fun getBleedingEntryOfDay(day: LocalDate): Flow<Bleeding?> =
        bleedingDao.getBleedingOfDay(
            day.format(
                DateTimeFormatter.ISO_LOCAL_DATE
            )
        )

    override suspend fun addBleeding(strength: BleedingStrength?, date: LocalDate) {
        bleedingDao.insertBleedings(
            Bleeding(
                strength = strength,
                date = date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                loggedAt = LocalDateTime.now(clock).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            )
        )
    }

    /**
     * Writes a strength for one day as either a new entry or a change to the day's current entry.
     */
    override suspend fun updateBleeding(strength: BleedingStrength?, date: LocalDate) {
        val bleedingDateString = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
        // Takes a single snapshot of the day's entry instead of keeping the flow open. This gives
        // null if the DAO emits null or completes without emitting.
        val bleedingOfDay = bleedingDao
            .getBleedingOfDay(bleedingDateString)
            .firstOrNull()

        if (bleedingOfDay == null)
            bleedingDao.upsertBleedings(
                Bleeding(
                    strength = strength,
                    date = bleedingDateString,
                    loggedAt = LocalDateTime.now(clock)
                        .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                )
            )
        else {
            // Changes the loaded entity in place, so the upsert writes it back with its other
            // fields as they were.
            bleedingOfDay.strength = strength
            bleedingOfDay.loggedAt =
                LocalDateTime.now(clock).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            bleedingDao.upsertBleedings(
                bleedingOfDay
            )
        }
    }



    /**
     * Each date becomes an entry with no strength. now(clock) is read once per entry, so with a
     * ticking clock the timestamps can differ slightly.
     */
    override suspend fun addBleedings(dates: List<LocalDate>) {
        bleedingDao.insertBleedings(
            *dates.map { date ->
                Bleeding(
                    date = date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                    loggedAt = LocalDateTime
                        .now(clock)
                        .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                )
            }.toTypedArray()
        )
    }

    /**
     * Inserts the entities exactly as given, keeping their own date and loggedAt strings.
     */
    override fun importBleedings(bleedings: List<Bleeding>) =
        bleedingDao.insertBleedings(*bleedings.toTypedArray())

    override suspend fun deleteBleedings(dates: List<LocalDate>) {
        // Formats the dates the same way they are written on insert, so they match the stored date
        // strings.
        bleedingDao.deleteBleedingDates(dates.map {
            it.format(DateTimeFormatter.ISO_LOCAL_DATE)
        })
    }

    override suspend fun deleteBleedingById(id: Int) {
        bleedingDao.deleteBleedingById(id)
    }

    override suspend fun deleteAllBleeding() {
        bleedingDao.deleteAllBleeding()
    }
}
