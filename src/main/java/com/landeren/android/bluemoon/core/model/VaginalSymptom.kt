/*
 * Enum of discharge kinds that the app can show as text through TranslatableEnum. Each constant
 * holds a string resource id, and getString resolves that id through the Context it is given.
 */
package com.landeren.android.bluemoon.core.model

import android.content.Context
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.util.TranslatableEnum

enum class VaginalSymptom(
    private val stringResId: Int
) : TranslatableEnum {
    DISCHARGE_BEFORE_METHOD(
        stringResId = R.string.symptoms_cramps_what_kind_of_discharge
    ),
    DISCHARGE_EWCM(
        stringResId = R.string.symptoms_cramps_what_kind_of_discharge
    ),
    DISCHARGE_CREAMY(
        stringResId = R.string.symptoms_cramps_what_kind_of_discharge
    ),
    DISCHARGE_STICKY(
        stringResId = R.string.symptoms_cramps_what_kind_of_discharge
    ),
    DISCHARGE_EGG_WHITE(
        stringResId = R.string.symptoms_cramps_what_kind_of_discharge
    ),
    DISCHARGE_PASTY(
        stringResId = R.string.symptoms_cramps_what_kind_of_discharge
    );

    /**
     * The text comes from the given Context's resources, so it follows that context's language and
     * configuration.
     */
    override fun getString(context: Context): String {
        return context.getString(stringResId)
    }
}
