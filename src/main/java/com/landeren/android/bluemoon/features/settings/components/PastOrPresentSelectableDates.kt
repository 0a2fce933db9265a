package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.time.LocalDate

@ExperimentalMaterial3Api
object PastOrPresentSelectableDates : SelectableDates {
    /**
     * Any date whose UTC millisecond value lies after the current instant is rejected.
     */
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return utcTimeMillis <= System.currentTimeMillis()
    }

    override fun isSelectableYear(year: Int): Boolean {
        return year <= LocalDate.now().year
    }
}
