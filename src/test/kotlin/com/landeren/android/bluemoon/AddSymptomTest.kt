/*
 * Robolectric UI tests for adding symptoms. Each test drives MainActivity through the Calendar tab
 * to the add screen, taps answer chips by their visible text, saves, and then checks both the
 * calendar's list and the rows written to the database. Saving finishes asynchronously, so the
 * tests wait up to 5 s before reading rows through withAppDatabase, which opens the same database
 * file separately.
 */
package com.landeren.android.bluemoon

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.SexType
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// A phone-sized screen, so the day's list and every chip lie inside the window.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(AndroidJUnit4::class)
class AddSymptomTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Opens the add screen without picking a day; the tests that use it expect their entries on
     * today's date.
     */
    private fun openAddSymptom() {
        rule.onNodeWithText("Calendar").performClick()
        rule.onNodeWithContentDescription("Add symptom").performClick()
    }

    @Test
    fun heavyBleedingIsStoredForThePickedPastDayAndListed() {
        // The 15th of the previous month is always before today and exists in every month.
        val pastDay = LocalDate.now().minusMonths(1).withDayOfMonth(15)
        rule.onNodeWithText("Calendar").performClick()
        rule.pickDay(pastDay)
        rule.onNodeWithContentDescription("Add symptom").performClick()
        rule.onNodeWithText("Heavy").performClick()
        rule.onNodeWithText("Save data").performClick()

        // The trailing comma and space match the list's label for a bleeding entry. Waiting for
        // that label also waits for the save to finish.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Heavy, ").fetchSemanticsNodes().isNotEmpty() }
        withAppDatabase { db ->
            assertEquals(BleedingStrength.HEAVY, db.bleedingDao().getBleedingOfDay("$pastDay").first()?.strength)
        }
        // Back on the Calendar, the add button still adds to the day shown selected.
        rule.onNodeWithContentDescription("Add symptom").performClick()
        // A second save on the same day must also reach the list, this time as Light.
        rule.onNodeWithText("Light").performClick()
        rule.onNodeWithText("Save data").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Light, ").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun sexWithTwoContraceptivesIsStoredAsOneEntry() {
        openAddSymptom()
        rule.onNodeWithText("Sex").performClick()
        rule.onNodeWithText("Partner").performClick()
        rule.onNodeWithText("Condom").performClick()
        rule.onNodeWithText("Pill").performClick()
        rule.onNodeWithText("Save data").performClick()

        val today = "${LocalDate.now()}"
        // Polls until the asynchronous save has written a sex row for today.
        rule.waitUntil(5_000) { withAppDatabase { it.sexDao().getSexWithContraceptivesOnDate(today).first().isNotEmpty() } }
        val stored = withAppDatabase { it.sexDao().getSexWithContraceptivesOnDate(today).first() }
        // A single row carrying both contraceptives shows that the chips were saved as one entry,
        // not as one sex entry per chip.
        assertEquals(1, stored.size)
        assertEquals(SexType.PARTNER, stored[0].sex.type)
        assertEquals(
            setOf(ContraceptiveEnum.CONDOM, ContraceptiveEnum.PILL),
            stored[0].contraceptives.map { it.contraceptive }.toSet()
        )
    }

    @Test
    fun saveDoesNothingUntilEveryQuestionIsAnswered() {
        openAddSymptom()
        // Saving an empty form must leave the screen open.
        rule.onNodeWithText("Save data").performClick()
        rule.onNodeWithText("Sex").performClick()
        rule.onNodeWithText("Partner").performClick()
        rule.onNodeWithText("Save data").performClick()

        // The add screen's title is still shown and neither table has rows for today, so both save
        // attempts were refused.
        rule.onNodeWithText("Add data").assertExists()
        val today = "${LocalDate.now()}"
        withAppDatabase { db ->
            assertNull(db.bleedingDao().getBleedingOfDay(today).first())
            assertTrue(db.sexDao().getSexWithContraceptivesOnDate(today).first().isEmpty())
        }
    }
}
