/*
 * Robolectric UI test of the edit-period flow in MainActivity. The chain applies StoredBleedings
 * before the activity rule, which seeds one period from today-3 to today-1. The test then opens
 * the editor through the period button and checks the shown start date and length. It marks today,
 * unmarks today-2, saves, and waits until storedBleedingDates reports the edited days.
 */
package com.landeren.android.bluemoon.features.edit_period

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landeren.android.bluemoon.MainActivity
import com.landeren.android.bluemoon.features.StoredBleedings
import com.landeren.android.bluemoon.features.days
import com.landeren.android.bluemoon.features.storedBleedingDates
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// A phone-sized screen: the default 320x470dp one leaves the lower cards no room.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class EditPeriodTest {
    private val today = LocalDate.now()

    /**
     * Has no rule annotation of its own, so it only runs inside chain, after StoredBleedings.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    // One period from three days ago until yesterday.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StoredBleedings { days(today.minusDays(3), 3) }).around(rule)

    private fun day(date: LocalDate) = hasTestTag("edit_period_add_remove_bleeding_day_on_$date")

    /**
     * Lazy items off screen aren't composed, so each lookup of a day scrolls to it first.
     */
    private fun scrollTo(date: LocalDate) = rule.onNodeWithTag("editScreenLazyColumn").performScrollToNode(day(date))

    private fun toggle(date: LocalDate, becomes: String) {
        scrollTo(date)
        rule.onNode(day(date)).performClick()
        rule.onNode(day(date)).assert(hasStateDescription(becomes))
    }

    /**
     * This is a localized format, so it matches the screen only while the app shows start dates in
     * the same MEDIUM style.
     */
    private fun medium(date: LocalDate) = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

    @Test
    fun togglesDaysAndSavesThem() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Edit period")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("period_started_ended_button").performClick()

        scrollTo(today.minusDays(2))
        rule.waitUntil(10_000) {
            rule.onAllNodes(day(today.minusDays(2)) and hasStateDescription("bleeding")).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText(medium(today.minusDays(3))).assertExists()
        rule.onNodeWithText("3 Days").assertExists()

        toggle(today, "bleeding")
        toggle(today.minusDays(2), "not_bleeding")
        rule.onNodeWithText(medium(today.minusDays(3))).assertExists()
        // The span stays today-3 to today, which counts 4 days even though only 3 are marked after
        // the toggles.
        rule.onNodeWithText("4 Days").assertExists()

        rule.onNodeWithTag("edit_period_save_data_button").performClick()
        // Compared as a list, so the stored dates must come back in ascending order.
        rule.waitUntil(10_000) { storedBleedingDates() == listOf(today.minusDays(3), today.minusDays(1), today) }
        rule.onNodeWithTag("period_started_ended_button").assertExists()
    }
}
