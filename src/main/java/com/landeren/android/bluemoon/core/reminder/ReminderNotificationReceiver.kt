/*
 * Handles a fired reminder alarm. It reads the NotificationType extra that
 * ReminderNotificationScheduler stored under the same key and posts it through SystemTrayNotifier.
 * Then, on a background coroutine, it takes the first userData value and passes it with the type
 * to BluemoonReminderNotificationScheduler.rescheduleRepeatingReminder. The getSerializable
 * extension picks the extras API that matches the running Android version.
 */
@file:JvmName("ReminderNotificationReceiverKt")

package com.landeren.android.bluemoon.core.reminder

import android.content.Context
import android.content.Intent
import android.os.Build
import com.landeren.android.bluemoon.core.data.repository.UserDataRepository
import com.landeren.android.bluemoon.core.notifications.NotificationType
import com.landeren.android.bluemoon.core.notifications.SystemTrayNotifier
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReminderNotificationReceiver : Hilt_ReminderNotificationReceiver() {

    @Inject
    lateinit var systemTrayNotifier: SystemTrayNotifier

    @Inject
    lateinit var userDataRepository: UserDataRepository

    @Inject
    lateinit var bluemoonReminderNotificationScheduler: BluemoonReminderNotificationScheduler

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        intent?.let {
            val notificationType =
                it.getSerializable("EXTRA_NOTIFICATION", NotificationType::class.java)
            // If the extra is absent, nothing is posted or rescheduled; a null intent is skipped
            // the same way.
            notificationType?.let { type ->
                systemTrayNotifier.postNotification(type)
                // A null context still lets the notification post but skips rescheduling.
                context?.let {
                    CoroutineScope(Dispatchers.Default).launch {
                        // Reschedules once from the current userData.
                        userDataRepository.userData.first().let { userData ->
                            bluemoonReminderNotificationScheduler.rescheduleRepeatingReminder(
                                type, userData
                            )
                        }
                    }
                }
            }
        }
    }
}

@Suppress("DEPRECATION")
fun <T: Serializable> Intent.getSerializable(key: String, mClass: Class<T>): T? {
    // API 33 added the typed getSerializableExtra; older versions use the untyped call with a
    // cast, and both return null when the key is missing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, mClass)
    } else getSerializableExtra(key) as? T
}
