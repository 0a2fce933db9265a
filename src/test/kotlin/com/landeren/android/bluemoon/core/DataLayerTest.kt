/*
 * Checks the repositories and the preferences data source against the app's real database and data
 * store, all built on one clock fixed at 2024-05-06 10:15 UTC. Each test writes through a
 * repository or a setter and reads the result back from its flow with first(). A raw row count
 * then confirms what the tables actually hold. Database writes and counts run inside
 * withContext(Dispatchers.IO), away from the test's own thread, and the database is closed after
 * every test.
 */
package com.landeren.android.bluemoon.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landeren.android.bluemoon.core.data.repository.OfflineBleedingRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineSexRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineUserDataRepository
import com.landeren.android.bluemoon.core.database.BluemoonDatabase
import com.landeren.android.bluemoon.core.database.DatabaseModule
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.SexType
import com.landeren.android.bluemoon.core.datastore.BluemoonPreferencesDataSource
import com.landeren.android.bluemoon.core.datastore.UserPreferencesSerializer
import com.landeren.android.bluemoon.core.datastore.di.DataStoreModule
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.core.model.UserData
import com.landeren.android.bluemoon.core.reminder.BluemoonReminderNotificationScheduler
import com.landeren.android.bluemoon.core.reminder.ReminderNotificationScheduler
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Every component gets this clock, so any value taken from "now" is the same on every run.
     */
    private val clock = Clock.fixed(Instant.parse("2024-05-06T10:15:00Z"), ZoneOffset.UTC)
    private val db: BluemoonDatabase = DatabaseModule.providesBluemoonDatabase(context)
    private val preferences = BluemoonPreferencesDataSource(
        DataStoreModule.providesUserPreferencesDataStore(context, UserPreferencesSerializer()), clock
    )
    private val bleedings = OfflineBleedingRepository(
        db.bleedingDao(),
        OfflineUserDataRepository(preferences),
        BluemoonReminderNotificationScheduler(ReminderNotificationScheduler(context), clock),
        clock,
    )
    private val sex = OfflineSexRepository(db.sexDao(), clock)

    @After
    fun close() = db.close()

    /**
     * Counts rows with a raw query. The table name is pasted into the SQL, so it must be an exact
     * table name such as "Bleeding". moveToFirst is needed before getInt because COUNT(*) returns
     * one row, and use closes the cursor.
     */
    private fun count(table: String) =
        db.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun bleedingStoredTwiceOnOneDateKeepsOneRow() = runBlocking {
        val day = LocalDate.of(2024, 3, 5)
        // Two updates on one date: the second must replace the first rather than add a row.
        withContext(Dispatchers.IO) {
            bleedings.updateBleeding(BleedingStrength.LIGHT, day)
            bleedings.updateBleeding(BleedingStrength.HEAVY, day)
        }
        assertEquals(BleedingStrength.HEAVY, bleedings.getBleedingEntryOfDay(day).first()!!.strength)
        // addBleeding on a date that already has an entry leaves HEAVY in place, unlike
        // updateBleeding.
        withContext(Dispatchers.IO) { bleedings.addBleeding(BleedingStrength.SPOTTING, day) }
        assertEquals(BleedingStrength.HEAVY, bleedings.getBleedingEntryOfDay(day).first()!!.strength)
        // One row shows that neither call added a second row for 2024-03-05.
        assertEquals(1, withContext(Dispatchers.IO) { count("Bleeding") })
    }

    @Test
    fun deletingSexRemovesItsContraceptiveUses() = runBlocking {
        val day = LocalDate.of(2024, 3, 5)
        withContext(Dispatchers.IO) {
            sex.addSex(SexType.PARTNER, listOf(ContraceptiveEnum.CONDOM, ContraceptiveEnum.PILL), day)
        }
        // single() fails unless exactly one entry exists that day, and both contraceptives must
        // come back with it.
        val entry = sex.getSexWithContraceptivesOfDate(day).first().single()
        assertEquals(
            setOf(ContraceptiveEnum.CONDOM, ContraceptiveEnum.PILL),
            entry.contraceptives.map { it.contraceptive }.toSet()
        )
        // Deleting the entry by its stored id must also remove both of its contraceptive use rows.
        withContext(Dispatchers.IO) { sex.deleteSexById(entry.sex.id!!) }
        assertEquals(0, withContext(Dispatchers.IO) { count("ContraceptiveUse") })
    }

    @Test
    fun monthQueriesReturnOnlyThatMonth() = runBlocking {
        // The dates sit on both edges of February 2024 and include its leap day, so a month bound
        // that took in January 31 or March 1 would fail.
        val dates = listOf("2024-01-31", "2024-02-01", "2024-02-29", "2024-03-01").map(LocalDate::parse)
        withContext(Dispatchers.IO) {
            bleedings.addBleedings(dates)
            dates.forEach { sex.addSex(SexType.SOLO, emptyList(), it) }
        }
        val february = listOf(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29))
        // List equality also checks order: the 1st must come before the 29th, in both queries.
        assertEquals(february, bleedings.getAllBleedingsOfMonth(YearMonth.of(2024, 2)).first())
        assertEquals(february, sex.getAllSexuallyActiveDaysOfMonth(YearMonth.of(2024, 2)).first())
    }

    @Test
    fun userPreferencesReadBackAndDefaultWhenNothingStored() = runBlocking {
        // With nothing stored, the defaults follow the fixed clock: 24 pills from 2024-05-06, all
        // reminders off, and a reminder time of 10:15.
        assertEquals(
            UserData(false, PillRecipe(24, LocalDate.of(2024, 5, 6)), ReminderSettings(false, false, false, LocalTime.of(10, 15))),
            preferences.userData.first()
        )
        val stored = UserData(true, PillRecipe(21, LocalDate.of(2024, 1, 2)), ReminderSettings(true, false, true, LocalTime.of(8, 30)))
        // Each setter writes one part, and reading back must rebuild exactly the combined value,
        // most of whose fields differ from the defaults.
        preferences.setTrackBirthControl(stored.trackBirthControl)
        preferences.setPillRecipe(stored.pillRecipe)
        preferences.setReminderSettings(stored.reminderSettings)
        assertEquals(stored, preferences.userData.first())
    }
}
