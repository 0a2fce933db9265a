/*
 * Kinds of sex entry, each mapped to a string resource for a localized display label.
 */
package com.landeren.android.bluemoon.core.database.model

import android.content.Context
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.util.TranslatableEnum

enum class SexType(
    private val stringResId: Int
) : TranslatableEnum {
    SOLO(
        stringResId = R.string.solo
    ),
    PARTNER(
        stringResId = R.string.partner
    ),
    GROUP(
        stringResId = R.string.group
    );

    /**
     * The label is looked up at call time from the given context's resources.
     */
    override fun getString(context: Context): String {
        return context.getString(stringResId)
    }
}
