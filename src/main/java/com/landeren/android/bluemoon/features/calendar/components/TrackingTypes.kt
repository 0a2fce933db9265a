/*
 * Lists the tracking categories, each tied to a string resource id, so its label is resolved
 * through the given Android Context when it is displayed.
 */
package com.landeren.android.bluemoon.features.calendar.components

import android.content.Context

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.util.TranslatableEnum

enum class TrackingTypes(val displayStringId: Int): TranslatableEnum {
    BLEEDING(R.string.bleeding),
    SEX(R.string.sex),
    MOOD(R.string.mood),
    MEDICATION(R.string.medication),
;
    override fun getString(context: Context): String {
        return context.getString(displayStringId)
    }
}
