/*
 * Data access for sex entries and the contraceptives used with them. Several entries may share a
 * date, and each links to its ContraceptiveUse rows through usedOnSexId.
 */
package com.landeren.android.bluemoon.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.landeren.android.bluemoon.core.database.model.ContraceptiveUse
import com.landeren.android.bluemoon.core.database.model.Sex
import com.landeren.android.bluemoon.core.database.model.SexWithContraceptives
import kotlinx.coroutines.flow.Flow

@Dao
interface SexDao {

    /**
     * DISTINCT is needed here because the sex date index is not unique, so one day can have
     * several rows.
     */
    @Query(
        value = """
            SELECT DISTINCT(date)
            FROM sex
            WHERE date BETWEEN :startOfMonthIso AND :endOfMonthIso
            ORDER BY date ASC
        """
    )
    fun getAllSexuallyActiveDaysOfMonth(startOfMonthIso: String, endOfMonthIso: String): Flow<List<String>>

    /**
     * Room runs a second query to fill each result's contraceptive list, and the Flow emits an
     * empty list for days with no entries.
     */
    @Query(
        value = """
            SELECT * FROM sex
            WHERE date == :isoDate
        """
    )
    fun getSexWithContraceptivesOnDate(isoDate: String): Flow<List<SexWithContraceptives>>

    /**
     * The returned row id is the value to put in usedOnSexId. Because of the foreign key, the sex
     * row must be inserted before its contraceptive uses.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSex(sex: Sex): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUsedContraceptives(vararg usedContraceptives: ContraceptiveUse)

    @Query(value = "DELETE FROM sex")
    fun deleteAllSex()

    /**
     * Contraceptive uses of this entry are removed as well, through the CASCADE rule declared on
     * ContraceptiveUse.
     */
    @Query(value = "DELETE FROM sex WHERE id == :id")
    fun deleteSexById(id: Int)
}
