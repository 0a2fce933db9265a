/*
 * Upgrades the schema from version 6 to 7 by adding a Pill table, whose taken and is_substitute
 * flags are stored as integers.
 */
package com.landeren.android.bluemoon.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class BluemoonDatabase_AutoMigration_6_7_Impl extends Migration {
  public BluemoonDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Pill` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taken` INTEGER NOT NULL, `is_substitute` INTEGER NOT NULL, `date` TEXT NOT NULL, `logged_at` TEXT NOT NULL)");
    // The unique index allows at most one Pill row per date.
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_Pill_date` ON `Pill` (`date`)");
  }
}
