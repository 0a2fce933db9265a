/*
 * Steps the schema from version 5 to 6; migrate runs no SQL, so no table or index changes.
 */
package com.landeren.android.bluemoon.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class BluemoonDatabase_AutoMigration_5_6_Impl extends Migration {
  public BluemoonDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
