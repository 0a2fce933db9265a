/*
 * Ties each tracking type to the emoji string resource and theme color used to show its calendar
 * entries. The four cases are fixed singletons, so a when over CardEntryItem can cover them
 * exhaustively.
 */
package com.landeren.android.bluemoon.features.calendar.components

import androidx.compose.ui.graphics.Color
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.bleedingRed
import com.landeren.android.bluemoon.core.ui.theme.medicationBlue
import com.landeren.android.bluemoon.core.ui.theme.moodGreen
import com.landeren.android.bluemoon.core.ui.theme.sexYellow

/**
 * displayEmoji holds a string resource id, not the emoji text, so it must be resolved through
 * resources before it is displayed.
 */
sealed class CardEntryItem(
    val type: TrackingTypes,
    val displayEmoji: Int,
    val color: Color
) {
    object Bleeding: CardEntryItem(
        type = TrackingTypes.BLEEDING,
        displayEmoji = R.string.blood_emoji,
        color = bleedingRed
    )
    object Medication: CardEntryItem(
        type = TrackingTypes.MEDICATION,
        displayEmoji = R.string.pill_emoji,
        color = medicationBlue
    )
    object Mood: CardEntryItem(
        type = TrackingTypes.MOOD,
        displayEmoji = R.string.smiley_emoji,
        color = moodGreen
    )
    object Sex: CardEntryItem(
        type = TrackingTypes.SEX,
        displayEmoji = R.string.sex_emoji,
        color = sexYellow
    )
}
