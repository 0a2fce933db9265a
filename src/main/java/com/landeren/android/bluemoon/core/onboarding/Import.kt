/*
 * Reads an exported JSON file from a content URI into FloData, then turns its cycles into per-day
 * Bleeding records. extractFloData parses the stream with Gson and yields null when parsing fails
 * or operationalData is absent. extractBleedings expands each cycle's start-to-end range into one
 * entry per day, taking each day's strength by zero-based offset from periodIntensities, decoded
 * by deserializePeriodIntensities and intToBleedingStrength.
 */
package com.landeren.android.bluemoon.core.onboarding

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.model.FloData
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json

fun extractFloData(
    uri: Uri,
    context: Context,
): FloData? {
    val gson = Gson()
    // use closes the reader afterwards; if the stream cannot be opened, the reader and jsonContent
    // are null.
    val floData = context.contentResolver.openInputStream(uri)?.bufferedReader().use {
        val jsonContent = it?.readText()

        val parsedFloData: FloData? = try {
            gson.fromJson(jsonContent, FloData::class.java)
        } catch (e: JsonSyntaxException) {
            Log.w(
                "SettingsViewModel",
                "JSON starts with an array or a literal, instead of an object."
            )
            null
        }

        // Data lacking operationalData counts as a failed read, so callers get either null or data
        // with that section present.
        parsedFloData?.takeIf { parsedFloData.operationalData != null }?.also {
            Log.d(
                "Gson object",
                "Gson read ${it.operationalData?.cycles?.size} cycles from the JSON file"
            )
        } ?: run {
            Log.w("SettingsViewModel", "Failed to read file content or file is empty.")
            null
        }
    }
    return floData
}

fun extractBleedings(floData: FloData): List<Bleeding> {
    val bleedings = mutableListOf<Bleeding>()
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    if (floData.operationalData == null) {
        return emptyList()
    }

    // Every Bleeding of a cycle shares the cycle's createdAt, reformatted to ISO local date-time
    // as loggedAt.
    floData.operationalData?.cycles?.forEach { cycle ->
        // Timestamps carry fractional seconds after the ".", which the formatter does not accept
        val periodStartDate = LocalDate.parse(cycle.periodStartDate.substringBefore("."), formatter)
        val periodEndDate = LocalDate.parse(cycle.periodEndDate.substringBefore("."), formatter)
        val createdAt = LocalDateTime.parse(cycle.createdAt.substringBefore("."), formatter)
            .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        val strengths = deserializePeriodIntensities(cycle.periodIntensities)
        // Both dates are inclusive: a cycle ending two days after it starts gives between = 2,
        // plus one, so three days with offsets 0, 1 and 2.
        val numberOfDays = if (periodStartDate == periodEndDate) {
            1L
        } else {
            ChronoUnit.DAYS.between(
                periodStartDate,
                periodEndDate
            ) + 1L
        }
        for (i in 0..<numberOfDays) {
            // An offset with no entry in the map yields null here, the same as an unknown
            // intensity code.
            val strength = strengths[i]
            val date = (periodStartDate.plusDays(i)).format(DateTimeFormatter.ISO_LOCAL_DATE)
            bleedings += Bleeding(
                strength = strength,
                date = date,
                loggedAt = createdAt,
            )
        }
    }
    return bleedings
}

fun deserializePeriodIntensities(periodIntensities: String): Map<Long, BleedingStrength?> {
    // Keys are day offsets written as strings, e.g. {"0":2,"1":3} becomes {0: MEDIUM, 1: HEAVY}.
    val map = Json.decodeFromString<Map<String, Int>>(periodIntensities)
        .mapKeys { it.key.toLong() }
    return map
        .mapValues { (_, int) -> intToBleedingStrength(int) }
}

/**
 * Codes outside 1 to 3 map to null instead of throwing.
 */
fun intToBleedingStrength(value: Int): BleedingStrength? {
    return when (value) {
        1 -> BleedingStrength.LIGHT
        2 -> BleedingStrength.MEDIUM
        3 -> BleedingStrength.HEAVY
        else -> null
    }
}
