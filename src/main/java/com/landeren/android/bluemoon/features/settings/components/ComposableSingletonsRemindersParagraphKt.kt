/*
 * Keeps a preview of the reminders paragraph with fixed sample settings.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.runtime.Composable

import com.landeren.android.bluemoon.core.model.ReminderSettings

import java.time.LocalTime

internal object ComposableSingletonsRemindersParagraphKt {
    /**
     * All three reminder flags and isPeriodReminderOn are true, and the time is 18:00. The
     * callback is empty, so changes made in the preview are not stored.
     */
    internal val remindersParagraphPreview: @Composable () -> Unit =
        {
            RemindersParagraph(
                isPeriodReminderOn = true,
                reminder = ReminderSettings(
                    pillIntakeReminder = true,
                    intervalRule = true,
                    periodStartReminder = true,
                    selectedTime = LocalTime.of(18, 0)
                ),
                reminderCallback = {})
        }
}
