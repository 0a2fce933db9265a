/*
 * Data access for daily bleeding entries. Dates are ISO strings, so text comparison and sorting
 * follow calendar order; reads are Flows that emit again whenever the table changes.
 */
package com.landeren.android.bluemoon.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.landeren.android.bluemoon.core.database.model.Bleeding
import kotlinx.coroutines.flow.Flow

@Dao
interface BleedingDao {

    /**
     * Because the date column is uniquely indexed, at most one row matches, and the Flow emits
     * null for days with no entry.
     */
    @Query(
        value = """
            SELECT * FROM bleeding
            WHERE date == :dayIso
        """
    )
    fun getBleedingOfDay(dayIso: String): Flow<Bleeding?>

    /**
     * BETWEEN includes both ends, so a range from the month's first day to its last, such as
     * 2024-03-01 to 2024-03-31, covers the whole month.
     */
    @Query(
        value = """
            SELECT DISTINCT(date) 
            FROM bleeding
            WHERE date BETWEEN :startOfMonthIso AND :endOfMonthIso
            ORDER BY date ASC
        """
    )
    fun getAllBleedingDaysOfMonth(startOfMonthIso: String, endOfMonthIso: String): Flow<List<String>>

    @Query(
        value = """
            SELECT DISTINCT(date) 
            FROM bleeding
            ORDER BY date ASC
        """
    )
    fun getAllBleedingDates(): Flow<List<String>>

    @Query(value = "DELETE FROM bleeding")
    fun deleteAllBleeding()

    /**
     * With REPLACE, a row whose date already exists deletes the old row and inserts this one,
     * which gets a new generated id when its id is null.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertBleedings(vararg bleeding: Bleeding)

    /**
     * With IGNORE, rows whose date already exists are skipped silently.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBleedings(vararg bleedings: Bleeding)

    @Query(value = "DELETE FROM bleeding WHERE id == :id")
    fun deleteBleedingById(id: Int)

    @Query(value = "DELETE FROM bleeding WHERE date in (:bleedingDates)")
    fun deleteBleedingDates(bleedingDates: List<String>)
}
