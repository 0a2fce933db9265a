/*
 * Contraceptive methods that can be recorded against a sex entry. Each value carries a string
 * resource that is turned into a localized label on request.
 */
package com.landeren.android.bluemoon.core.database.model

import android.content.Context
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.util.TranslatableEnum

enum class ContraceptiveEnum(
    private val stringResId: Int
) : TranslatableEnum {
    /**
     * NONE is an ordinary value, so "no contraception" is stored as a row rather than as an empty
     * list.
     */
    NONE(R.string.none),
    PILL(R.string.pill),
    CONDOM(R.string.condom),
    IUD(R.string.iud),
    PATCH(R.string.patch),
    RING(R.string.ring),
    IMPLANT(R.string.implant),
    DIAPHRAGM(R.string.diaphragm),
    OTHER(R.string.other);

    override fun getString(context: Context): String {
        return context.getString(stringResId)
    }
}
