/*
 * Bleeding intensity levels, each paired with a string resource so the UI can show a localized
 * label through TranslatableEnum.
 */
package com.landeren.android.bluemoon.core.database.model

import android.content.Context
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.util.TranslatableEnum

enum class BleedingStrength(
    private val stringResId: Int
) : TranslatableEnum {
    SPOTTING(
        stringResId = R.string.spotting
    ),
    LIGHT(
        stringResId = R.string.light
    ),
    MEDIUM(
        stringResId = R.string.medium
    ),
    HEAVY(
        stringResId = R.string.heavy
    );

    /**
     * The label is resolved through the given context, so it follows that context's locale and
     * configuration.
     */
    override fun getString(context: Context): String {
        return context.getString(stringResId)
    }
}
