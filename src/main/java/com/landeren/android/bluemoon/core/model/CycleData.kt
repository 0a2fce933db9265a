/*
 * One cycle record mapped by Gson from snake_case keys. All four fields, including the dates and
 * the intensity, stay as raw strings; nothing is parsed here.
 */
package com.landeren.android.bluemoon.core.model

import com.google.gson.annotations.SerializedName

data class CycleData(
    @SerializedName("period_start_date")
    var periodStartDate: String,

    @SerializedName("period_end_date")
    var periodEndDate: String,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("period_intensity")
    var periodIntensities: String
)
