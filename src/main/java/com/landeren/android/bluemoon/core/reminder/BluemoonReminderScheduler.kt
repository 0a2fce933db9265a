/*
 * Contract for turning user data and bleeding dates into reminders: either the upcoming-period
 * reminder alone or all reminders at once.
 */
package com.landeren.android.bluemoon.core.reminder

import com.landeren.android.bluemoon.core.model.UserData
import java.time.LocalDate

interface BluemoonReminderScheduler {
    fun scheduleUpcomingPeriodReminder(
        userData: UserData,
        bleedings: List<LocalDate>,
    )

    fun scheduleAll(
        userData: UserData,
        bleedings: List<LocalDate>,
    )
}
