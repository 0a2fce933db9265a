/*
 * One entry record: type, id and date map from same-named JSON keys. ClueDataEntryDeserializer
 * fills either valueList or value, depending on the JSON shape.
 */
package com.landeren.android.bluemoon.core.model

import com.google.gson.annotations.SerializedName

data class ClueDataEntry(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("date")
    var date: String? = null,

    var valueList: List<ClueValue>? = null,
    var value: ClueValue? = null
)
