/*
 * Routes for subscreens outside the bottom bar; MainActivity hides the bar on both.
 */
package com.landeren.android.bluemoon

sealed class Route(val route: String) {
    object EditPeriod : Route(route = "edit_period")

    object AddSymptom : Route(route = "add_symptom")
}
