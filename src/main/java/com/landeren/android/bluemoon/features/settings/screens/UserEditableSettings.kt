/*
 * Groups the settings a user can change: birth-control tracking (off by default), plus a pill
 * recipe and reminder settings, which callers must always supply.
 */
package com.landeren.android.bluemoon.features.settings.screens

import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings

data class UserEditableSettings(
    val shouldTrackBirthControl: Boolean = false,
    val pillRecipe: PillRecipe,
    val reminderSettings: ReminderSettings
)
