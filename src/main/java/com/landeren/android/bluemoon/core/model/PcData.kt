/*
 * Imported-data variant that maps each date to a bleeding strength, which may be null for a given
 * date.
 */
package com.landeren.android.bluemoon.core.model

import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import java.time.LocalDate

data class PcData(
    var dateBleedingStrengthMap: MutableMap<LocalDate, BleedingStrength?>
) : ExternalAppData
