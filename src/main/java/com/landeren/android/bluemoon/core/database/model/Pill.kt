/*
 * Room entity recording whether the pill was taken on an ISO date and whether it was a substitute,
 * plus the time it was logged.
 */
package com.landeren.android.bluemoon.core.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique date index allows one pill row per day, and PillDao's IGNORE insert relies on it.
 */
@Entity(
    indices = [
        Index(value = ["date"], unique = true)
    ]
)
data class Pill(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    var taken: Boolean,
    @ColumnInfo(name = "is_substitute")
    var isSubstitute: Boolean,
    val date: String,
    @ColumnInfo(name = "logged_at")
    var loggedAt: String
)
