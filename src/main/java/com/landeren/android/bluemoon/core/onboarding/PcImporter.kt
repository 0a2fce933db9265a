/*
 * Imports bleeding history from a backup file picked by URI. The stream's three-int header is
 * checked, the remaining bytes are written out as a zip, the zip is extracted into a cache folder,
 * and the first .db file found is read as SQLite into a PcData map from date to bleeding strength.
 * The cache folder is deleted afterwards, whether the import returns or throws. Period rows mark
 * days with unknown strength first, then Note rows with a '24:' symptom overwrite those days, or
 * add new ones, with a parsed strength.
 */
package com.landeren.android.bluemoon.core.onboarding

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.model.PcData
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.zip.ZipInputStream
import kotlin.math.absoluteValue

object PcImporter {
    /**
     * A backup whose second header int is above this value is rejected; 52 or any lower value,
     * negatives included, is accepted.
     */
    private const val SUPPORTED_BACKUP_VERSION = 52
    /**
     * The limit is 2,097,152 bytes; one byte more in a single entry aborts the import.
     */
    private const val MAX_UNCOMPRESSED_SIZE = 2 * 1024 * 1024 // 2 MiB limit per extracted entry

    fun readPcFile(uri: Uri, context: Context): PcData {
        // The temp zip and every extracted entry share this folder, and the finally block removes
        // all of it.
        val cloudSyncDir = File(context.cacheDir, "CloudSync")
        cloudSyncDir.mkdirs()

        try {
            val tempZipFile = File(cloudSyncDir, "temp.zip")
            // The copy must finish before unzipping, because the unzip step reads the same
            // temp.zip file.
            copyPcPayloadToTempZip(context, uri, tempZipFile)
            unzipTempZipSafely(tempZipFile, cloudSyncDir)

            // walkTopDown also visits subfolders created by nested entry paths; if several .db
            // files exist, only the first one visited is read.
            val dbFile = cloudSyncDir.walkTopDown().firstOrNull { it.extension == "db" }
                ?: throw FileNotFoundException("No .db file found after extraction")

            return readFile(dbFile)
        } finally {
            // Runs on success and on any exception, so neither the temp zip nor the extracted
            // database outlives the call.
            cloudSyncDir.deleteRecursively()
        }
    }

