/*
 * Dagger module that gets each DAO from the BluemoonDatabase already in the graph. The database
 * itself must be bound somewhere in the same component for these providers to resolve.
 */
package com.landeren.android.bluemoon.core.database

import com.landeren.android.bluemoon.core.database.dao.BleedingDao
import com.landeren.android.bluemoon.core.database.dao.PillDao
import com.landeren.android.bluemoon.core.database.dao.SexDao
import dagger.Module
import dagger.Provides

@Module
object DaosModule {

    /**
     * Unscoped, so Dagger calls this again for each injection.
     */
    @Provides
    fun providesBleedingDao(database: BluemoonDatabase): BleedingDao {
        return database.bleedingDao()
    }

    @Provides
    fun providesSexDao(database: BluemoonDatabase): SexDao {
        return database.sexDao()
    }

    @Provides
    fun providesPillDao(database: BluemoonDatabase): PillDao {
        return database.pillDao()
    }
}
