/*
 * Turns an (index, option) key function into one that takes only a position, passing both that
 * position and the option at it.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import com.landeren.android.bluemoon.core.util.TranslatableEnum

internal class ItemsIndexedKeyLambda(
    private val key: ((index: Int, item: Option<TranslatableEnum>) -> Any),
    private val items: List<Option<TranslatableEnum>>
) : Function1<Int, Any> {
    override fun invoke(i: Int): Any =
        key.invoke(i, items[i])
}
