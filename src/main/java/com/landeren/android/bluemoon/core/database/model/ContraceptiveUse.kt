/*
 * Room entity linking one contraceptive method to one sex entry. Several rows per entry record
 * several methods.
 */
package com.landeren.android.bluemoon.core.database.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on usedOnSexId serves the relation lookup and the cascade. Deleting the parent Sex row
 * deletes these rows as well.
 */
@Entity(
    indices = [
        Index(value = ["usedOnSexId"])
    ],
    foreignKeys = [
        ForeignKey(
            entity = Sex::class,
            parentColumns = ["id"],
            childColumns = ["usedOnSexId"],
            onDelete = ForeignKey.CASCADE,
        )
    ]
)
data class ContraceptiveUse(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val contraceptive: ContraceptiveEnum,
    val usedOnSexId: Int
)
