/*
 * Settings tab, built from SettingsViewModel state. It shows pill and reminder settings, import,
 * backup, restore and delete rows, and version and licence lines, all in one scrolling white card
 * with a snackbar host laid over its bottom. Every edit goes straight to a view-model setter; the
 * screen itself holds only the delete dialog's visibility and the snackbar host. Import results
 * arrive on a separate flow that is collected for as long as the screen stays composed. Deleting
 * data goes through a confirmation dialog first.
 */
package com.landeren.android.bluemoon.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.landeren.android.bluemoon.BuildConfig
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.gray600
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.white
import com.landeren.android.bluemoon.features.settings.components.ImportSection
import com.landeren.android.bluemoon.features.settings.components.PillSection
import com.landeren.android.bluemoon.features.settings.components.RemindersParagraph
import de.raphaelebner.roomdatabasebackup.core.RoomBackup

/**
 * backup is used only by the backup and restore rows. viewModel defaults to the Hilt instance for
 * the nearest ViewModelStoreOwner.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    backup: RoomBackup,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Null until the view model emits the stored settings; the settings block below waits for a
    // non-null value.
    val uiState by viewModel.uiState.collectAsState()
    // Remembered so that queued snackbars survive recomposition. The same instance goes to the
    // import collector and to the host at the bottom.
    val snackbarHostState = remember { SnackbarHostState() }
    // Held by remember, not rememberSaveable, so an open delete dialog is not restored after a
    // configuration change.
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Import results are only seen while this screen collects them.
    LaunchedEffect(viewModel) {
        // Keyed on the view model, so collection starts once. It is cancelled only when the screen
        // leaves composition or a different view model is passed in.
        viewModel.importResult.collect(ImportResultCollector(context, snackbarHostState))
    }

    // The Box lets the snackbar host sit over the card rather than inside its scrolling column.
    Box(modifier = modifier.fillMaxSize()) {
        Card(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
            backgroundColor = white,
            elevation = 0.dp,
        ) {
            // The column scrolls as a whole, so rows below the fold have to be scrolled into view
            // first, as the tests do with performScrollTo.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The settings parts wait for the first user data, so the pickers start from the
                // stored values.
                uiState?.let { settings ->
                    PillSection(
                        shouldTrackBirthControl = settings.shouldTrackBirthControl,
                        onShouldTrackBirthControlChanged = { viewModel.setTrackBirthControl(it) },
                        recipe = settings.pillRecipe,
                        onRecipeChange = { viewModel.setPillRecipe(it) },
                    )
                    // Receives shouldTrackBirthControl as its enabled flag, so the reminders
                    // follow the birth-control switch above them.
                    RemindersParagraph(
                        enabled = settings.shouldTrackBirthControl,
                        reminderSettings = settings.reminderSettings,
                        onReminderSettingsChanged = { viewModel.setReminderSettings(it) },
                    )
                }

                // Placed outside the null check, so the import controls appear even before the
                // settings have loaded.
                ImportSection(viewModel)

                Text(
                    text = stringResource(R.string.data_storage),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    color = gray900,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500,
                )
                // Backup and restore hand the RoomBackup to the view model; the screen does no
                // file work itself.
                DataStorageRow(
                    description = stringResource(R.string.backup_all_your_data_to_a_file),
                    onClick = { viewModel.backupData(backup) },
                    label = ComposableSingletons.backupDataLabel,
                )
                DataStorageRow(
                    description = stringResource(R.string.restore_data_from_a_backup_file),
                    onClick = { viewModel.restoreData(backup) },
                    label = ComposableSingletons.restoreDataLabel,
                )
                // Only opens the confirmation dialog. Nothing is deleted until its confirm button
                // is pressed.
                DataStorageRow(
                    description = stringResource(R.string.delete_all_recorded_data_on_your_device),
                    onClick = { showDeleteDialog = true },
                    label = ComposableSingletons.deleteDataLabel,
                )

                Text(
                    text = "${stringResource(R.string.version)} ${BuildConfig.VERSION_NAME}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                    color = gray600,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(R.string.created_by_nils_grob_licensed_under_the_gnu_agplv3),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 2.dp, end = 20.dp, bottom = 16.dp),
                    color = gray600,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Drawn after the card, so it lies on top and stays at the bottom centre however far the
        // column is scrolled.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }

    // Composed outside the Box as its own dialog window; clearing the flag is what closes it.
    if (showDeleteDialog) {
        // Confirm clears the flag before calling deleteAllData, so the dialog closes at once.
        // Dismissing and Cancel only clear the flag.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        viewModel.deleteAllData()
                    },
                    content = ComposableSingletons.deleteLabel,
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }, content = ComposableSingletons.cancelLabel)
            },
            title = ComposableSingletons.deleteAllDataLabel,
            text = ComposableSingletons.deleteAllConfirmText,
        )
    }
}

/**
 * A description on the left and its action button on the right, laid out like the import row.
 */
@Composable
private fun DataStorageRow(
    description: String,
    onClick: () -> Unit,
    label: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the description all the width the button doesn't need, so long text
        // wraps instead of pushing the button off the row.
        Text(
            text = description,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp, vertical = 2.dp),
            color = gray900,
            fontSize = 12.sp,
            fontWeight = FontWeight.W500,
        )
        // label becomes the button's RowScope content, so each caller supplies its own button
        // text.
        TextButton(
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 20.dp),
            content = label,
        )
    }
}
