/*
 * Fixed ARGB color constants shared by the theme and components, including category colors and
 * paired actual and predicted colors for period and ovulation.
 */
package com.landeren.android.bluemoon.core.ui.theme

import androidx.compose.ui.graphics.Color

val Black = Color(0xFF000000)
val White = Color(0xFFF5F5F5)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
val Gray600 = Color(0xFF757575)
val Gray800 = Color(0xFF424242)
val Gray900 = Color(0xFF212121)

val BleedingRed = Color(0xFFE06B90)
val SexYellow = Color(0xFFEDA744)
val MoodGreen = Color(0xFF96BF8B)
val MedicationBlue = Color(0xFF6B90E0)

/**
 * Holds the same value as BleedingRed, and confidence_actual_ovulation holds the same value as
 * MedicationBlue, but they are separate constants, so changing one leaves the other as it is.
 */
val confidence_actual_period = Color(0xFFE06B90)
val confidence_predicted_period = Color(0xFFF2B8CA)
val confidence_actual_ovulation = Color(0xFF6B90E0)
val confidence_predicted_ovulation = Color(0xFFB8CAF2)
