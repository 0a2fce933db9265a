/*
 * Holds the first and last day of one cycle as LocalDate values; nothing here checks that start
 * comes before end.
 */
package com.landeren.android.bluemoon

import java.time.LocalDate

data class MenstruationCycle(
    val startDate: LocalDate,
    val endDate: LocalDate
)
