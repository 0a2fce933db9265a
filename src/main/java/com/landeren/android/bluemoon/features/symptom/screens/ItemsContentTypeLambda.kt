/*
 * Turns a content-type function that takes an item into one that takes a list position, by looking
 * up the item at that position first.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import com.landeren.android.bluemoon.features.calendar.components.CardEntryItem

internal class ItemsContentTypeLambda(
    private val contentType: ((item: CardEntryItem) -> Any?),
    private val items: List<CardEntryItem>
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
