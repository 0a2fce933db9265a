/*
 * Stores the import section's title as a row-scoped composable lambda that shows the literal
 * "Import Data" in gray900.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.landeren.android.bluemoon.core.ui.theme.gray900

@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsImportSectionKt {
    internal val importDataTitle: @Composable RowScope.() -> Unit =
        { Text(text = "Import Data", color = gray900) }
}
