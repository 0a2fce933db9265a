package com.landeren.android.bluemoon.features

import androidx.test.core.app.ApplicationProvider
import com.landeren.android.bluemoon.core.database.BluemoonDatabase
import com.landeren.android.bluemoon.core.database.DatabaseModule
import com.landeren.android.bluemoon.core.database.model.Bleeding
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/** Opens the app's database file through the app's own builder, off the main thread. */
fun <T> withDatabase(block: suspend (BluemoonDatabase) -> T): T = runBlocking(Dispatchers.IO) {
    val db = DatabaseModule.providesBluemoonDatabase(ApplicationProvider.getApplicationContext())
    try { block(db) } finally { db.close() }
}

fun storedBleedingDates(): List<LocalDate> =
    withDatabase { db -> db.bleedingDao().getAllBleedingDates().first().map(LocalDate::parse) }

/** Stores the bleeding days before the activity starts; chain it outside the compose rule. */
class StoredBleedings(private val dates: () -> List<LocalDate>) : ExternalResource() {
    override fun before() = withDatabase { db ->
        db.bleedingDao().insertBleedings(*dates().map { Bleeding(date = it.toString(), loggedAt = "${it}T08:00:00") }.toTypedArray())
    }
}

fun days(from: LocalDate, count: Long): List<LocalDate> = (0 until count).map { from.plusDays(it) }
