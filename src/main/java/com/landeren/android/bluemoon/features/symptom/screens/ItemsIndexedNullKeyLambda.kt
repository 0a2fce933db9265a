package com.landeren.android.bluemoon.features.symptom.screens

import com.landeren.android.bluemoon.core.util.TranslatableEnum

internal class ItemsIndexedNullKeyLambda(
    private val items: List<Option<TranslatableEnum>>
) : Function1<Int, Nothing?> {
    /**
     * Throws IndexOutOfBoundsException for an index outside items, even though the result is
     * always null.
     */
    override fun invoke(i: Int): Nothing? {
        // Default content type: the item is looked up, but no type is given for it.
        items[i]
        return null
    }
}
