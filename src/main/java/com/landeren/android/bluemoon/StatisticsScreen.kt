/*
 * A composable that only shows the localized statistics string resource as a Text.
 */
package com.landeren.android.bluemoon

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun StatisticsScreen() {
    Text(stringResource(R.string.statistics))
}
