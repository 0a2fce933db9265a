package com.landeren.android.bluemoon

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ApplicationProvider
import com.landeren.android.bluemoon.core.database.BluemoonDatabase
import com.landeren.android.bluemoon.core.database.DatabaseModule
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** The app's database file, opened a second time for seeding and reading; Room refuses the main thread. */
internal fun <T> withAppDatabase(block: suspend CoroutineScope.(BluemoonDatabase) -> T): T {
    val db = DatabaseModule.providesBluemoonDatabase(ApplicationProvider.getApplicationContext())
    try {
        return runBlocking(Dispatchers.IO) { block(db) }
    } finally {
        db.close()
    }
}

/** Swipes the month calendar from [shown] to the month of [day] and taps that day. */
internal fun ComposeTestRule.pickDay(day: LocalDate, shown: YearMonth = YearMonth.now()) {
    val steps = ChronoUnit.MONTHS.between(shown, YearMonth.from(day))
    repeat(Math.abs(steps).toInt()) {
        onNodeWithTag("MonthCalendar").performTouchInput { if (steps < 0) swipeRight() else swipeLeft() }
    }
    onNodeWithText(day.dayOfMonth.toString()).performClick()
}
