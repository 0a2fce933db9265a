/*
 * Starts MainActivity under the Android test runner, checks the first screen, then taps the
 * Calendar and Settings tabs in turn and checks one text on each.
 */
package com.landeren.android.bluemoon

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnOverviewAndOpensEachTab() {
        // Substring match, so any text containing "Cycle" passes.
        rule.onNodeWithText("Cycle", substring = true).assertExists()
        rule.onNodeWithText("Calendar").performClick()
        // Depends on the device clock: the calendar must show the current year as its own text
        // node.
        rule.onNodeWithText(LocalDate.now().year.toString()).assertExists()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Data storage").assertExists()
    }
}
