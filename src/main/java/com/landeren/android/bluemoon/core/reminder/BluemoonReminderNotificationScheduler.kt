/*
 * Turns reminder settings and recorded bleeding days into alarms on the injected
 * ReminderScheduler, one per NotificationType. Each schedule method first cancels the alarm of its
 * type and schedules it again only if the matching setting is on, so turning a setting off removes
 * a pending alarm; scheduleAll runs all three. rescheduleRepeatingReminder books the next
 * occurrence of a reminder after it fires, without cancelling first. Today's date always comes
 * from the injected Clock.
 */
package com.landeren.android.bluemoon.core.reminder

import com.landeren.android.bluemoon.MenstruationCycleTracker
import com.landeren.android.bluemoon.core.model.UserData
import com.landeren.android.bluemoon.core.notifications.NotificationType
import com.landeren.android.bluemoon.core.util.getDateToSchedulePillInFuture
import com.landeren.android.bluemoon.core.util.getDateToSchedulePillReminder
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BluemoonReminderNotificationScheduler
@Inject
constructor(
    private val reminderScheduler: ReminderScheduler,
    private val clock: Clock,
) : BluemoonReminderScheduler {
    override fun scheduleUpcomingPeriodReminder(
        userData: UserData,
        bleedings: List<LocalDate>,
    ) {
        // Cancelling before the settings check means a disabled reminder or a missing prediction
        // leaves no stale alarm behind.
        reminderScheduler.cancel(NotificationType.UPCOMING_PERIOD_REMINDER)
        if (!userData.reminderSettings.remindForUpcomingPeriod) {
            return
        }
        // If no start date can be predicted from the given bleedings, nothing is scheduled.
        val upcomingPeriodStartDate =
            MenstruationCycleTracker(bleedings)
                .predictStartDateOfUpcomingPeriod()
                ?: return

        // Fires at 09:00 two days before the predicted start: a start on day 10 of a month gives
        // an alarm on day 8.
        reminderScheduler.schedule(
            ReminderItem(
                alarmTime =
                    LocalDateTime.of(
                        upcomingPeriodStartDate.minusDays(2),
                        LocalTime.of(9, 0),
                    ),
                notificationType = NotificationType.UPCOMING_PERIOD_REMINDER,
            ),
        )
    }

    private fun schedulePillReminder(userData: UserData) {
        reminderScheduler.cancel(NotificationType.PILL_REMINDER)
        // Both birth-control tracking and the pill reminder setting must be on.
        if (!userData.trackBirthControl || !userData.reminderSettings.remindForTakingPill) {
            return
        }
        // The helper returns the full date and time of the alarm, derived from the pill recipe,
        // today and the chosen reminder time.
        val dateToSchedulePillReminder =
            getDateToSchedulePillReminder(
                pillRecipe = userData.pillRecipe,
                currentDate = LocalDate.now(clock),
                scheduledTime = userData.reminderSettings.pillReminderTime,
            )
        reminderScheduler.schedule(
            ReminderItem(
                alarmTime = dateToSchedulePillReminder,
                notificationType = NotificationType.PILL_REMINDER,
            ),
        )
    }

    private fun scheduleDailyReminder(userData: UserData) {
        reminderScheduler.cancel(NotificationType.DAILY_REMINDER)
        if (!userData.reminderSettings.remindForTrackingSymptomsDaily) {
            return
        }
        // The alarm is set for 18:00 today whatever the current time is; how a time already past
        // is handled is up to ReminderScheduler.
        reminderScheduler.schedule(
            ReminderItem(
                alarmTime =
                    LocalDateTime.of(
                        LocalDate.now(clock),
                        LocalTime.of(18, 0),
                    ),
                notificationType = NotificationType.DAILY_REMINDER,
            ),
        )
    }

    // Every type is cancelled and booked again, so calling this repeatedly does not stack alarms.
    override fun scheduleAll(
        userData: UserData,
        bleedings: List<LocalDate>,
    ) {
        scheduleUpcomingPeriodReminder(userData, bleedings)
        scheduleDailyReminder(userData)
        schedulePillReminder(userData)
    }

    // Meant for a reminder that has just fired. The upcoming-period reminder is not repeated here;
    // it is booked again only through scheduleUpcomingPeriodReminder.
    fun rescheduleRepeatingReminder(
        notificationType: NotificationType,
        userData: UserData,
    ) {
        when (notificationType) {
            NotificationType.UPCOMING_PERIOD_REMINDER -> {} // nothing to reschedule
            NotificationType.DAILY_REMINDER -> rescheduleDailyReminder(userData)
            NotificationType.PILL_REMINDER -> reschedulePillReminder(userData)
        }
    }

    // Unlike schedulePillReminder, this does not cancel first, and it takes the next date from
    // getDateToSchedulePillInFuture.
    private fun reschedulePillReminder(userData: UserData) {
        if (!userData.trackBirthControl || !userData.reminderSettings.remindForTakingPill) {
            return
        }
        val dateToSchedulePillInFuture =
            getDateToSchedulePillInFuture(
                pillRecipe = userData.pillRecipe,
                currentDate = LocalDate.now(clock),
                scheduledTime = userData.reminderSettings.pillReminderTime,
            )
        reminderScheduler.schedule(
            ReminderItem(
                alarmTime = dateToSchedulePillInFuture,
                notificationType = NotificationType.PILL_REMINDER,
            ),
        )
    }

    // Books tomorrow at 18:00, the day after the reminder that just fired, as long as daily
    // symptom reminders are still on.
    private fun rescheduleDailyReminder(userData: UserData) {
        if (!userData.reminderSettings.remindForTrackingSymptomsDaily) {
            return
        }
        reminderScheduler.schedule(
            ReminderItem(
                alarmTime =
                    LocalDateTime.of(
                        LocalDate.now(clock).plusDays(1),
                        LocalTime.of(18, 0),
                    ),
                notificationType = NotificationType.DAILY_REMINDER,
            ),
        )
    }
}
