/*
 * Contract for setting reminder alarms and clearing them by NotificationType.
 */
package com.landeren.android.bluemoon.core.reminder

import com.landeren.android.bluemoon.core.notifications.NotificationType

interface ReminderScheduler {
    fun schedule(reminderItem: ReminderItem)
    fun cancel(notificationType: NotificationType)
    fun cancelAll()
}
