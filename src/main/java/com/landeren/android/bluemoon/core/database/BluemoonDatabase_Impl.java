/*
 * Supplies the concrete Room database for four tables: Bleeding, Sex, ContraceptiveUse and Pill.
 * Room calls createOpenDelegate while opening the database; the delegate's hooks create the schema
 * on a fresh file and drop FTS triggers before migrating. They then check the live tables against
 * the expected schema and switch on foreign keys for each opened connection. Older files are
 * upgraded through the auto-migration chain that ends at version 7. The three DAO getters build
 * their implementations lazily and share this object's monitor as the lock.
 */
package com.landeren.android.bluemoon.core.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.landeren.android.bluemoon.core.database.dao.BleedingDao;
import com.landeren.android.bluemoon.core.database.dao.BleedingDao_Impl;
import com.landeren.android.bluemoon.core.database.dao.PillDao;
import com.landeren.android.bluemoon.core.database.dao.PillDao_Impl;
import com.landeren.android.bluemoon.core.database.dao.SexDao;
import com.landeren.android.bluemoon.core.database.dao.SexDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BluemoonDatabase_Impl extends BluemoonDatabase {
  // Cached DAO instances stay null until their getter first runs. They are volatile so the
  // unlocked fast-path read in the getters sees a fully built object.
  private volatile BleedingDao _bleedingDao;

  private volatile SexDao _sexDao;

  private volatile PillDao _pillDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 7 matches the end of the auto-migration chain in getAutoMigrations. The first
    // hash is the one written into room_master_table by createAllTables, so the two literals must
    // stay equal.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(7, "933951270a12b717dc8a23a6146fd9f4", "e754454508199d6285232a2a2388a881") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The id column autoincrements, and strength is the only nullable column in the whole
        // schema apart from the primary keys.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Bleeding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `strength` TEXT, `date` TEXT NOT NULL, `logged_at` TEXT NOT NULL)");
        // The unique index allows at most one Bleeding row per date value; inserting a second row
        // with an equal date string violates it.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_Bleeding_date` ON `Bleeding` (`date`)");
        // Sex has no unique index, so several rows may share a date. The date column's default
        // applies only when an insert omits the column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sex` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `date` TEXT NOT NULL DEFAULT '2023-09-04', `logged_at` TEXT NOT NULL)");
        // Each ContraceptiveUse row points at a Sex row. Deleting that Sex row deletes its uses,
        // but only while foreign keys are enforced (see onOpen).
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ContraceptiveUse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contraceptive` TEXT NOT NULL, `usedOnSexId` INTEGER NOT NULL, FOREIGN KEY(`usedOnSexId`) REFERENCES `Sex`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Pill` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taken` INTEGER NOT NULL, `is_substitute` INTEGER NOT NULL, `date` TEXT NOT NULL, `logged_at` TEXT NOT NULL)");
        // As with Bleeding, Pill holds at most one row per date.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_Pill_date` ON `Pill` (`date`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row, which Room compares against
        // the hash in the delegate on later opens.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '933951270a12b717dc8a23a6146fd9f4')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity tables are dropped; room_master_table is left for createAllTables to
        // overwrite.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Bleeding`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Sex`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ContraceptiveUse`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Pill`");
      }

      // Nothing extra runs after creation, so a new database starts with empty tables.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // SQLite leaves foreign key enforcement off per connection. This must run on every open,
        // or the ON DELETE CASCADE from Sex to ContraceptiveUse silently does nothing.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Hooks the invalidation tracker into this connection so writes to the tracked tables
        // notify observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Clears any FTS sync triggers before migrations run; this schema defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each table is checked the same way: build the expected TableInfo from the entity, read
        // the actual one from the connection and compare with equals. The first mismatch returns
        // failure with both descriptions. Column arguments are name, type, notNull, primary-key
        // position (1 marks the sole key column, 0 a plain column) and default value.
        final Map<String, TableInfo.Column> _columnsBleeding = new HashMap<String, TableInfo.Column>(4);
        _columnsBleeding.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleeding.put("strength", new TableInfo.Column("strength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleeding.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleeding.put("logged_at", new TableInfo.Column("logged_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBleeding = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBleeding = new HashSet<TableInfo.Index>(1);
        _indicesBleeding.add(new TableInfo.Index("index_Bleeding_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoBleeding = new TableInfo("Bleeding", _columnsBleeding, _foreignKeysBleeding, _indicesBleeding);
        final TableInfo _existingBleeding = TableInfo.read(connection, "Bleeding");
        if (!_infoBleeding.equals(_existingBleeding)) {
          return new RoomOpenDelegate.ValidationResult(false, "Bleeding(com.landeren.android.bluemoon.core.database.model.Bleeding).\n"
                  + " Expected:\n" + _infoBleeding + "\n"
                  + " Found:\n" + _existingBleeding);
        }
        final Map<String, TableInfo.Column> _columnsSex = new HashMap<String, TableInfo.Column>(4);
        _columnsSex.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSex.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default must be given exactly as the DDL has it, quotes included, or the comparison
        // with the live table fails.
        _columnsSex.put("date", new TableInfo.Column("date", "TEXT", true, 0, "'2023-09-04'", TableInfo.CREATED_FROM_ENTITY));
        _columnsSex.put("logged_at", new TableInfo.Column("logged_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSex = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSex = new TableInfo("Sex", _columnsSex, _foreignKeysSex, _indicesSex);
        final TableInfo _existingSex = TableInfo.read(connection, "Sex");
        if (!_infoSex.equals(_existingSex)) {
          return new RoomOpenDelegate.ValidationResult(false, "Sex(com.landeren.android.bluemoon.core.database.model.Sex).\n"
                  + " Expected:\n" + _infoSex + "\n"
                  + " Found:\n" + _existingSex);
        }
        final Map<String, TableInfo.Column> _columnsContraceptiveUse = new HashMap<String, TableInfo.Column>(3);
        _columnsContraceptiveUse.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContraceptiveUse.put("contraceptive", new TableInfo.Column("contraceptive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContraceptiveUse.put("usedOnSexId", new TableInfo.Column("usedOnSexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysContraceptiveUse = new HashSet<TableInfo.ForeignKey>(1);
        // The argument order is referenced table, ON DELETE, then ON UPDATE, matching the CASCADE
        // / NO ACTION clauses in the CREATE statement.
        _foreignKeysContraceptiveUse.add(new TableInfo.ForeignKey("Sex", "CASCADE", "NO ACTION", Arrays.asList("usedOnSexId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesContraceptiveUse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContraceptiveUse = new TableInfo("ContraceptiveUse", _columnsContraceptiveUse, _foreignKeysContraceptiveUse, _indicesContraceptiveUse);
        final TableInfo _existingContraceptiveUse = TableInfo.read(connection, "ContraceptiveUse");
        if (!_infoContraceptiveUse.equals(_existingContraceptiveUse)) {
          return new RoomOpenDelegate.ValidationResult(false, "ContraceptiveUse(com.landeren.android.bluemoon.core.database.model.ContraceptiveUse).\n"
                  + " Expected:\n" + _infoContraceptiveUse + "\n"
                  + " Found:\n" + _existingContraceptiveUse);
        }
        final Map<String, TableInfo.Column> _columnsPill = new HashMap<String, TableInfo.Column>(5);
        _columnsPill.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPill.put("taken", new TableInfo.Column("taken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPill.put("is_substitute", new TableInfo.Column("is_substitute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPill.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPill.put("logged_at", new TableInfo.Column("logged_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPill = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPill = new HashSet<TableInfo.Index>(1);
        _indicesPill.add(new TableInfo.Index("index_Pill_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoPill = new TableInfo("Pill", _columnsPill, _foreignKeysPill, _indicesPill);
        final TableInfo _existingPill = TableInfo.read(connection, "Pill");
        if (!_infoPill.equals(_existingPill)) {
          return new RoomOpenDelegate.ValidationResult(false, "Pill(com.landeren.android.bluemoon.core.database.model.Pill).\n"
                  + " Expected:\n" + _infoPill + "\n"
                  + " Found:\n" + _existingPill);
        }
        // All four tables matched, so no message is needed.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. Only the four
    // named tables are tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Bleeding", "Sex", "ContraceptiveUse", "Pill");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows from the four tables. The true flag tells Room the schema has foreign keys,
    // which ContraceptiveUse does.
    super.performClear(true, "Bleeding", "Sex", "ContraceptiveUse", "Pill");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // check that they were supplied when the database was built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BleedingDao.class, BleedingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SexDao.class, SexDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PillDao.class, PillDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration here takes a spec. For the same reason, the
    // autoMigrationSpecs map passed to getAutoMigrations is never read.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Steps run in version order from the file's version up to 7. For example, a version-4 file
    // runs 4→5, 5→6, then 6→7.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new BluemoonDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new BluemoonDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new BluemoonDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new BluemoonDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new BluemoonDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new BluemoonDatabase_AutoMigration_6_7_Impl());
    return _autoMigrations;
  }

  @Override
  public BleedingDao bleedingDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two racing threads from each building a BleedingDao_Impl.
    if (_bleedingDao != null) {
      return _bleedingDao;
    } else {
      synchronized(this) {
        if(_bleedingDao == null) {
          _bleedingDao = new BleedingDao_Impl(this);
        }
        return _bleedingDao;
      }
    }
  }

  @Override
  public SexDao sexDao() {
    // Same lazy, locked construction as bleedingDao, sharing the same monitor.
    if (_sexDao != null) {
      return _sexDao;
    } else {
      synchronized(this) {
        if(_sexDao == null) {
          _sexDao = new SexDao_Impl(this);
        }
        return _sexDao;
      }
    }
  }

  @Override
  public PillDao pillDao() {
    // Same lazy, locked construction as bleedingDao, sharing the same monitor.
    if (_pillDao != null) {
      return _pillDao;
    } else {
      synchronized(this) {
        if(_pillDao == null) {
          _pillDao = new PillDao_Impl(this);
        }
        return _pillDao;
      }
    }
  }
}
