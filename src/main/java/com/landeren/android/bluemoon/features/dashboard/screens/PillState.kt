/*
 * Bundles what the dashboard shows about pills: today's count, taken flag, recipe and pause state.
 */
package com.landeren.android.bluemoon.features.dashboard.screens

import com.landeren.android.bluemoon.core.model.PillRecipe

data class PillState(
    val todayCount: Int,
    val pillTaken: Boolean,
    val pillRecipe: PillRecipe,
    val isIntakePaused: Boolean
)
