/*
 * Robolectric tests of the calendar's day list. A rule seeds one bleeding and one sex entry with a
 * condom on a past day before the activity starts. The tests pick that day by swiping through
 * months, then check what the list shows, that swiping one entry deletes only that entry, and that
 * adding is offered for past days but not for future ones.
 */
package com.landeren.android.bluemoon

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.ContraceptiveUse
import com.landeren.android.bluemoon.core.database.model.Sex
import com.landeren.android.bluemoon.core.database.model.SexType
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// A phone-sized screen, so the day's list and every chip lie inside the window.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(AndroidJUnit4::class)
class CalendarTest {
    /**
     * The 15th of last month is in the past and exists in every month, so pickDay always swipes
     * exactly one month back.
     */
    private val pastDay = LocalDate.now().minusMonths(1).withDayOfMonth(15)

    /** Before the activity starts: a bleeding and a sex entry with a condom on [pastDay]. */
    @get:Rule(order = 0)
    val seed = object : ExternalResource() {
        // Because of its rule order this runs before the activity rule, so the app's first query
        // already sees these rows.
        override fun before() = withAppDatabase { db ->
            db.bleedingDao().insertBleedings(
                Bleeding(strength = BleedingStrength.MEDIUM, date = "$pastDay", loggedAt = "${pastDay}T08:00")
            )
            val sexId = db.sexDao().insertSex(Sex(type = SexType.PARTNER, date = "$pastDay", loggedAt = "${pastDay}T09:00"))
            // insertSex returns the new row id as a Long, which is narrowed to the Int column that
            // links the contraceptive to its sex entry.
            db.sexDao().insertUsedContraceptives(ContraceptiveUse(contraceptive = ContraceptiveEnum.CONDOM, usedOnSexId = sexId.toInt()))
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun listsTheDaysEntriesAndSwipingOneAwayDeletesIt() {
        rule.onNodeWithText("Calendar").performClick()
        rule.pickDay(pastDay)
        // The list loads asynchronously after the tap; seeing Bleeding means it is ready.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Bleeding").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Medium, ").assertExists()
        rule.onNodeWithText("Sex").assertExists()
        rule.onNodeWithText("Condom, ").assertExists()

        // Drags from the entry's right edge 1000 pixels to the left to trigger the
        // swipe-to-delete.
        rule.onNodeWithText("Bleeding").performTouchInput { swipeLeft(startX = right, endX = right - 1_000f) }

        rule.waitUntil(5_000) { rule.onAllNodesWithText("Bleeding").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Sex").assertExists()
        withAppDatabase { db ->
            assertNull(db.bleedingDao().getBleedingOfDay("$pastDay").first())
            // The sex entry is untouched and still counts as exactly one row.
            assertEquals(1, db.sexDao().getSexWithContraceptivesOnDate("$pastDay").first().size)
        }
    }

    @Test
    fun addButtonShowsForAPastDayButNotForAFutureDay() {
        rule.onNodeWithText("Calendar").performClick()
        // The 15th of next month is always in the future.
        val futureDay = LocalDate.now().plusMonths(1).withDayOfMonth(15)
        rule.pickDay(futureDay)
        rule.onNodeWithContentDescription("Add symptom").assertDoesNotExist()

        // The calendar still shows futureDay's month, so steps is -2 and the helper swipes right
        // twice to get back to pastDay's month.
        rule.pickDay(pastDay, shown = YearMonth.from(futureDay))
        rule.onNodeWithContentDescription("Add symptom").assertExists()
    }
}
