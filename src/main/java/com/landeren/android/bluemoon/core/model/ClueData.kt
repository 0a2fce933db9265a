/*
 * Holds a mutable list of ClueDataEntry records as one ExternalAppData variant.
 */
package com.landeren.android.bluemoon.core.model

data class ClueData(var entries: MutableList<ClueDataEntry>) : ExternalAppData
