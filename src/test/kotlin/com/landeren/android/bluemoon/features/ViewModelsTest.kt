/*
 * Exercises the dashboard and settings view models on real repositories over the app's database
 * and data store, driven by a clock the test can move. The reminder scheduler wraps a fake that
 * sets no alarms and only counts cancels of the upcoming period reminder, one per rescheduling
 * pass. View model work lands on the main looper. Tests therefore poll with waitFor, and they use
 * settle to let queued work finish before counting.
 */
package com.landeren.android.bluemoon.features

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landeren.android.bluemoon.core.data.repository.BleedingRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineBleedingRepository
import com.landeren.android.bluemoon.core.data.repository.OfflinePillRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineSexRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineUserDataRepository
import com.landeren.android.bluemoon.core.database.BluemoonDatabase
import com.landeren.android.bluemoon.core.database.DatabaseModule
import com.landeren.android.bluemoon.core.datastore.BluemoonPreferencesDataSource
import com.landeren.android.bluemoon.core.datastore.UserPreferencesSerializer
import com.landeren.android.bluemoon.core.datastore.di.DataStoreModule
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.core.notifications.NotificationType
import com.landeren.android.bluemoon.core.reminder.BluemoonReminderNotificationScheduler
import com.landeren.android.bluemoon.core.reminder.ReminderItem
import com.landeren.android.bluemoon.core.reminder.ReminderScheduler
import com.landeren.android.bluemoon.features.dashboard.screens.DashboardViewModel
import com.landeren.android.bluemoon.features.settings.screens.SettingsViewModel
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** View models built on the app's repositories by hand, with a clock the test moves. */
@RunWith(AndroidJUnit4::class)
class ViewModelsTest {
    /**
     * The instant is a public var, so a test can jump time. withZone returns this same clock,
     * which keeps every caller on the system zone and the shared instant.
     */
    private class MovableClock(var instant: Instant) : Clock() {
        override fun getZone(): ZoneId = ZoneId.systemDefault()
        override fun withZone(zone: ZoneId?) = this
        override fun instant() = instant
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val today = LocalDate.now()
    /**
     * Starts one minute before midnight, so a two-minute jump lands in tomorrow.
     */
    private val clock = MovableClock(today.atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant())
    private val db: BluemoonDatabase = DatabaseModule.providesBluemoonDatabase(context)
    private val userData = OfflineUserDataRepository(
        BluemoonPreferencesDataSource(DataStoreModule.providesUserPreferencesDataStore(context, UserPreferencesSerializer()), clock)
    )
    private val scheduleAllRuns = AtomicInteger()
    /**
     * schedule and cancelAll do nothing, so no real alarms are set.
     */
    private val scheduler = BluemoonReminderNotificationScheduler(object : ReminderScheduler {
        override fun schedule(reminderItem: ReminderItem) {}
        // scheduleAll cancels the upcoming period reminder exactly once.
        override fun cancel(notificationType: NotificationType) {
            if (notificationType == NotificationType.UPCOMING_PERIOD_REMINDER) scheduleAllRuns.incrementAndGet()
        }
        override fun cancelAll() {}
    }, clock)
    private val bleedings = OfflineBleedingRepository(db.bleedingDao(), userData, scheduler, clock)
    private val pills = OfflinePillRepository(db.pillDao(), clock)

    @After
    fun close() = db.close()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * About 300 ms of sleeping and idling after a condition is met, giving any extra queued runs a
     * chance to happen before the count is read.
     */
    private fun settle() = repeat(10) { Thread.sleep(30); ShadowLooper.idleMainLooper() }

    @Test
    fun dashboardLooksUpTheNewDaysPillAfterMidnight() {
        val model = DashboardViewModel(bleedings, pills, userData, clock)
        // Collects uiState for the whole test so the model's state flow is observed, and is
        // cancelled at the end.
        val subscriber = CoroutineScope(Dispatchers.Main).launch { model.uiState.collect {} }
        // The pill is taken for today off the main thread; the dashboard must pick it up through
        // its flows.
        runBlocking(Dispatchers.IO) { pills.takePill(today) }
        waitFor { model.uiState.value.pillState?.pillTaken == true }
        assertEquals(true, model.uiState.value.pillState?.pillTaken)

        // 23:59 plus 120 s is 00:01 tomorrow. idleFor then advances the main looper by the same
        // two minutes, so delayed work posted there runs.
        clock.instant = clock.instant.plusSeconds(120)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        waitFor { model.uiState.value.currentDate == today.plusDays(1) }
        assertEquals(today.plusDays(1), model.uiState.value.currentDate)
        // No pill is stored for tomorrow, so the new day's pill shows as not taken.
        assertEquals(false, model.uiState.value.pillState?.pillTaken)
        subscriber.cancel()
    }

    @Test
    fun repeatedSettingChangesLeaveOneReschedulingCollector() {
        // Fixed bleeding dates, so only user data changes set off a reschedule.
        val noBleedings = object : BleedingRepository by bleedings {
            override fun getAllBleedingDates() = flowOf(emptyList<LocalDate>())
        }
        val model = SettingsViewModel(db, noBleedings, OfflineSexRepository(db.sexDao(), clock), pills, userData, scheduler)
        val settings = ReminderSettings(false, false, false, LocalTime.of(8, 0))
        // Each call replaces the whole reminder settings, so the next call turns the upcoming
        // period flag back off.
        model.setReminderSettings(settings.copy(remindForUpcomingPeriod = true))
        model.setReminderSettings(settings.copy(remindForTrackingSymptomsDaily = true))
        model.setTrackBirthControl(true)
        // Waits for the last change to reach the stored preferences, then settles so the
        // reschedules these changes set off finish before the counter is reset.
        waitFor { runBlocking { userData.userData.first() }.trackBirthControl }
        settle()

        // From here on, only reschedules after the reset are counted.
        scheduleAllRuns.set(0)
        // One more user data change. If each earlier setting change had left its own collector,
        // each would run a pass, and the count would exceed one.
        runBlocking { userData.setPillRecipe(PillRecipe(21, today)) }
        waitFor { scheduleAllRuns.get() > 0 }
        settle()
        assertEquals(1, scheduleAllRuns.get())
    }
}
