package com.landeren.android.bluemoon.core.database.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The date index is not unique, so several entries may share one day.
 */
@Entity(
    indices = [
        Index(value = ["date"])
    ],
)
data class Sex(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    val type: SexType,
    val date: String,       // ISO date
    val loggedAt: String
)
