/*
 * Keeps the import dialog's fixed pieces of UI as stored composable lambdas: a gray question-mark
 * icon for a column, three option labels for rows, and a preview that draws ImportDialog. Each val
 * holds one lambda, so every read returns that same instance.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QuestionMark
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.gray600

/**
 * The ColumnScope and RowScope receivers go unused in every body here, which is the warning this
 * suppresses.
 */
@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsImportDialogKt {
    /**
     * Padding is applied inside the 24dp size, so the glyph draws in 24 − 2×4 = 16dp.
     */
    internal val infoIcon: @Composable ColumnScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Outlined.QuestionMark,
                contentDescription = "question mark",
                modifier = Modifier
                    .size(24.dp)
                    .padding(4.dp),
                tint = gray600
            )
        }
    /**
     * The Flo and Clue labels are literal text, while the period calendar label comes from a
     * string resource and is centered.
     */
    internal val floLabel: @Composable RowScope.() -> Unit = { Text(text = "Flo") }
    internal val clueLabel: @Composable RowScope.() -> Unit = { Text(text = "Clue") }
    internal val periodCalendarLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.period_calendar),
            textAlign = TextAlign.Center
        )
    }
    /**
     * Every callback is empty, so tapping an option in the preview does nothing.
     */
    internal val importDialogPreview: @Composable () -> Unit =
        {
            ImportDialog(
                onDismissRequest = {},
                onClueImport = {},
                onFloImport = {},
                onPeriodCalendarImport = {})
        }
}
