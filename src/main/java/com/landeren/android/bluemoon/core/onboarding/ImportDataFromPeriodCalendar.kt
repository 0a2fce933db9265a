/*
 * Converts a Period Calendar export into Bleeding records. PcImporter.readPcFile produces the
 * PcData, and extractBleedings turns each entry of its date-to-strength map into one record.
 */
package com.landeren.android.bluemoon.core.onboarding

import android.content.Context
import android.net.Uri
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.model.ExternalAppData
import com.landeren.android.bluemoon.core.model.PcData
import com.landeren.android.bluemoon.core.util.AppLogger
import com.landeren.android.bluemoon.core.util.BluemoonAppLogger
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ImportDataFromPeriodCalendar(private val logger: AppLogger = BluemoonAppLogger()) : ImportData {

    override fun importData(uri: Uri, context: Context): List<Bleeding> {
        logger.w(TAG,"Importing data from Period Calendar")

        val pcData = PcImporter.readPcFile(uri, context)
        return extractBleedings(pcData)
    }

    override fun extractBleedings(externalAppData: ExternalAppData): List<Bleeding> {
        if (externalAppData !is PcData) {
            throw IllegalArgumentException("Unsupported AppData type: ${externalAppData::class.simpleName}")
        }

        // The timestamp is taken once before mapping, so every record from one import shares the
        // same loggedAt text.
        val creationDate = LocalDateTime.now().toString()

        // Each key yields exactly one record, in the map's key iteration order.
        return externalAppData.dateBleedingStrengthMap.keys.map { date ->
            val strength = externalAppData.dateBleedingStrengthMap[date]
                ?: BleedingStrength.MEDIUM

            Bleeding(date =date.format(DateTimeFormatter.ISO_LOCAL_DATE), strength = strength, loggedAt = creationDate)
        }
    }

    companion object {
        private const val TAG: String = "ImportDataFromPeriodCalendar"
    }
}
