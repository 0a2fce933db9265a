/*
 * Multipreview annotation: a composable marked BothPreviews is rendered twice in the preview, once
 * in light and once in night UI mode, each on a background.
 */
package com.landeren.android.bluemoon.features.calendar.components

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Light", showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "Dark", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
annotation class BothPreviews
