/*
 * Upgrades the schema from version 2 to 3. It adds a required date column to Sex and rebuilds
 * Bleeding so that the table gains a unique index on date.
 */
package com.landeren.android.bluemoon.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class BluemoonDatabase_AutoMigration_2_3_Impl extends Migration {
  public BluemoonDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // Existing Sex rows receive a fixed default date string, because SQLite requires a non-null
    // default when ALTER adds a NOT NULL column.
    SQLite.execSQL(connection, "ALTER TABLE `Sex` ADD COLUMN `date` TEXT NOT NULL DEFAULT '2023-09-04'");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_Bleeding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `strength` TEXT, `date` TEXT NOT NULL, `logged_at` TEXT NOT NULL)");
    SQLite.execSQL(connection, "INSERT INTO `_new_Bleeding` (`id`,`strength`,`date`,`logged_at`) SELECT `id`,`strength`,`date`,`logged_at` FROM `Bleeding`");
    SQLite.execSQL(connection, "DROP TABLE `Bleeding`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_Bleeding` RENAME TO `Bleeding`");
    // If existing Bleeding rows share a date, creating this unique index fails.
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_Bleeding_date` ON `Bleeding` (`date`)");
  }
}
