package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds one shared preview lambda built from a fixed sample name.
 */
object ComposableSingletonsGreetingHeader {
    // Preview content: greeting header for a sample user name.
    internal val greetingHeaderPreview: @Composable () -> Unit = {
        GreetingHeader("Alex", Modifier)
    }
}
