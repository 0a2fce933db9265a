package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@ExperimentalMaterial3Api
object PastOrPresentSelectableDates : SelectableDates {
    /**
     * The picker passes a date as its UTC midnight; any date after today's local date is rejected.
     */
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate() <= LocalDate.now()
    }

    override fun isSelectableYear(year: Int): Boolean {
        return year <= LocalDate.now().year
    }
}
