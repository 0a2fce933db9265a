/*
 * Converts a Flo export, which is a single JSON object, into one Bleeding record for each day of
 * each recorded period. importData opens the Uri, readFile parses it with Gson into FloData and
 * requires operationalData, and extractBleedings walks the cycles. It reads each cycle's per-day
 * intensities from a JSON string embedded in that cycle. Each record's loggedAt comes from the
 * cycle's own creation time.
 */
package com.landeren.android.bluemoon.core.onboarding

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.model.ExternalAppData
import com.landeren.android.bluemoon.core.model.FloData
import com.landeren.android.bluemoon.core.util.AppLogger
import com.landeren.android.bluemoon.core.util.BluemoonAppLogger
import java.io.BufferedReader
import java.io.InputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class ImportDataFromFlo(private val logger: AppLogger = BluemoonAppLogger()) : ImportData {

    override fun importData(uri: Uri, context: Context): List<Bleeding> {
        logger.w(TAG, "Importing data from Flo")
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw RuntimeException("Could not open file: $uri")

        val floData = readFile(inputStream)
        return extractBleedings(floData)
    }

    @VisibleForTesting
    internal fun readFile(inputStream: InputStream): FloData {
        val gson = Gson()

        val reader: BufferedReader = inputStream.bufferedReader()
        val fileContent = reader.use { it.readText() }

        // Any JsonSyntaxException is rethrown with a message about the top-level shape of the
        // JSON.
        val floData =  try {
            gson.fromJson(fileContent, FloData::class.java)
        } catch (e: JsonSyntaxException) {
            throw JsonSyntaxException("JSON starts with an array or a literal, instead of an object.")
        }

        // Gson returns null for empty content, so an empty file and an object without
        // operationalData both end up here.
        val operationalData = floData?.operationalData
            ?: throw RuntimeException("Failed to read file content or file is empty.")

        logger.d("Gson object", "Gson read ${operationalData.cycles?.size} cycles from the JSON file")
        return floData
    }


    @Suppress("SameParameterValue")
    override fun extractBleedings(externalAppData: ExternalAppData): List<Bleeding> {
        if (externalAppData !is FloData) {
            throw IllegalArgumentException("Unsupported AppData type: ${externalAppData::class.simpleName}")
        }

        val bleedings = mutableListOf<Bleeding>()
        // Flo timestamps are in this pattern, sometimes followed by fractional seconds.
        // substringBefore(".") strips those seconds, and LocalDate.parse keeps only the date part.
        val dateFormatterFile = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        // A missing operationalData or a null cycles list gives an empty result, not an error.
        val operationalData = externalAppData.operationalData
            ?: return emptyList()

        operationalData.cycles?.forEach { cycle ->
            val bleedingStartDate = LocalDate.parse(cycle.periodStartDate.substringBefore("."), dateFormatterFile)
            val bleedingEndDate = LocalDate.parse(cycle.periodEndDate.substringBefore("."), dateFormatterFile)
            val creationDate = LocalDateTime.parse(cycle.createdAt.substringBefore("."), dateFormatterFile)

            // periodIntensities is a JSON object string that maps a day offset from the start date
            // to an intensity code, for example {"0":3,"2":1}.
            val intensityMap = deserializePeriodIntensities(cycle.periodIntensities)

            // The count is inclusive, so a start and end three days apart gives 4 days. An end
            // before the start gives a count below 1, and the cycle then adds nothing.
            val numberOfDays = when {
                bleedingStartDate == bleedingEndDate -> 1L // Custom case
                else -> ChronoUnit.DAYS.between(bleedingStartDate, bleedingEndDate) + 1 // Get days between start and end date
            }

            (0 until numberOfDays).forEach { dayOffset ->
                val currentDate = bleedingStartDate.plusDays(dayOffset)
                // Offsets missing from the map get a null strength. With the example map, offsets
                // 0 to 3 give HEAVY, null, LIGHT, null.
                val strength = intensityMap[dayOffset]

                val bleeding = Bleeding(
                    strength = strength,
                    date = currentDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
                    loggedAt = creationDate.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                )
                bleedings.add(bleeding)
            }
        }
        return bleedings
    }

    private fun deserializePeriodIntensities(periodIntensities: String): Map<Long, BleedingStrength?> {
        // Keys must be numeric strings because toLong throws otherwise.
        return Json.decodeFromString<Map<String, Int>>(periodIntensities)
            .mapKeys { it.key.toLong() }
            .mapValues { intToBleedingStrength(it.value) }
    }

    private fun intToBleedingStrength(value: Int): BleedingStrength? {
        // Any code outside 1 to 3, such as 0, gives a null strength.
        return when (value) {
            1 -> BleedingStrength.LIGHT
            2 -> BleedingStrength.MEDIUM
            3 -> BleedingStrength.HEAVY
            else -> null
        }
    }

    companion object {
        private const val TAG = "ImportDataFromFlo"
    }

}
