/*
 * Room database holding the bleeding, sex, contraceptive-use and pill tables and handing out one
 * DAO per feature area. The DAOs reach the rest of the app through the Dagger module in this
 * package, so callers never touch the database class itself.
 */
package com.landeren.android.bluemoon.core.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.landeren.android.bluemoon.core.database.dao.BleedingDao
import com.landeren.android.bluemoon.core.database.dao.PillDao
import com.landeren.android.bluemoon.core.database.dao.SexDao
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.database.model.ContraceptiveUse
import com.landeren.android.bluemoon.core.database.model.Pill
import com.landeren.android.bluemoon.core.database.model.Sex

/**
 * The schema is at version 7 and has one auto-migration for each step from 1 to 7, so an install
 * at any older version is upgraded step by step. Raising the version needs a matching new entry.
 */
@Database(
    entities = [
        Bleeding::class,
        Sex::class,
        ContraceptiveUse::class,
        Pill::class
    ],
    version = 7,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7)
    ]
)
/**
 * Room generates the concrete subclass and the DAO implementations behind these abstract
 * accessors.
 */
abstract class BluemoonDatabase : RoomDatabase() {
    abstract fun bleedingDao(): BleedingDao
    abstract fun sexDao(): SexDao
    abstract fun pillDao(): PillDao
}
