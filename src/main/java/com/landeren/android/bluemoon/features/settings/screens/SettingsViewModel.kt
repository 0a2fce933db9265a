/*
 * Backs the settings screen: it exposes the user's editable settings as a state flow, saves
 * setting changes through the user data repository, and wipes, backs up, restores or imports
 * tracked data. Work runs in viewModelScope, so it stops when the view model is cleared. Changing
 * birth control tracking or reminder settings also starts a long-lived collector that reschedules
 * reminders, and reschedulingJob lets a newer collector cancel the older one. Import outcomes
 * reach the screen as ImportResult events on importResult.
 */
package com.landeren.android.bluemoon.features.settings.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landeren.android.bluemoon.MainActivity
import com.landeren.android.bluemoon.core.data.repository.BleedingRepository
import com.landeren.android.bluemoon.core.data.repository.PillRepository
import com.landeren.android.bluemoon.core.data.repository.SexRepository
import com.landeren.android.bluemoon.core.data.repository.UserDataRepository
import com.landeren.android.bluemoon.core.database.BluemoonDatabase
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.core.onboarding.ImportData
import com.landeren.android.bluemoon.core.reminder.BluemoonReminderNotificationScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import de.raphaelebner.roomdatabasebackup.core.RoomBackup
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val bluemoonDatabase: BluemoonDatabase,
    private val bleedingRepository: BleedingRepository,
    private val sexRepository: SexRepository,
    private val pillRepository: PillRepository,
    private val userDataRepository: UserDataRepository,
    private val bluemoonReminderNotificationScheduler: BluemoonReminderNotificationScheduler,
) : ViewModel() {

    /**
     * Outcome of an import, sent once through importResult; Failure carries the text to show the
     * user.
     */
    sealed class ImportResult {
        data object Success : ImportResult()
        data class Failure(val errorMessage: String) : ImportResult()
    }

    /**
     * Holds null until the repository first emits, so the screen can tell loading apart from real
     * settings. Sharing continues for 5000 ms after the last subscriber leaves, so a brief gap
     * such as a configuration change does not restart the upstream.
     */
    val uiState: StateFlow<UserEditableSettings?> = userDataRepository.userData
        .map { userData -> UserEditableSettings(userData.trackBirthControl, userData.pillRecipe, userData.reminderSettings) }
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds),
            initialValue = null
        )

    /**
     * With no replay or buffer set, emit waits for current subscribers, and an event emitted while
     * nobody collects is dropped rather than delivered later.
     */
    private val _importResult = MutableSharedFlow<ImportResult>()
    val importResult: SharedFlow<ImportResult> = _importResult

    /**
     * Shared by setTrackBirthControl and setReminderSettings so at most one rescheduling collector
     * runs; null until one of them is first called.
     */
    private var reschedulingJob: Job? = null

    /**
     * The three deletes run in order on the IO dispatcher; settings kept by the user data
     * repository are left as they are.
     */
    fun deleteAllData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                bleedingRepository.deleteAllBleeding()
                sexRepository.deleteAllSex()
                pillRepository.deleteAllPills()
            }
        }
    }

    /**
     * Asks the user for a location through the library's dialog and names the file with the
     * current local date and time in ISO form, so successive backups get distinct names.
     */
    fun backupData(roomBackup: RoomBackup) {
        roomBackup
            .backupLocation(RoomBackup.BACKUP_FILE_LOCATION_CUSTOM_DIALOG)
            .database(bluemoonDatabase)
            .customBackupFileName("bluemoon-backup-${LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)}")
            .apply {
                // The library's message is shown whatever the outcome; success and exitCode are
                // not checked.
                onCompleteListener { success, message, exitCode ->
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }.backup()
    }

    fun restoreData(roomBackup: RoomBackup) {
        roomBackup
            .backupLocation(RoomBackup.BACKUP_FILE_LOCATION_CUSTOM_DIALOG)
            .database(bluemoonDatabase)
            .apply {
                onCompleteListener { success, message, exitCode ->
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    // Only a successful restore restarts the app through MainActivity, so it
                    // starts again over the restored database.
                    if (success) restartApp(Intent(context, MainActivity::class.java))
                }
            }
            .restore()
    }

    fun setTrackBirthControl(shouldTrackBirthControl: Boolean) {
        viewModelScope.launch {
            userDataRepository.setTrackBirthControl(shouldTrackBirthControl)
            // Replaces the collector an earlier call left, then keeps collecting for the life of
            // the view model, so every later change to user data or bleeding dates reschedules all
            // reminders; a newer emission cancels the pending inner collection.
            reschedulingJob?.cancel()
            // Inside launch, coroutineContext.job is this coroutine's own job, so cancelling it
            // later stops both nested collections below.
            reschedulingJob = coroutineContext.job
            userDataRepository.userData.collectLatest { userData ->
                bleedingRepository.getAllBleedingDates().collectLatest { bleedingDates ->
                    bluemoonReminderNotificationScheduler.scheduleAll(userData, bleedingDates)
                }
            }
        }
    }

    /**
     * Only saves the recipe; reminders follow it only if a collector started by an earlier
     * setTrackBirthControl or setReminderSettings call is still running.
     */
    fun setPillRecipe(pillRecipe: PillRecipe) {
        viewModelScope.launch {
            userDataRepository.setPillRecipe(pillRecipe)
        }
    }

    fun setReminderSettings(reminderSettings: ReminderSettings) {
        viewModelScope.launch {
            userDataRepository.setReminderSettings(reminderSettings)
            // Replaces the collector an earlier call left, then keeps collecting for the life of
            // the view model, so every later change to user data or bleeding dates reschedules all
            // reminders.
            reschedulingJob?.cancel()
            reschedulingJob = coroutineContext.job
            userDataRepository.userData.collectLatest { userData ->
                bleedingRepository.getAllBleedingDates().collectLatest { bleedingDates ->
                    bluemoonReminderNotificationScheduler.scheduleAll(userData, bleedingDates)
                }
            }
        }
    }

    fun storeDataFromExternalApp(uri: Uri, strategy: ImportData, context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val data = try {
                    strategy.importData(uri, context)
                } catch (e: Exception) {
                    // Any exception from the strategy is logged with its stack trace and reported
                    // with one fixed message, and return@withContext skips storing.
                    Log.w(SettingsViewModel::class.simpleName, e.stackTraceToString())
                    _importResult.emit(ImportResult.Failure("Unexpected file content structure."))
                    return@withContext
                }
                Log.d("Gson object", "Extracted $data")
                bleedingRepository.importBleedings(data)
                _importResult.emit(ImportResult.Success)
            }
        }
    }

    /**
     * Lets callers report a failure found outside this view model through the same importResult
     * stream that imports use.
     */
    fun notifyImportError(message: String) {
        viewModelScope.launch {
            _importResult.emit(ImportResult.Failure(message))
        }
    }
}
