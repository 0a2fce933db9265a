/*
 * Sets and clears reminder alarms with AlarmManager, each one a broadcast to
 * ReminderNotificationReceiver that carries the NotificationType under the key the receiver reads.
 * schedule and cancel build matching PendingIntents from the receiver component and the type's
 * ordinal, so cancel finds whatever schedule left. cancelAll calls cancel for three types.
 */
package com.landeren.android.bluemoon.core.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.landeren.android.bluemoon.core.notifications.NotificationType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReminderNotificationScheduler @Inject constructor(
    @ApplicationContext private val context: Context
) : ReminderScheduler {

    /**
     * The !! makes construction throw if the system returns no AlarmManager.
     */
    private val alarmManager = context.getSystemService(AlarmManager::class.java)!!

    /**
     * The request code is the type's ordinal, so each type holds one alarm slot, the same in every
     * process;
     * FLAG_UPDATE_CURRENT overwrites an existing one's extra.
     */
    override fun schedule(reminderItem: ReminderItem) {
        val intent = Intent(context, ReminderNotificationReceiver::class.java)
        intent.putExtra("EXTRA_NOTIFICATION", reminderItem.notificationType)

        // The local date-time becomes epoch milliseconds in the device's zone at call time, with
        // sub-second parts dropped; for example, epoch second 1,700,000,000 gives
        // 1,700,000,000,000 ms.
        val triggerTime = reminderItem.alarmTime.atZone(ZoneId.systemDefault())
            .toEpochSecond() * 1000

        // From Android 12 on, if exact alarms are not allowed, this falls back to an inexact set
        // that the system may delay; otherwise the alarm is exact and may fire while the device is
        // idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                PendingIntent.getBroadcast(
                    context,
                    reminderItem.notificationType.ordinal,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        } else {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                PendingIntent.getBroadcast(
                    context,
                    reminderItem.notificationType.ordinal,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
    }

    override fun cancel(notificationType: NotificationType) {
        // No extra is needed here, because PendingIntent matching ignores extras, so the component
        // and the ordinal request code identify the alarm.
        val intent = Intent(context, ReminderNotificationReceiver::class.java)
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                notificationType.ordinal,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            ) ?: return
        )
    }

    override fun cancelAll() {
        cancel(NotificationType.PILL_REMINDER)
        cancel(NotificationType.DAILY_REMINDER)
        cancel(NotificationType.UPCOMING_PERIOD_REMINDER)
    }
}
