/*
 * Room entity for one sex entry: its type, its ISO date with a fixed SQL column default, and the
 * time it was logged.
 */
package com.landeren.android.bluemoon.core.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index is not unique, so several entries may share a date.
 */
@Entity(
    indices = [
        Index(value = ["date"])
    ],
)
data class Sex(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val type: SexType,
    @ColumnInfo(defaultValue = "2023-09-04")
    val date: String,       // ISO date
    @ColumnInfo(name = "logged_at")
    val loggedAt: String
)
