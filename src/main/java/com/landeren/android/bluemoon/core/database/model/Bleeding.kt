/*
 * Room entity for one bleeding entry per day, enforced by a unique index on the ISO date, with an
 * optional strength and the time it was logged.
 */
package com.landeren.android.bluemoon.core.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [
        Index(value = ["date"], unique = true)
    ]
)
data class Bleeding(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    var strength: BleedingStrength? = null,
    val date: String,            // ISO date
    @ColumnInfo(name = "logged_at")
    var loggedAt: String
)
