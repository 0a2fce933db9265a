/*
 * Converts a Clue export, which is a JSON array of entries, into Bleeding records for its period
 * and spotting entries. importData opens the Uri, readFile parses the stream with Gson and a
 * custom entry deserializer into ClueData, and extractBleedings filters and maps those entries.
 * extractBleedings accepts any ExternalAppData but rejects anything that is not ClueData.
 */
package com.landeren.android.bluemoon.core.onboarding

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.model.ClueData
import com.landeren.android.bluemoon.core.model.ClueDataEntry
import com.landeren.android.bluemoon.core.model.ClueDataEntryDeserializer
import com.landeren.android.bluemoon.core.model.ExternalAppData
import com.landeren.android.bluemoon.core.util.AppLogger
import com.landeren.android.bluemoon.core.util.BluemoonAppLogger
import java.io.BufferedReader
import java.io.InputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ImportDataFromClue(private val logger: AppLogger = BluemoonAppLogger()) : ImportData {

    override fun importData(uri: Uri, context: Context): List<Bleeding> {
        logger.w(TAG,"Importing data from Clue")

        // A null stream from the resolver becomes an exception here instead of reaching readFile.
        val inputStream = context.contentResolver.openInputStream(uri)
        ?: throw RuntimeException("Could not open file: $uri")

        val clueData = readFile(inputStream)
        return extractBleedings(clueData)
    }

    @VisibleForTesting
    internal fun readFile(inputStream: InputStream): ClueData {
        val gson = GsonBuilder()
            .registerTypeAdapter(ClueDataEntry::class.java, ClueDataEntryDeserializer())
            .create()

        // The TypeToken keeps the generic element type, so Gson builds ClueDataEntry objects
        // through the registered deserializer rather than plain maps.
        val clueDataEntryListType = object : TypeToken<List<ClueDataEntry>>() {}.type
        val reader: BufferedReader = inputStream.bufferedReader()
        val entries: MutableList<ClueDataEntry> = gson.fromJson(reader.use { it.readText() }, clueDataEntryListType)
        // An array with no entries fails the import instead of yielding an empty list.
        if (entries.isEmpty())
            throw RuntimeException("Failed to read file content or file is empty.")
        logger.d("Gson object", "Gson read ${entries.size} cycles from the JSON file")
        return ClueData(entries)
    }


    override fun extractBleedings(externalAppData: ExternalAppData): List<Bleeding> {
        if (externalAppData !is ClueData) {
            throw IllegalArgumentException("Unsupported AppData type: ${externalAppData::class.simpleName}")
        }

        val bleedings = mutableListOf<Bleeding>()
        val dateFormatterFile = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        val entries = externalAppData.entries

        entries
            .filter {
                // Only these two types produce a record, and every other entry type is skipped.
                it.type == "period" || it.type == "spotting"
            }
            .forEach {
            val bleedingDate = LocalDate.parse(it.date, dateFormatterFile)
            // loggedAt is the import time rather than a value from the file, and it is taken
            // separately for each entry.
            val creationDate = LocalDateTime.now()

                // A period entry takes its strength from the option text, so "heavy" gives HEAVY,
                // while a missing or unknown option gives null. Spotting entries get SPOTTING.
                val strength = if (it.type == "period") {
                    stringToBleedingStrength(it.value?.option)
                } else {
                    BleedingStrength.SPOTTING
                }

            val bleeding = Bleeding(
                strength = strength,
                date = bleedingDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
                loggedAt = creationDate.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            )
            bleedings.add(bleeding)
        }
        return bleedings
    }

    /**
     * The match is exact and case-sensitive, so "Heavy" also maps to null.
     */
    private fun stringToBleedingStrength(value: String?): BleedingStrength? {
        return when (value) {
            "medium" -> BleedingStrength.MEDIUM
            "heavy" -> BleedingStrength.HEAVY
            "light" -> BleedingStrength.LIGHT
            else -> null
        }
    }

    companion object {
        private const val TAG : String = "ImportDataFromClue"
    }
}