    /**
     * Expects a serialized stream holding three ints (the second is the backup version) followed
     * by the zip bytes, which are copied to tempZip as they are.
     */
    private fun copyPcPayloadToTempZip(context: Context, uri: Uri, tempZip: File) {
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw IOException("Could not open input stream for URI: $uri")
        inputStream.use { stream ->
            ObjectInputStream(stream).use { ois ->
                ois.readInt() // unused header field
                val backupVersion = ois.readInt()
                if (backupVersion > SUPPORTED_BACKUP_VERSION) {
                    throw IOException("Backup requires newer app version: $backupVersion")
                }
                ois.readInt() // unused header field
                FileOutputStream(tempZip).use { fos ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // read returns -1 only at end of stream, and bytesRead is the count actually
                    // filled, so a partly filled buffer is written exactly.
                    while (ois.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
    }

    private fun unzipTempZipSafely(tempZip: File, destDir: File) {
        // The trailing separator stops a sibling folder such as CloudSyncOther from passing the
        // prefix check below.
        val destPath = destDir.canonicalPath + File.separator
        ZipInputStream(tempZip.inputStream()).use { zipInputStream ->
            var entry = zipInputStream.nextEntry
            while (entry != null) {
                val entryName = entry.name
                // Skips an entry named temp.zip, which would overwrite the archive being read,
                // directory entries, which mkdirs creates on demand, and macOS metadata folders.
                if (entryName != "temp.zip" && !entry.isDirectory && !entryName.startsWith("__MACOSX")) {
                    val outputFile = File(destDir, entryName)
                    // Reject entries that would be written outside destDir
                    if (!outputFile.canonicalPath.startsWith(destPath)) {
                        throw SecurityException("Zip entry outside target directory: $entryName")
                    }
                    outputFile.parentFile?.mkdirs()
                    FileOutputStream(outputFile).use { fos ->
                        val buffer = ByteArray(8192)
                        // Reset for each entry, so the limit applies to each file on its own and
                        // not to the archive as a whole.
                        var totalUncompressedSize = 0L
                        var bytesRead: Int
                        while (zipInputStream.read(buffer).also { bytesRead = it } != -1) {
                            totalUncompressedSize += bytesRead
                            // The check runs before the write, so at most 2 MiB of an oversized
                            // entry reaches disk; readPcFile's finally block then deletes it.
                            if (totalUncompressedSize > MAX_UNCOMPRESSED_SIZE) {
                                throw SecurityException("Uncompressed size exceeds limit")
                            }
                            fos.write(buffer, 0, bytesRead)
                        }
                    }
                }
                entry = zipInputStream.nextEntry
            }
        }
    }

    /**
     * Opens the database read-only and applies rows in two passes, so a strength parsed from the
     * Note table replaces the null placeholder from the Period pass.
     */
    internal fun readFile(dbFile: File): PcData {
        val result = PcData(mutableMapOf())

        SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            // 1. Period table: each row marks a start date and a number of following bleeding days
            db.rawQuery("SELECT date, period FROM Period", null).use { cursor ->
                while (cursor.moveToNext()) {
                    // Dates are stored as yyyyMMdd text; any other format makes parse throw and
                    // aborts the whole import.
                    val startDate = LocalDate.parse(
                        cursor.getString(cursor.getColumnIndexOrThrow("date")),
                        DateTimeFormatter.BASIC_ISO_DATE,
                    )
                    // The text is parsed to a number, and a negative count becomes positive. The
                    // range below is inclusive, so a period of 4 marks five days: the start day
                    // and the four after it.
                    val duration = cursor.getString(cursor.getColumnIndexOrThrow("period")).toLong().absoluteValue
                    (0..duration).forEach { daysFromStart ->
                        val date = startDate.plusDays(daysFromStart)
                        // null means bleeding on that day with no known strength.
                        result.dateBleedingStrengthMap[date] = null
                    }
                }
            }

            // 2. Note table: bleeding symptoms look like "24:3"
            db.rawQuery("SELECT date, symptom FROM Note WHERE symptom LIKE '%24:%'", null).use { cursor ->
                while (cursor.moveToNext()) {
                    // LIKE only pre-filters. A symptom that contains '24:' with no digit after it
                    // still puts the date in the map, with a null strength.
                    val date = LocalDate.parse(
                        cursor.getString(cursor.getColumnIndexOrThrow("date")),
                        DateTimeFormatter.BASIC_ISO_DATE,
                    )
                    // getString can return null for a NULL column; such rows are skipped and keep
                    // whatever the Period pass stored.
                    val symptomString = cursor.getString(cursor.getColumnIndexOrThrow("symptom")) ?: continue
                    val bleedingStrength = parseBleedingStrength(symptomString)
                    // Overwrites a Period entry for the same day and also adds days that the
                    // Period table never covered.
                    result.dateBleedingStrengthMap[date] = bleedingStrength
                }
            }
        }

        return result
    }

    /**
     * Uses only the first '24:' followed by one digit. '24:3' gives MEDIUM, '12:1,24:4' gives
     * HEAVY, '24:12' reads just the 1 and gives LIGHT, and '24:0' gives null. Both 2 and 3 map to
     * MEDIUM.
     */
    internal fun parseBleedingStrength(symptom: String): BleedingStrength? {
        val regex = Regex("24:(\\d)")
        val matchResult = regex.find(symptom) ?: return null
        val strengthValue = matchResult.groupValues[1].toIntOrNull()
        return when (strengthValue) {
            1 -> BleedingStrength.LIGHT
            2 -> BleedingStrength.MEDIUM
            3 -> BleedingStrength.MEDIUM
            4 -> BleedingStrength.HEAVY
            else -> null
        }
    }
}
