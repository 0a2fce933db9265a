/*
 * Holds the on/off switches for three reminder kinds and the time of the pill reminder.
 */
package com.landeren.android.bluemoon.core.model

import java.time.LocalTime

data class ReminderSettings(
        val remindForUpcomingPeriod: Boolean,
        val remindForTrackingSymptomsDaily: Boolean,
        val remindForTakingPill: Boolean,
        val pillReminderTime: LocalTime
)
