/*
 * Robolectric tests of the Settings tab and its effects elsewhere in the app. Each test acts
 * through the UI or through SettingsViewModel, then reads the results directly: preferences by
 * parsing the protobuf file, database rows through a second Room instance and raw SQL, toasts
 * through ShadowToast, and started activities through the activity's shadow. File pickers are
 * answered by returning a prepared file or content URI as the activity result. View-model work
 * resumes on the main looper, so waits poll while letting it run. Two tests swap the default time
 * zone to check date handling away from UTC.
 */
package com.landeren.android.bluemoon

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.landeren.android.bluemoon.core.database.BluemoonDatabase
import com.landeren.android.bluemoon.core.database.DatabaseModule
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.ContraceptiveUse
import com.landeren.android.bluemoon.core.database.model.Pill
import com.landeren.android.bluemoon.core.database.model.Sex
import com.landeren.android.bluemoon.core.database.model.SexType
import com.landeren.android.bluemoon.core.datastore.UserPreferences
import com.landeren.android.bluemoon.core.model.ClueDataEntry
import com.landeren.android.bluemoon.core.model.ClueValue
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.features.settings.components.PastOrPresentSelectableDates
import com.landeren.android.bluemoon.features.settings.screens.SettingsViewModel
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val context = ApplicationProvider.getApplicationContext<BluemoonApplication>()
    /**
     * A second Room instance on the app's database file, closed after each test.
     */
    private val db: BluemoonDatabase = DatabaseModule.providesBluemoonDatabase(context)
    /**
     * The preferences file is read directly, so the tests see exactly what was persisted.
     */
    private val prefsFile = File(context.filesDir, "datastore/user_preferences.pb")

    @After
    fun closeDb() = db.close()

    /**
     * Null until the app first writes preferences, so waits that use it keep polling until then.
     */
    private fun prefs(): UserPreferences? =
        if (prefsFile.exists()) UserPreferences.parseFrom(prefsFile.readBytes()) else null

    /**
     * COUNT(*) yields one row with one column; the cursor is moved onto that row before it is
     * read.
     */
    private fun count(table: String): Int =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Maps each date to its stored strength name. If two rows share a date, the one read later
     * wins.
     */
    private fun bleedings(): Map<String, String?> =
        db.openHelper.readableDatabase.query("SELECT date, strength FROM bleeding").use { c ->
            buildMap { while (c.moveToNext()) put(c.getString(0), c.getString(1)) }
        }

    /** The DAOs refuse the main thread. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Polls with the main looper running, since the view models' coroutines resume on Main. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is ten seconds from now; once it passes unmet, check throws with the given
        // message.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition not met in 10 s" }
            // Lets pending main-looper work run before the condition is checked again.
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) =
        waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Answers the document picker the screen just started with [uri]. */
    private fun answerPicker(uri: Uri) {
        // Takes the picker intent that the screen started for a result and returns RESULT_OK with
        // the URI as its data.
        val activity = shadowOf(rule.activity)
        val started = activity.nextStartedActivityForResult
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitForIdle()
    }

    private fun importFile(app: String, uri: Uri) {
        rule.onNodeWithText("Settings").performClick()
        // Scrolled into view first because the settings column scrolls; the import source is then
        // picked by its visible name.
        rule.onNodeWithText("More info").performScrollTo().performClick()
        rule.onNodeWithText(app).performClick()
        answerPicker(uri)
    }

    /**
     * Writes the content to a file in the cache and returns a file URI for it, overwriting any
     * earlier file of the same name.
     */
    private fun fileUri(name: String, content: String): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeText(content) })

    @Test
    fun birthControlAndPillPackAreStoredAndOverviewShowsPillCard() {
        // While birth control isn't tracked, the overview shows no Contraceptives card.
        rule.onNodeWithText("Contraceptives").assertDoesNotExist()
        rule.onNodeWithText("Settings").performClick()
        // The first toggleable node on the Settings screen is taken to be the birth-control
        // switch.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        waitForText("24")
        // Once tracking is on, a field showing 24 appears; it is tapped and 28 is picked from what
        // it offers.
        rule.onNodeWithText("24").performScrollTo().performClick()
        rule.onNodeWithText("28").performClick()

        // Both values must reach the protobuf file before the overview is checked.
        waitFor { prefs()?.let { it.trackBirthControl && it.pillRecipe.numberOfPills == 28 } == true }
        rule.onNodeWithText("Overview").performClick()
        rule.onNodeWithText("Contraceptives").assertExists()
        // The card's text must contain the chosen pack size after the word of.
        rule.onNodeWithText("of 28", substring = true).assertExists()
    }

    @Test
    fun clueImportStoresBleedingsAndReportsSuccess() {
        // Three entries: a heavy period, a spotting entry with no value, and a pain entry with a
        // list value.
        val entries = listOf(
            ClueDataEntry(type = "period", id = "1", date = "2024-05-01", value = ClueValue("heavy")),
            ClueDataEntry(type = "spotting", id = "2", date = "2024-05-02"),
            ClueDataEntry(type = "pain", id = "3", date = "2024-05-03", valueList = listOf(ClueValue("cramps"))),
        )
        importFile("Clue", fileUri("clue.json", Gson().toJson(entries)))

        waitForText("Import successful")
        // Only the period and spotting entries become bleeding rows, and the spotting entry maps
        // to SPOTTING even without a value. The pain entry adds no row.
        assertEquals(
            mapOf("2024-05-01" to BleedingStrength.HEAVY.name, "2024-05-02" to BleedingStrength.SPOTTING.name),
            bleedings()
        )
    }

    @Test
    fun brokenImportStoresNothingAndReportsFailure() {
        // Malformed JSON must fail as a whole and leave the bleeding table empty.
        importFile("Clue", fileUri("clue.json", "{ this is not a Clue export"))

        waitForText("Import failed: Unexpected file content structure.")
        assertEquals(0, count("bleeding"))
    }

    @Test
    fun periodCalendarImportRefusesFileNotNamedPc() {
        // A provider that answers any query with the display name export.txt, so the import sees
        // that file name for the content URI.
        ShadowContentResolver.registerProviderInternal("files.test", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
                MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("export.txt")) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        })
        importFile("Period Calendar", Uri.parse("content://files.test/1"))

        // The error message repeats the display name from the provider, and no row is written.
        waitForText("Import failed: Invalid file type: export.txt")
        assertEquals(0, count("bleeding"))
    }

    @Test
    fun backupWritesFileAndRestoreBringsBleedingsBack() {
        io {
            db.bleedingDao().insertBleedings(
                Bleeding(strength = BleedingStrength.MEDIUM, date = "2024-06-01", loggedAt = "2024-06-01T08:00:00"),
                Bleeding(strength = BleedingStrength.LIGHT, date = "2024-06-02", loggedAt = "2024-06-02T08:00:00"),
            )
        }
        val saved = bleedings()
        val backupFile = File(context.cacheDir, "bluemoon.backup")

        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Back up data").performScrollTo().performClick()
        // The picker result names the file that the backup is written to.
        answerPicker(Uri.fromFile(backupFile))
        assertEquals("Backup success", ShadowToast.getTextOfLatestToast())
        // length() is 0 for a missing file, so this shows the file was both created and filled.
        assertTrue(backupFile.length() > 0)

        // The rows are deleted directly in the database so that the restore has something to bring
        // back.
        io { db.bleedingDao().deleteAllBleeding() }
        rule.onNodeWithText("Restore data").performScrollTo().performClick()
        answerPicker(Uri.fromFile(backupFile))
        assertEquals("Restore success", ShadowToast.getTextOfLatestToast())
        assertEquals(saved, bleedings())
        // A successful restore restarts the app.
        assertTrue(rule.activity.isFinishing)
        // The next activity started is MainActivity again; together with the finishing activity,
        // this is the restart.
        assertEquals(MainActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
    }

    @Test
    fun deleteAllDataAfterConfirmingEmptiesTablesAndKeepsSettings() {
        // Puts one row in each of the four tables that the delete must empty, including a
        // contraceptive linked to the sex row.
        io {
            db.bleedingDao().insertBleedings(Bleeding(date = "2024-06-01", loggedAt = "2024-06-01T08:00:00"))
            val sexId = db.sexDao().insertSex(Sex(type = SexType.SOLO, date = "2024-06-03", loggedAt = "2024-06-03T08:00:00"))
            db.sexDao().insertUsedContraceptives(ContraceptiveUse(contraceptive = ContraceptiveEnum.CONDOM, usedOnSexId = sexId.toInt()))
            db.pillDao().insertPill(Pill(taken = true, isSubstitute = false, date = "2024-06-03", loggedAt = "2024-06-03T08:00:00"))
        }
        // A pill recipe is stored first so the test can show that deleting data leaves preferences
        // alone.
        ViewModelProvider(rule.activity)[SettingsViewModel::class.java]
            .setPillRecipe(PillRecipe(21, LocalDate.of(2024, 6, 1)))
        waitFor { prefs()?.pillRecipe?.numberOfPills == 21 }

        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Delete data").performScrollTo().performClick()
        rule.onNodeWithText("Delete").performClick()

        // Deletion is asynchronous, so the four counts are polled until every one is zero.
        waitFor { listOf("bleeding", "sex", "contraceptiveuse", "pill").all { count(it) == 0 } }
        assertEquals("2024-06-01", prefs()!!.pillRecipe.pillFirstIntake)
        assertEquals(21, prefs()!!.pillRecipe.numberOfPills)
    }

    @Test
    fun pillReminderTimeFieldShowsTheSavedTime() {
        val settings = ViewModelProvider(rule.activity)[SettingsViewModel::class.java]
        settings.setTrackBirthControl(true)
        // Sets a pill reminder at 08:30; the stored string has zero-padded hours and minutes.
        settings.setReminderSettings(ReminderSettings(false, false, true, LocalTime.of(8, 30)))
        waitFor { prefs()?.reminderSettings?.pillReminderTime == "08:30" }
        rule.onNodeWithText("Settings").performClick()
        waitForText("08:30")
        // Changed while the screen is open. The field must follow the change and pad both parts,
        // giving 03:07.
        settings.setReminderSettings(ReminderSettings(false, false, true, LocalTime.of(3, 7)))
        waitForText("03:07")
    }

    @Test
    fun firstIntakeDatePickedInThePickerIsStoredOutsideUtc() = inZone("-05:00") {
        val settings = ViewModelProvider(rule.activity)[SettingsViewModel::class.java]
        settings.setTrackBirthControl(true)
        settings.setPillRecipe(PillRecipe(21, LocalDate.of(2024, 6, 10)))
        // Waits until both the switch and the date are persisted before opening the screen.
        waitFor { prefs()?.let { it.trackBirthControl && it.pillRecipe.pillFirstIntake == "2024-06-10" } == true }
        rule.onNodeWithText("Settings").performClick()
        // The field shows the stored date in ISO form; tapping it opens the date picker dialog.
        rule.onNodeWithText("2024-06-10").performScrollTo().performClick()
        val inDialog = hasAnyAncestor(isDialog()) and hasClickAction()
        // The picker opens on the current month; its first day lies in the past.
        val firstOfMonth = LocalDate.now().withDayOfMonth(1)
        // Day cells are matched by their spoken date in US English and clicked through their
        // semantics action.
        rule.onAllNodes(inDialog and hasText(firstOfMonth.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)), substring = true))
            .onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The check button, after the close button, is the last clickable without text or description.
        rule.onAllNodes(
            inDialog and hasText("", substring = true).not() and
                SemanticsMatcher("no description") { SemanticsProperties.ContentDescription !in it.config }
        ).onLast().performClick()
        // Waits for any change to the date, then checks that it is exactly the picked day.
        waitFor { prefs()?.pillRecipe?.pillFirstIntake != "2024-06-10" }
        // At -05:00, the picker's UTC midnight falls at 19:00 on the previous local day, so a
        // local-zone conversion would store the day before. Equality here shows the date was read
        // in UTC.
        assertEquals(firstOfMonth.toString(), prefs()!!.pillRecipe.pillFirstIntake)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun firstIntakePickerOffersTodayButNotTomorrowOfTheLocalDate() =
        // A zone whose date differs from UTC's now: ahead late in the UTC day, behind early in it.
        inZone(if (LocalTime.now(ZoneOffset.UTC).hour >= 10) "+14:00" else "-12:00") {
            // Gives epoch milliseconds at the date's UTC midnight, the form in which the Material
            // 3 date picker passes days to isSelectableDate.
            val utcMidnight = { date: LocalDate -> date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
            // LocalDate.now() reads the swapped default zone, so this is the local date. For
            // example, at 11:00 UTC the zone is +14:00, local time is 01:00, and the local date is
            // one day after UTC's.
            assertTrue(PastOrPresentSelectableDates.isSelectableDate(utcMidnight(LocalDate.now())))
            // The day after the local date must be refused, whichever side of UTC the zone lies
            // on.
            assertFalse(PastOrPresentSelectableDates.isSelectableDate(utcMidnight(LocalDate.now().plusDays(1))))
        }

    /**
     * Swaps the JVM default time zone for the block and restores it even if the block throws, so
     * later tests keep the original zone.
     */
    private fun inZone(offset: String, block: () -> Unit) {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.of(offset)))
        try { block() } finally { TimeZone.setDefault(saved) }
    }
}
