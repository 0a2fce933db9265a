/*
 * Contract for user settings: a single Flow of UserData to observe, plus suspend setters for the
 * birth-control tracking flag, the pill recipe and the reminder settings.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.core.model.UserData
import kotlinx.coroutines.flow.Flow

interface UserDataRepository {
    val userData: Flow<UserData>
    suspend fun setTrackBirthControl(trackBirthControl: Boolean)
    suspend fun setPillRecipe(pillRecipe: PillRecipe)
    suspend fun setReminderSettings(reminderSettings: ReminderSettings)
}
