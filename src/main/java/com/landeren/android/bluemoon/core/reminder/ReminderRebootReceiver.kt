/*
 * Restores reminder alarms after the device boots or the exact-alarm permission state changes. On
 * either broadcast it launches a coroutine that reads the first userData value once. Depending on
 * the reminder settings, it then schedules the daily symptom reminder and the pill reminder
 * through ReminderScheduler. Today's date and the current time both come from the injected Clock.
 */
package com.landeren.android.bluemoon.core.reminder

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.landeren.android.bluemoon.core.data.repository.UserDataRepository
import com.landeren.android.bluemoon.core.notifications.NotificationType
import com.landeren.android.bluemoon.core.util.getDateToSchedulePillReminder
import dagger.hilt.android.AndroidEntryPoint
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReminderRebootReceiver : Hilt_ReminderRebootReceiver() {

    @Inject
    lateinit var reminderScheduler: ReminderScheduler

    @Inject
    lateinit var userDataRepository: UserDataRepository

    @Inject
    lateinit var clock: Clock

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // Any other action returns without scheduling, and so does a null intent, whose action is
        // then null.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED
            && intent?.action != AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED
        ) return

        // reschedule all alarms
        CoroutineScope(Dispatchers.Default).launch {
            rescheduleAllAlarms()
        }
    }

    /**
     * Schedules the reminders once from the current userData.
     */
    private suspend fun rescheduleAllAlarms() {
        userDataRepository.userData.first().let {
            // For example, at 17:00 the alarm is today at 18:00 and at 19:30 it is tomorrow at
            // 18:00; at exactly 18:00 the comparison is false, so today's time is kept.
            if (it.reminderSettings.remindForTrackingSymptomsDaily) {
                // Today at 18:00, or tomorrow once that time has passed, since AlarmManager fires
                // past times right away.
                reminderScheduler.schedule(
                    ReminderItem(
                        alarmTime = LocalDateTime.of(LocalDate.now(clock),
                            LocalTime.of(18, 0))
                            .let { time -> if (time < LocalDateTime.now(clock)) time.plusDays(1) else time },
                        notificationType = NotificationType.DAILY_REMINDER
                    )
                )
            }
            // The pill alarm needs both the pill reminder switch and birth-control tracking on;
            // the date-time returned is scheduled as it is.
            if (it.reminderSettings.remindForTakingPill && it.trackBirthControl) {
                val dateToSchedulePillReminder = getDateToSchedulePillReminder(
                    it.pillRecipe,
                    LocalDate.now(clock),
                    it.reminderSettings.pillReminderTime
                )
                // Scheduling replaces any existing alarm of the same type, since schedule reuses
                // that type's request code with FLAG_UPDATE_CURRENT.
                reminderScheduler.schedule(
                    ReminderItem(
                        alarmTime = dateToSchedulePillReminder,
                        notificationType = NotificationType.PILL_REMINDER
                    )
                )
            }
        }
    }
}
