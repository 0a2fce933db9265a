/*
 * Defines the fixed bottom-bar destinations, each pairing a route string with a label string
 * resource and an outlined icon. The bar navigates to these route strings and also compares them
 * with the current destination to mark the selected tab, so they must match the routes registered
 * in the NavHost.
 */
package com.landeren.android.bluemoon

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Settings as SettingsIcon
import androidx.compose.ui.graphics.vector.ImageVector

sealed class BottomNavItem(
    val route: String,
    @StringRes val resourceId: Int,
    val icon: ImageVector
) {
    object Dashboard : BottomNavItem(
        route = "dashboard",
        resourceId = R.string.overview,
        icon = Icons.Outlined.Home
    )

    object Calendar : BottomNavItem(
        route = "calendar",
        resourceId = R.string.calendar,
        icon = Icons.Outlined.DateRange
    )

    object Statistics : BottomNavItem(
        route = "statistics",
        resourceId = R.string.statistics,
        icon = Icons.Outlined.Analytics
    )

    /**
     * The icon import is aliased because this object's own name would otherwise shadow it.
     */
    object Settings : BottomNavItem(
        route = "settings",
        resourceId = R.string.settings,
        icon = Icons.Outlined.SettingsIcon
    )
}
