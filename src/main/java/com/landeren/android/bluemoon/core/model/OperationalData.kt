/*
 * Holds a mutable list of CycleData records, null unless set.
 */
package com.landeren.android.bluemoon.core.model

data class OperationalData(
    var cycles: MutableList<CycleData>? = null,
)
