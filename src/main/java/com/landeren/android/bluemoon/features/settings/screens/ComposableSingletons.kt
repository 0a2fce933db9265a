/*
 * Keeps settings-screen labels as composable lambdas held once in an object, each drawing a Text
 * from a string resource. The RowScope-receiver ones fit Row-based content slots such as button
 * contents, while the ones without a receiver suit plain composable slots.
 */
package com.landeren.android.bluemoon.features.settings.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.Gray900

internal object ComposableSingletons {
    val backupDataLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.backup_data), color = Gray900) }

    val restoreDataLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.restore_data), color = Gray900) }

    /**
     * This label and the next one use red instead of Gray900.
     */
    val deleteDataLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.delete_data), color = Color.Red) }

    val deleteLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.delete), color = Color.Red) }

    /**
     * No color is given, so the Text falls back to the surrounding content color.
     */
    val cancelLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.cancel)) }

    /**
     * No receiver and a larger 18sp medium-weight style, unlike the row labels above.
     */
    val deleteAllDataLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.delete_all_data), color = Gray900, fontSize = 18.sp, fontWeight = FontWeight.W500) }

    val deleteAllConfirmText: @Composable () -> Unit = { Text(text = stringResource(R.string.do_you_really_want_to_delete_all_data)) }
}
