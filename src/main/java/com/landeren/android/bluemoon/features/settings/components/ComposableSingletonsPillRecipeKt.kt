/*
 * Keeps the pill settings' fixed UI as stored composable lambdas: confirm and cancel labels for
 * rows, a centered title for the first intake, and a preview of the PillRecipe composable.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.model.PillRecipe

import java.time.LocalDate

@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsPillRecipeKt {
    /**
     * Both button labels read string resources, so they follow the device language.
     */
    internal val confirmLabel: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(id = R.string.confirm)) }
    internal val cancelLabel: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(id = R.string.cancel)) }
    /**
     * fillMaxWidth makes the text span its parent, so TextAlign.Center centers it across that
     * whole width and not just within the text's own bounds.
     */
    internal val firstIntakeTitle: @Composable () -> Unit =
        {
            Text(
                text = stringResource(id = R.string.first_intake_of_pill),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                textAlign = TextAlign.Center
            )
        }
    /**
     * The composable PillRecipe gets a PillRecipe model with 24 inactive days and a first intake
     * of LocalDate.now(), so the date shown changes on each day the preview is rendered.
     */
    internal val pillRecipePreview: @Composable () -> Unit =
        {
            PillRecipe(
                pillCalendarSettings = PillRecipe(numInactiveDays = 24, firstIntakeOfPill = LocalDate.now()),
                onSavePillCalendarSettings = {})
        }
}
