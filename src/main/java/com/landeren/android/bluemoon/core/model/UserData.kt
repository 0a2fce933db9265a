package com.landeren.android.bluemoon.core.model

/**
 * Class summarising user preferences: birth control tracking, pill recipe and reminder settings.
 */
data class UserData(
        val trackBirthControl: Boolean,
        val pillRecipe: PillRecipe,
        val reminderSettings: ReminderSettings,
)
