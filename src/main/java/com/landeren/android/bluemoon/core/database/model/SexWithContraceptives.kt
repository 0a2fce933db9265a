/*
 * Room result type pairing a Sex row with every ContraceptiveUse row whose usedOnSexId equals its
 * id.
 */
package com.landeren.android.bluemoon.core.database.model

import androidx.room.Embedded
import androidx.room.Relation

data class SexWithContraceptives(
    @Embedded val sex: Sex,
    @Relation(
        parentColumn = "id",
        entityColumn = "usedOnSexId"
    )
    val contraceptives: List<ContraceptiveUse>
)
