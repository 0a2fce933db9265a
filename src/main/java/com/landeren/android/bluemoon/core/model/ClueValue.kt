/*
 * Wraps the single "option" string carried by an entry value.
 */
package com.landeren.android.bluemoon.core.model

import com.google.gson.annotations.SerializedName

data class ClueValue(
    @SerializedName("option")
    var option: String? = null
)
