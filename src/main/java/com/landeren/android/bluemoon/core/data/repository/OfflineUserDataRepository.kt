/*
 * Exposes user settings by delegating to BluemoonPreferencesDataSource. The userData flow is taken
 * straight from that source, and each suspend setter forwards one value (the birth-control
 * tracking flag, the pill recipe or the reminder settings) to the matching data-source method.
 * Nothing is held here beyond the data-source reference and that flow.
 */
package com.landeren.android.bluemoon.core.data.repository

import com.landeren.android.bluemoon.core.datastore.BluemoonPreferencesDataSource
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.core.model.UserData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class OfflineUserDataRepository @Inject constructor(
    private val bluemoonPreferencesDataSource: BluemoonPreferencesDataSource,
) : UserDataRepository {
    /**
     * This flow is read once at construction, and every userData read returns that same
     * instance.
     */
    override val userData: Flow<UserData> = bluemoonPreferencesDataSource.userData

    /**
     * Each setter suspends for the duration of the data-source call, so it must be called from a
     * coroutine.
     */
    override suspend fun setTrackBirthControl(trackBirthControl: Boolean) {
        bluemoonPreferencesDataSource.setTrackBirthControl(trackBirthControl)
    }

    override suspend fun setPillRecipe(pillRecipe: PillRecipe) {
        bluemoonPreferencesDataSource.setPillRecipe(pillRecipe)
    }

    override suspend fun setReminderSettings(reminderSettings: ReminderSettings) {
        bluemoonPreferencesDataSource.setReminderSettings(reminderSettings)
    }
}
