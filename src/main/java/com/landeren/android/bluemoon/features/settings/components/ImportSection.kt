/*
 * Shows a settings section that lets the user import data from another app through the system file
 * picker. Tapping "More info" opens ImportDialog. Choosing a source there stores an importer in
 * remembered state, closes the dialog and launches the content picker with a MIME filter. The
 * picker callback reads that stored importer, so it must be set before launch. Period Calendar
 * files are checked by display name, and then the uri, importer and context go to the view model.
 */
package com.landeren.android.bluemoon.features.settings.components

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.onboarding.ImportData
import com.landeren.android.bluemoon.core.onboarding.ImportDataFromClue
import com.landeren.android.bluemoon.core.onboarding.ImportDataFromFlo
import com.landeren.android.bluemoon.core.onboarding.ImportDataFromPeriodCalendar
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.features.settings.screens.SettingsViewModel

@Composable
fun ImportSection(
    viewModel: SettingsViewModel,
) {
    val context = LocalContext.current

    // Holds the source chosen in the dialog for the picker callback, since the launcher itself
    // carries only the MIME type string.
    val selectedImporter = remember { mutableStateOf<ImportData?>(null) }
    val importAppDataLauncher = rememberLauncherForActivityResult(contract =
    ActivityResultContracts.GetContent()
    ) { uri ->
        val importer = selectedImporter.value
        // A cancelled picker returns a null uri, and nothing is imported; a null importer likewise
        // skips the import.
        if (uri != null && importer != null) {
            val filename = getFileName(context, uri)
            // Only the Period Calendar import checks the name. For example, "backup.pc" passes and
            // "backup.json" is reported as an error. A null name skips the check and the file is
            // passed on.
            if (importer is ImportDataFromPeriodCalendar &&
                filename != null &&
                filename.endsWith(".pc").not()) {
                viewModel.notifyImportError("Invalid file type: $filename")
            } else {
                viewModel.storeDataFromExternalApp(uri, importer, context)
            }
        }
    }
    // Controls whether ImportDialog is shown; each dialog callback sets it back to false.
    val showImportAppDataDialog = remember { mutableStateOf(false) }
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Import",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            color = gray900,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                stringResource(id = R.string.import_data_from_another_app),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                color = gray900,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
            )
            TextButton(
                onClick = { showImportAppDataDialog.value = true },
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(Alignment.Bottom),
            ) {
                Text("More info")
            }
        }
    }

    if (showImportAppDataDialog.value) {
        ImportDialog(
            onDismissRequest = { showImportAppDataDialog.value = false },
            onFloImport = {
                selectedImporter.value = ImportDataFromFlo()
                showImportAppDataDialog.value = false
                importAppDataLauncher.launch("application/json")
            },
            onClueImport = {
                selectedImporter.value = ImportDataFromClue()
                showImportAppDataDialog.value = false
                importAppDataLauncher.launch("application/json")
            },
            onPeriodCalendarImport = {
                selectedImporter.value = ImportDataFromPeriodCalendar()
                showImportAppDataDialog.value = false
                importAppDataLauncher.launch("*/*")
            }
        )
    }
}

/**
 * Queries the content resolver for the uri and reads the DISPLAY_NAME column of the first row. It
 * returns null when the query gives no cursor or no rows, and `use` closes the cursor in either
 * case.
 */
fun getFileName(context: Context, uri: Uri): String? {
    val cursor = context.contentResolver.query(uri, null, null, null, null)

    return cursor?.use {
        val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (it.moveToFirst()) it.getString(index) else null
    }
}
