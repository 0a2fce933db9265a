/*
 * Pairs an alarm time with the notification type it fires; ReminderScheduler.schedule receives it.
 */
package com.landeren.android.bluemoon.core.reminder

import com.landeren.android.bluemoon.core.notifications.NotificationType
import java.time.LocalDateTime

data class ReminderItem(
    val alarmTime: LocalDateTime,
    val notificationType: NotificationType,
)
