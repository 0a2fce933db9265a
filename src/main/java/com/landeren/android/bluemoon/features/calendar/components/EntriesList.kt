/*
 * Shows tracked items as entry cards in a lazily composed column, or a bordered, still-empty card
 * when there are no items. Dismissing a card passes that card's own TrackedItem back through
 * onDismissed, so the caller decides what removal means.
 */
package com.landeren.android.bluemoon.features.calendar.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.features.calendar.screens.TrackedItem

@Composable
fun EntriesList(
    items: List<TrackedItem>,
    onDismissed: (item: TrackedItem) -> Unit,
) {
    if (items.isEmpty()) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .border(1.dp, gray900, RoundedCornerShape(10.dp)),
            shape = RoundedCornerShape(10.dp)
        ) {
            // Empty state
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .padding(10.dp)
        ) {
            // The key is the card entry type followed by the item id, for example type text "MOOD"
            // and id 3 give "MOOD3". This lets Compose keep each card tied to its item when the
            // list changes.
            items(items.size, key = { "${items[it].cardEntryItem.type}${items[it].id}" }) {
                val item = items[it]
                // The lambda captures this row's item, so the parent gets the exact TrackedItem
                // that was dismissed.
                EntryCard(
                    entryItem = item.cardEntryItem,
                    values = item.values,
                    loggedAt = item.loggedAt,
                    onDismissed = { onDismissed(item) }
                )
            }
        }
    }
}

@BothPreviews
@Composable
fun EntriesListPreview() {
    BluemoonTheme {
    }
}
