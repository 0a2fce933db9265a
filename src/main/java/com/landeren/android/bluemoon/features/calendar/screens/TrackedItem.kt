/*
 * One logged entry shown for a day, with its row id, card kind, labelled display values and log
 * time.
 */
package com.landeren.android.bluemoon.features.calendar.screens

import com.landeren.android.bluemoon.features.calendar.components.CardEntryItem
import java.time.LocalDateTime

data class TrackedItem(
    val id: Int,
    val cardEntryItem: CardEntryItem,
    val values: Map<String, List<String>>,
    val loggedAt: LocalDateTime
)
