/*
 * Moves the database schema from version 1 to version 2 by creating the Sex and ContraceptiveUse
 * tables; no existing table is altered.
 */
package com.landeren.android.bluemoon.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class BluemoonDatabase_AutoMigration_1_2_Impl extends Migration {
  public BluemoonDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sex` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `logged_at` TEXT NOT NULL)");
    // At this version usedOnSexId has no foreign key; the 4-to-5 migration adds the reference to
    // Sex.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ContraceptiveUse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contraceptive` TEXT NOT NULL, `usedOnSexId` INTEGER NOT NULL)");
  }
}
