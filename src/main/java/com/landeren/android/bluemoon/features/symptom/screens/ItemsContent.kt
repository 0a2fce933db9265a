/*
 * Renders one selectable card per list position and sends each card's type to the view model when
 * that card is selected.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.landeren.android.bluemoon.features.calendar.components.CardEntryItem

internal class ItemsContent(
    private val items: List<CardEntryItem>,
    private val viewModel: AddSymptomViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Index i must lie within items, or the lookup throws.
        val cardEntry = items[i]

        SelectSymptomCard(
            item = cardEntry,
            onSelect = { viewModel.selectTrackingType(cardEntry.type) }
        )
    }
}
