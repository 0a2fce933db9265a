/*
 * Tells Dagger which concrete scheduler to supply for each of the two reminder scheduler
 * interfaces.
 */
package com.landeren.android.bluemoon.core.reminder.di

import com.landeren.android.bluemoon.core.reminder.BluemoonReminderNotificationScheduler
import com.landeren.android.bluemoon.core.reminder.BluemoonReminderScheduler
import com.landeren.android.bluemoon.core.reminder.ReminderNotificationScheduler
import com.landeren.android.bluemoon.core.reminder.ReminderScheduler
import dagger.Binds
import dagger.Module

@Module
abstract class ReminderModule {

    @Binds
    abstract fun bindBluemoonReminder(
        bluemoonReminderScheduler: BluemoonReminderNotificationScheduler,
    ): BluemoonReminderScheduler

    @Binds
    abstract fun bindReminder(
        reminderScheduler: ReminderNotificationScheduler,
    ): ReminderScheduler
}
