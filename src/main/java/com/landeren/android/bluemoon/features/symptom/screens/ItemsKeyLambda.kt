/*
 * Wraps a key function that takes an item, so callers can ask for a key by list position instead.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import com.landeren.android.bluemoon.features.calendar.components.CardEntryItem

internal class ItemsKeyLambda(
    private val key: ((item: CardEntryItem) -> Any),
    private val items: List<CardEntryItem>
) : Function1<Int, Any> {
    override fun invoke(i: Int): Any = key.invoke(items[i])
}
