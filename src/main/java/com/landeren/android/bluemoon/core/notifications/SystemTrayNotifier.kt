/*
 * Posts reminder notifications to the system tray. postNotification first checks the notification
 * permission. It then builds the notification through createReminderNotification, which makes sure
 * the reminders channel exists. Finally it attaches text from the NotificationType and a tap
 * intent that opens the main activity.
 */
package com.landeren.android.bluemoon.core.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.landeren.android.bluemoon.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

private const val REMINDERS_NOTIFICATION_CHANNEL_ID = "REMINDERS"
private const val REMINDERS_NOTIFICATION_GROUP = "REMINDERS_PERIOD"
/**
 * The class is named by a string, so renaming or moving that activity needs this value changed
 * too.
 */
private const val TARGET_ACTIVITY_NAME = "com.landeren.android.bluemoon.MainActivity"

/**
 * An implementation of [Notifier] that displays notifications in the Android system tray.
 */
@Singleton
class SystemTrayNotifier @Inject constructor(
        @ApplicationContext private val context: Context,
) : Notifier {

    override fun postNotification(notificationType: NotificationType) {
        // Without the permission granted, the call returns silently and nothing is posted or
        // queued.
        if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                ) !=
                PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // setAutoCancel removes the notification when the user taps it, and all reminders share
        // one group key.
        val notification = context.createReminderNotification {
            setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(notificationType.getTitle(context))
                    .setContentText(notificationType.getDescription(context))
                    .setContentIntent(context.reminderPendingIntent())
                    .setGroup(REMINDERS_NOTIFICATION_GROUP)
                    .setAutoCancel(true)
        }

        // A fixed ID of 1 means each new reminder replaces any earlier one still shown, whatever
        // its type.
        NotificationManagerCompat.from(context).notify(1, notification)
    }

    /**
     * Creates a new reminder notification with the given configuration.
     */
    private fun Context.createReminderNotification(
            block: NotificationCompat.Builder.() -> Unit
    ): Notification {
        ensureNotificationChannelExists()
        return NotificationCompat.Builder(
                this,
                REMINDERS_NOTIFICATION_CHANNEL_ID
        )
                .apply {
                    // Set before block runs, so a caller's block can override this priority.
                    priority = NotificationCompat.PRIORITY_DEFAULT
                }
                .apply(block)
                .build()
    }

    private fun Context.ensureNotificationChannelExists() {
        // Runs on every post. Creating a channel whose ID already exists does not duplicate it but
        // updates its name and description.
        val channel = NotificationChannel(
                REMINDERS_NOTIFICATION_CHANNEL_ID,
                getString(R.string.core_notifications_reminder_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = getString(R.string.core_notifications_reminder_notification_channel_description)
        }

        NotificationManagerCompat.from(this).createNotificationChannel(channel)
    }

    /**
     * Returns a pending intent that opens the main activity of the app.
     */
    private fun Context.reminderPendingIntent(): PendingIntent {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            component = ComponentName(packageName, TARGET_ACTIVITY_NAME)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder, and
        // FLAG_IMMUTABLE stops the receiver altering the intent.
        return PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
