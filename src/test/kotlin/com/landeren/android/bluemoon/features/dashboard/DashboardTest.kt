/*
 * Runs the dashboard in MainActivity over stored bleeding days and checks the texts for the cycle,
 * the period button and the pill card. The rule chain stores two past periods before the activity
 * starts. Tests then either read the screen or change settings through the activity's
 * SettingsViewModel and wait for the new text. Where data is written, it is also read back from
 * the database through withDatabase.
 */
package com.landeren.android.bluemoon.features.dashboard

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landeren.android.bluemoon.MainActivity
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.features.StoredBleedings
import com.landeren.android.bluemoon.features.days
import com.landeren.android.bluemoon.features.storedBleedingDates
import com.landeren.android.bluemoon.features.withDatabase
import com.landeren.android.bluemoon.features.settings.screens.SettingsViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// A phone-sized screen: the default 320x470dp one leaves the lower cards no room.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DashboardTest {
    /**
     * Real current date; the stored periods and every expected text are relative to it.
     */
    private val today = LocalDate.now()

    /**
     * Not a rule on its own: it runs inside the chain, so the bleedings are stored before the
     * activity launches.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    // Two earlier periods of three days each, 28 days apart; the latest began 12 days ago.
    @get:Rule
    val chain: RuleChain = RuleChain
        .outerRule(StoredBleedings { days(today.minusDays(40), 3) + days(today.minusDays(12), 3) })
        .around(rule)

    /**
     * waitUntil throws if no node shows the text within ten seconds, so each call also serves as
     * an assertion.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsTodaysCycleDayFromStoredPeriods() {
        // The latest period began 12 days ago, which makes today day 13 of the cycle.
        waitForText("Cycle day 13")
        rule.onNodeWithText("You're in the first phase of your cycle").assertExists()
        rule.onNodeWithText("The chance to get pregnant is high").assertExists()
    }

    @Test
    fun periodStartedStoresDaysOfTheMeanPeriodLength() {
        waitForText("Cycle day 13")
        rule.onNodeWithTag("period_started_ended_button").assertExists().assert(hasText("Period started")).performClick()

        waitForText("Cycle day 1")
        rule.onNodeWithTag("period_started_ended_button").assert(hasText("Period ended"))
        // Both stored periods last three days, so today and the next two days are stored. The
        // filter drops the earlier stored days.
        assertEquals(days(today, 3), storedBleedingDates().filter { it >= today })
    }

    @Test
    fun pillCardTakesTodaysPillOnlyWhileTracking() {
        // Settings are changed through the activity-scoped view model instead of through clicks.
        val settings = ViewModelProvider(rule.activity)[SettingsViewModel::class.java]
        settings.setPillRecipe(PillRecipe(numberOfPills = 21, firstIntake = today))
        settings.setTrackBirthControl(true)

        waitForText("Today you have to take pill number 1 of 21")
        // The card may sit below the visible area, so it is scrolled into view before the click.
        rule.onNode(hasText("Take the pill") and hasClickAction()).performScrollTo().performClick()

        waitForText("Today you have taken pill number 1 of 21")
        rule.onNode(hasText("Take the pill") and hasClickAction()).assertIsNotEnabled()
        // Reads today's pill row off the main thread; it must be marked taken.
        val pill = withDatabase { db -> db.pillDao().getPillOfDay(today.toString()).first() }
        assertEquals(true, pill?.taken)

        settings.setTrackBirthControl(false)
        // Turning tracking off removes the card, so no node with the Contraceptives text remains.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Contraceptives")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun pillCardFollowsTheTwentyEightDayPack() {
        val settings = ViewModelProvider(rule.activity)[SettingsViewModel::class.java]
        settings.setTrackBirthControl(true)
        // Builds the break-day message with its date in the localized short style, which has to
        // match how the dashboard formats it.
        val pausedUntil = { date: LocalDate ->
            "Today you have to pause the intake of the pill. You have to take the pill again on " +
                date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        }

        // Day 29 since the first intake starts the second pack.
        settings.setPillRecipe(PillRecipe(numberOfPills = 21, firstIntake = today.minusDays(28)))
        // With 21 pills and a 7-day break, each pack spans 28 days, so index 28 is 28 mod 28 = 0,
        // the pack's first pill.
        waitForText("Today you have to take pill number 1 of 21")
        // Day 28 is the last break day, so the pill starts again tomorrow.
        settings.setPillRecipe(PillRecipe(numberOfPills = 21, firstIntake = today.minusDays(27)))
        // Index 27 is the last of break indices 21 to 27, and index 28 falls tomorrow.
        waitForText(pausedUntil(today.plusDays(1)))
        // Day 50 is the second pack's first break day.
        settings.setPillRecipe(PillRecipe(numberOfPills = 21, firstIntake = today.minusDays(49)))
        // Index 49 is 28 + 21, the break's first day. The next pack begins at index 56, seven days
        // from today.
        waitForText(pausedUntil(today.plusDays(7)))
    }
}
