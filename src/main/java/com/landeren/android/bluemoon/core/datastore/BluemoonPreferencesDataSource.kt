/*
 * Maps a proto-backed DataStore of user preferences to the UserData model and writes changes back
 * to it. Reads go through the userData flow, which builds a new UserData on every DataStore
 * emission and fills absent fields from the injected clock. Each setter runs one updateData
 * transaction that copies the stored message and replaces one part of it, and DataStore runs these
 * read-modify-write steps one at a time. IO failures while writing are logged, not rethrown.
 */
package com.landeren.android.bluemoon.core.datastore

import android.util.Log
import androidx.datastore.core.DataStore
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.core.model.UserData
import java.io.IOException
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BluemoonPreferencesDataSource @Inject constructor (
    private val userPreferences: DataStore<UserPreferences>,
    private val clock: Clock
) {
    /**
     * The mapping runs again on each emission, so the clock-based defaults below are recomputed
     * each time and are not stored until a setter writes them.
     */
    val userData: Flow<UserData> = userPreferences.data.map {
        val trackBirthControl = it.trackBirthControl
        val recipe = if (it.hasPillRecipe()) {
            val numberOfPills = it.pillRecipe.numberOfPills
            // Reads the ISO text that setPillRecipe writes with the same formatter, so the two
            // must stay in step.
            val firstIntake = LocalDate.parse(it.pillRecipe.pillFirstIntake, DateTimeFormatter.ISO_LOCAL_DATE)
            PillRecipe(numberOfPills, firstIntake)
        } else {
            // No stored recipe: default to 24 pills starting today
            PillRecipe(24, LocalDate.now(clock))
        }
        // There is no presence check here: an unset proto message field returns its default
        // instance, so all three flags read as false.
        val remindForUpcomingPeriod = it.reminderSettings.remindForUpcomingPeriod
        val remindForTrackingSymptomsDaily = it.reminderSettings.remindForTrackingSymptomsDaily
        val remindForTakingPill = it.reminderSettings.remindForTakingPill
        val pillReminderTime =
            if (it.reminderSettings.hasPillReminderTime()) {
                // Parses the LocalTime.toString text written by setReminderSettings; for example,
                // 08:30 is stored as "08:30" and parsed back to 08:30.
                LocalTime.parse(it.reminderSettings.pillReminderTime)
            } else {
                // With no stored time, the reminder time is the current clock time, which can
                // differ from one emission to the next.
                LocalTime.now(clock)
            }
        val reminderSettings = ReminderSettings(
            remindForUpcomingPeriod,
            remindForTrackingSymptomsDaily,
            remindForTakingPill,
            pillReminderTime
        )
        UserData(trackBirthControl, recipe, reminderSettings)
    }

    suspend fun setPillRecipe(pillRecipe: PillRecipe) {
        try {
            userPreferences.updateData { preferences ->
                preferences.copy {
                    // Building from the default instance replaces the whole stored recipe rather
                    // than merging into it.
                    this.pillRecipe = PillRecipeProto.getDefaultInstance().copy {
                        pillFirstIntake = pillRecipe.firstIntake.format(DateTimeFormatter.ISO_LOCAL_DATE)
                        numberOfPills = pillRecipe.numberOfPills
                    }
                }
            }
        } catch (ioException: IOException) {
            // The exception is only logged, so a caller cannot tell a failed write from a
            // successful one.
            Log.e(
                "BluemoonPreferences", "Failed to update user preferences", ioException
            )
        }
    }

    suspend fun setTrackBirthControl(trackBirthControl: Boolean) {
        try {
            userPreferences.updateData { preferences ->
                preferences.copy {
                    this.trackBirthControl = trackBirthControl
                }
            }
        } catch (ioException: IOException) {
            Log.e(
                "BluemoonPreferences", "Failed to update user preferences", ioException
            )
        }
    }

    suspend fun setReminderSettings(reminderSettings: ReminderSettings) {
        try {
            userPreferences.updateData { preferences ->
                preferences.copy {
                    // As with the recipe, all four reminder fields are overwritten together, so
                    // callers must pass complete settings.
                    this.reminderSettings = ReminderSettingsProto.getDefaultInstance().copy {
                        remindForTakingPill = reminderSettings.remindForTakingPill
                        remindForTrackingSymptomsDaily = reminderSettings.remindForTrackingSymptomsDaily
                        remindForUpcomingPeriod = reminderSettings.remindForUpcomingPeriod
                        pillReminderTime = reminderSettings.pillReminderTime.toString()
                    }
                }
            }
        } catch (ioException: IOException) {
            Log.e(
                "BluemoonPreferences", "Failed to update user preferences", ioException
            )
        }
    }
}
