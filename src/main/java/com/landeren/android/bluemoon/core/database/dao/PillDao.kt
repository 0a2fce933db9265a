/*
 * Data access for one pill record per ISO date: a per-day Flow read plus insert and delete calls,
 * which are blocking and must run off the main thread.
 */
package com.landeren.android.bluemoon.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.landeren.android.bluemoon.core.database.model.Pill
import kotlinx.coroutines.flow.Flow

@Dao
interface PillDao {

    @Query(
        value = """
            SELECT * FROM pill
            WHERE date == :dayIso
        """
    )
    fun getPillOfDay(dayIso: String): Flow<Pill?>

    /**
     * Returns the new row id, or -1 when the unique date index makes the insert a no-op.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPill(pill: Pill): Long

    @Query(value = "DELETE FROM pill")
    fun deleteAllPills()

    @Query(value = "DELETE FROM pill WHERE id == :id")
    fun deletePillById(id: Int)
}
