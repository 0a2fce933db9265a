/*
 * Steps the schema from version 3 to 4; migrate runs no SQL, so no table or index changes.
 */
package com.landeren.android.bluemoon.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class BluemoonDatabase_AutoMigration_3_4_Impl extends Migration {
  public BluemoonDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
