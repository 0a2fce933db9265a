/*
 * Runs the app under Robolectric and checks the alarms it schedules for reminders. These alarms
 * are set off by the settings switch, a fired daily alarm, a boot broadcast, a direct pill
 * broadcast, and periods already stored in the database. Preferences and database rows are written
 * to disk before the app first reads them. The app is then started by launching MainActivity or by
 * sending a broadcast. That work finishes asynchronously, so each test polls with waitFor, which
 * idles the main looper, and then compares trigger times built from the real current date in the
 * system zone.
 */
package com.landeren.android.bluemoon.core.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.dataStoreFile
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landeren.android.bluemoon.MainActivity
import com.landeren.android.bluemoon.core.database.DatabaseModule
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.datastore.PillRecipeProto
import com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto
import com.landeren.android.bluemoon.core.datastore.UserPreferences
import com.landeren.android.bluemoon.core.notifications.NotificationType
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class RemindersTest {
    /**
     * Empty rule: it only gives access to compose nodes, and each test decides whether to launch
     * the activity.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Real current date, not a fixed clock; every expected trigger time is built from it.
     */
    private val today = LocalDate.now()

    /**
     * Local date-time to epoch milliseconds in the system zone, the unit of the shadow alarms'
     * trigger time. Second precision is enough because every expected time falls on the minute.
     */
    private fun millis(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000

    /**
     * Picks the alarm whose pending intent carries this notification type under
     * "EXTRA_NOTIFICATION", or null if there is none. If several alarms match, the first one wins.
     */
    private fun alarmOf(type: NotificationType): ShadowAlarmManager.ScheduledAlarm? =
        alarms.scheduledAlarms.firstOrNull {
            shadowOf(it.operation).savedIntent.getSerializableExtra("EXTRA_NOTIFICATION", NotificationType::class.java) == type
        }

    /**
     * Polls until the condition holds or time runs out, idling the main looper each round so
     * posted work can run. It returns silently on timeout, leaving the failure to the assertion
     * that follows.
     */
    private fun waitFor(millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Writes the preferences file before the app first reads it. */
    private fun storePreferences(preferences: UserPreferences) {
        // The parent directory may not exist yet, so it is created first. The tests rely on this
        // being the file the app's data store reads.
        app.dataStoreFile("user_preferences.pb").apply { parentFile!!.mkdirs() }
            .outputStream().use { preferences.writeTo(it) }
    }

    /** Tracks birth control with the given pack, and a pill reminder time of 08:30. */
    private fun storePillPreferences(numberOfPills: Int, firstIntake: LocalDate, remindForTakingPill: Boolean) = storePreferences(
        UserPreferences.newBuilder()
            .setTrackBirthControl(true)
            .setPillRecipe(PillRecipeProto.newBuilder().setNumberOfPills(numberOfPills).setPillFirstIntake(firstIntake.toString()))
            .setReminderSettings(ReminderSettingsProto.newBuilder().setRemindForTakingPill(remindForTakingPill).setPillReminderTime("08:30"))
            .build()
    )

    /**
     * Launches the app, opens Settings and flips the daily symptom switch, then waits for the
     * daily alarm and returns it. The !! fails the test if no alarm appeared within ten seconds.
     */
    private fun turnOnDailyReminderInSettings(): ShadowAlarmManager.ScheduledAlarm {
        ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("Settings").performClick()
        // The switch sits in one row with its label; rows add no semantics node, so match by height.
        val label = rule.onNodeWithText("Remind me daily to track symptoms").fetchSemanticsNode().boundsInRoot
        rule.onNode(isToggleable() and SemanticsMatcher("beside the label") { it.boundsInRoot.center.y in label.top..label.bottom })
            .performClick()
        waitFor { alarmOf(NotificationType.DAILY_REMINDER) != null }
        return alarmOf(NotificationType.DAILY_REMINDER)!!
    }

    @Test
    fun dailyReminderOnInSettingsSchedulesAlarmAt18() {
        val alarm = turnOnDailyReminderInSettings()
        // The daily reminder is set for 18:00 today.
        assertEquals(millis(today.atTime(18, 0)), alarm.triggerAtMs)
    }

    @Test
    fun firedDailyAlarmPostsNotificationAndSchedulesNextDay() {
        // Granted so that posting the notification is permitted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Firing sends the alarm's pending intent, which must both post a notification and
        // schedule the next day's alarm.
        alarms.fireAlarm(turnOnDailyReminderInSettings())
        val tomorrow = millis(today.plusDays(1).atTime(18, 0))
        // Waits for both effects together, since they may land at different times.
        waitFor { notifications.allNotifications.isNotEmpty() && alarmOf(NotificationType.DAILY_REMINDER)?.triggerAtMs == tomorrow }
        // single() also checks that exactly one notification was posted.
        assertEquals("Log your symptoms", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        assertEquals(tomorrow, alarmOf(NotificationType.DAILY_REMINDER)?.triggerAtMs)
    }

    @Test
    fun bootCompletedWithPillReminderOnSchedulesPillAlarm() {
        storePillPreferences(24, today, remindForTakingPill = true)
        // Setting the package keeps the boot broadcast to this app's receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        waitFor { alarmOf(NotificationType.PILL_REMINDER) != null }
        // A 24-pill pack starting today makes today an intake day, so the alarm is at 08:30 today.
        assertEquals(millis(today.atTime(LocalTime.of(8, 30))), alarmOf(NotificationType.PILL_REMINDER)?.triggerAtMs)
    }

    @Test
    fun bootInTheSecondPacksBreakSchedulesPillAlarmForTheThirdPack() {
        // First intake 49 days ago: 49 = 28 + 21, so today is index 21 of the second 28-day pack,
        // its first break day. The third pack starts at index 56, seven days from now.
        storePillPreferences(21, today.minusDays(49), remindForTakingPill = true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        waitFor { alarmOf(NotificationType.PILL_REMINDER) != null }
        assertEquals(millis(today.plusDays(7).atTime(8, 30)), alarmOf(NotificationType.PILL_REMINDER)?.triggerAtMs)
    }

    @Test
    fun firedPillAlarmWithPillReminderOffSchedulesNoNextOne() {
        storePillPreferences(24, today, remindForTakingPill = false)
        // Delivers the pill alarm straight to the receiver as if it had fired, with no alarm
        // scheduled beforehand.
        app.sendBroadcast(
            Intent(app, ReminderNotificationReceiver::class.java).putExtra("EXTRA_NOTIFICATION", NotificationType.PILL_REMINDER)
        )
        // Short wait: success means the condition never becomes true, so the full two seconds
        // always pass.
        waitFor(2_000) { alarmOf(NotificationType.PILL_REMINDER) != null }
        assertNull(alarmOf(NotificationType.PILL_REMINDER))
    }

    @Test
    fun twoPastPeriodsSetUpcomingPeriodAlarmTwoDaysBeforePredictedStart() {
        storePreferences(
            UserPreferences.newBuilder()
                .setReminderSettings(ReminderSettingsProto.newBuilder().setRemindForUpcomingPeriod(true))
                .build()
        )
        // Rows go in through the app's own database builder on another thread. The connection is
        // closed before the app opens the database itself.
        val db = DatabaseModule.providesBluemoonDatabase(app)
        // Periods starting 40 and 12 days ago: a 28-day cycle, so the next one starts in 16 days.
        val days = (36L..40L).map { today.minusDays(it) } + (8L..12L).map { today.minusDays(it) }
        thread {
            db.bleedingDao().insertBleedings(*days.map { Bleeding(date = it.toString(), loggedAt = "") }.toTypedArray())
        }.join()
        db.close()
        // Launching the activity is the only trigger here; no broadcast is sent.
        ActivityScenario.launch(MainActivity::class.java)
        waitFor { alarmOf(NotificationType.UPCOMING_PERIOD_REMINDER) != null }
        // The predicted start is 16 days away; two days earlier gives 14 days from today, at
        // 09:00.
        assertEquals(
            millis(today.plusDays(14).atTime(9, 0)),
            alarmOf(NotificationType.UPCOMING_PERIOD_REMINDER)?.triggerAtMs
        )
    }
}
