package com.landeren.android.bluemoon.features.symptom.screens

// Default content type: none for any item.
internal object ItemsNullKeyLambda : Function1<Any?, Nothing?> {
    /**
     * The item is never read, so a null item is accepted.
     */
    override fun invoke(item: Any?) = null

}
