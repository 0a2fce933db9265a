/*
 * Stores one composable lambda that draws a CycleCircle, fed two PhaseBarData entries in
 * BleedingRed and MedicationBlue.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.landeren.android.bluemoon.core.ui.theme.BleedingRed
import com.landeren.android.bluemoon.core.ui.theme.MedicationBlue

/**
 * As an object, it creates the lambda once and shares it. Padding follows size, so content gets
 * 168 dp (200 minus 16 per side).
 */
object ComposableSingletonsCycleCircle {
    // Preview content: a cycle circle with a bleeding phase and a medication phase.
    internal val cycleCirclePreview: @Composable () -> Unit = {
        CycleCircle(
            Modifier.size(200.dp).padding(16.dp),
            listOf(
                PhaseBarData(BleedingRed, 0.2f, 0.3f),
                PhaseBarData(MedicationBlue, 0.3f, 0.0f)
            ),
            50,
            4
        )
    }
}
