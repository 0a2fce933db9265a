/*
 * Builds the birth-control part of the settings screen: a heading, a labelled on/off switch and,
 * only while tracking is on, the recipe editor. All state is hoisted: both the tracking flag and
 * the recipe come in as parameters and changes go out through the two callbacks. The caller has to
 * feed updated values back in for the switch or the recipe to change on screen.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.bleedingRed
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.moodGreen

/**
 * Stateless, so recomposition with the caller's new values is the only way the UI changes.
 */
@Composable
internal fun PillSection(
    shouldTrackBirthControl: Boolean,
    onShouldTrackBirthControlChanged: (Boolean) -> Unit,
    recipe: PillRecipe,
    onRecipeChange: (PillRecipe) -> Unit,
) {
    Column {

        // Keeps the heading and the toggle row stacked together, above the optional recipe
        // content.
        Column {
            Text(
                text = stringResource(id = R.string.birth_control),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                fontWeight = FontWeight.W500,
                color = gray900,
                fontSize = 18.sp,
            )

            // With full width and SpaceBetween, the label sits at the start and the switch at the
            // far end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.enable_tracking_of_birth_control_pill),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                    fontWeight = FontWeight.W500,
                    color = gray900,
                    fontSize = 12.sp,
                )

                // The checked state comes only from shouldTrackBirthControl, so a toggle does
                // nothing visible until the caller passes the new value back. The colours show
                // green when on and red when off, with tracks at 0.8 alpha.
                Switch(
                    checked = shouldTrackBirthControl,
                    onCheckedChange = onShouldTrackBirthControlChanged,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = moodGreen,
                        checkedTrackColor = moodGreen,
                        checkedTrackAlpha = 0.8f,
                        uncheckedThumbColor = bleedingRed,
                        uncheckedTrackColor = bleedingRed,
                        uncheckedTrackAlpha = 0.8f,
                        disabledCheckedThumbColor = moodGreen,
                        disabledUncheckedThumbColor = bleedingRed,
                    )
                )
            }
        }

        // When tracking is off the recipe UI leaves composition. The recipe value stays with the
        // caller, so switching back on shows the same recipe again.
        if (shouldTrackBirthControl) {
            PillRecipe(recipe = recipe, onRecipeChange = onRecipeChange)
        }

    }
}

@Preview
@Composable
fun PillSectionPreview() {
    BluemoonTheme {
    }
}
