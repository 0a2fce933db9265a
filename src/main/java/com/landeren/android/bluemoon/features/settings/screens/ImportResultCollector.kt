/*
 * Turns each import result collected from a flow into a snackbar, choosing a success or failure
 * message text.
 */
package com.landeren.android.bluemoon.features.settings.screens

import android.content.Context

import androidx.compose.material3.SnackbarHostState

import com.landeren.android.bluemoon.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a snackbar for each [SettingsViewModel.ImportResult] emitted.
 */
internal class ImportResultCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<SettingsViewModel.ImportResult> {
    override suspend fun emit(value: SettingsViewModel.ImportResult) {
        // A Failure fills its errorMessage into the formatted string resource.
        val message = when (value) {
            is SettingsViewModel.ImportResult.Success -> context.getString(R.string.import_successful)
            is SettingsViewModel.ImportResult.Failure -> context.getString(R.string.import_failed, value.errorMessage)
        }
        // showSnackbar suspends until the snackbar is dismissed, so the next result waits its
        // turn.
        snackbarHostState.showSnackbar(message = message)
    }
}
