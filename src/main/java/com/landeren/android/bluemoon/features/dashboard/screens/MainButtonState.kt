/*
 * Lists the three states of the dashboard's main button, each tied to a string resource that
 * getString resolves to localized text through the given Context.
 */
package com.landeren.android.bluemoon.features.dashboard.screens

import android.content.Context
import com.landeren.android.bluemoon.R

enum class MainButtonState(
    private val stringResId: Int,
) {
    PERIOD_STARTED(
        stringResId = R.string.period_started,
    ),
    PERIOD_ENDED(
        stringResId = R.string.period_ended,
    ),
    EDIT_PERIOD(
        stringResId = R.string.edit_period,
    ),
    ;

    fun getString(context: Context): String {
        return context.getString(stringResId)
    }
}
