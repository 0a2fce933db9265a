package com.landeren.android.bluemoon.features.calendar.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import java.time.LocalDate

/**
 * Held in an object so every use shares one lambda instance instead of building a new composable
 * lambda each time.
 */
internal object CalendarScreenSingletons {
    // Calendar screen with a fresh nav controller, the default third argument and a no-op day callback
    val calendarScreenPreview: @Composable () -> Unit = {
        CalendarScreen(
            modifier = Modifier,
            nav = rememberNavController(),
            onSelectedDay = remember<(LocalDate) -> Unit> { { _ -> } }
        )
    }
}
