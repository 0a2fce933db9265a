/*
 * Pairs a number of pills with the date of the first intake.
 */
package com.landeren.android.bluemoon.core.model

import java.time.LocalDate

data class PillRecipe(
    val numberOfPills: Int,
    val firstIntake: LocalDate
)
