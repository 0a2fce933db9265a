package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.MedicationBlue

import java.time.LocalDate

/**
 * Holds the pill-taken label and a preview card. The label has RowScope as receiver, so it can
 * only fill a row slot. The preview date follows the current day.
 */
object ComposableSingletonsPillActionCard {
    // Button label shown for the "pill taken" action.
    internal val pillTakenLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.pill_taken),
            color = MedicationBlue,
            fontWeight = FontWeight.Bold
        )
    }

    // Preview content: pill action card for today with a no-op click handler.
    internal val pillActionCardPreview: @Composable () -> Unit = {
        PillActionCard({}, 12, 21, false, false, LocalDate.now())
    }
}
