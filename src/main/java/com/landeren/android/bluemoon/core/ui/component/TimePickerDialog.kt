/*
 * Dialog frame for a picker. The caller's content fills the body, Confirm runs onConfirm, and
 * Cancel runs onDismissRequest, which is the same callback as tapping outside the dialog or
 * pressing back.
 */
package com.landeren.android.bluemoon.core.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.landeren.android.bluemoon.R

@Composable
fun TimePickerDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Neither button hides the dialog; the caller hides it by no longer composing it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.confirm)) } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.cancel)) } },
        text = content,
    )
}
