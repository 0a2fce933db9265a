/*
 * Maps three parts of the day to string resource ids and, as TranslatableEnum requires, turns each
 * id into localized text through a Context.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import android.content.Context
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.util.TranslatableEnum

enum class Greetings(val displayStringId: Int) : TranslatableEnum {
    MORNING(R.string.good_morning),
    AFTERNOON(R.string.good_afternoon),
    EVENING(R.string.good_evening);

    override fun getString(context: Context): String {
        return context.getString(displayStringId)
    }
}
