/*
 * Raises the schema from version 4 to 5 by rebuilding ContraceptiveUse with a foreign key from
 * usedOnSexId to Sex.id that cascades deletes.
 */
package com.landeren.android.bluemoon.core.database;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class BluemoonDatabase_AutoMigration_4_5_Impl extends Migration {
  public BluemoonDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_ContraceptiveUse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contraceptive` TEXT NOT NULL, `usedOnSexId` INTEGER NOT NULL, FOREIGN KEY(`usedOnSexId`) REFERENCES `Sex`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Rows are copied together with their ids, so existing references stay valid after the swap.
    SQLite.execSQL(connection, "INSERT INTO `_new_ContraceptiveUse` (`id`,`contraceptive`,`usedOnSexId`) SELECT `id`,`contraceptive`,`usedOnSexId` FROM `ContraceptiveUse`");
    SQLite.execSQL(connection, "DROP TABLE `ContraceptiveUse`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_ContraceptiveUse` RENAME TO `ContraceptiveUse`");
    // Checks the copied rows against Sex and throws if any usedOnSexId lacks a matching Sex row.
    DBUtil.foreignKeyCheck(connection, "ContraceptiveUse");
  }
}
