/*
 * Immutable holder pairing a Compose color with two float values.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, instances with equal fields compare equal.
 */
data class PhaseBarData(val color: Color, val progress: Float, val offset: Float)
