/*
 * Implements BleedingDao on a RoomDatabase. Writes run through DBUtil.performBlocking on a write
 * connection inside a transaction. Reads return Flows from FlowUtil.createFlow, which re-run their
 * query whenever the bleeding table changes. Two insert adapters bind a Bleeding to the same four
 * columns but differ in conflict policy: replace for upserts, ignore for inserts. BleedingStrength
 * is stored as its constant name and parsed back by the two private switch methods, and dates are
 * passed and compared as text.
 */
package com.landeren.android.bluemoon.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.landeren.android.bluemoon.core.database.model.Bleeding;
import com.landeren.android.bluemoon.core.database.model.BleedingStrength;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BleedingDao_Impl implements BleedingDao {
  private final RoomDatabase __db;

  // Backs upsertBleedings: INSERT OR REPLACE overwrites any existing row the new one conflicts
  // with.
  private final EntityInsertAdapter<Bleeding> __insertAdapterOfBleeding;

  // Backs insertBleedings: INSERT OR IGNORE skips a conflicting row and keeps the existing one.
  private final EntityInsertAdapter<Bleeding> __insertAdapterOfBleeding_1;

  public BleedingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBleeding = new EntityInsertAdapter<Bleeding>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Bleeding` (`id`,`strength`,`date`,`logged_at`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Bleeding entity) {
        // A null id is bound as NULL rather than unboxed, which would throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // A null strength is stored as NULL; otherwise the constant's name is stored, so LIGHT
        // becomes the text LIGHT.
        if (entity.getStrength() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, __BleedingStrength_enumToString(entity.getStrength()));
        }
        statement.bindText(3, entity.getDate());
        statement.bindText(4, entity.getLoggedAt());
      }
    };
    this.__insertAdapterOfBleeding_1 = new EntityInsertAdapter<Bleeding>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Bleeding` (`id`,`strength`,`date`,`logged_at`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Bleeding entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getStrength() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, __BleedingStrength_enumToString(entity.getStrength()));
        }
        statement.bindText(3, entity.getDate());
        statement.bindText(4, entity.getLoggedAt());
      }
    };
  }

  @Override
  public void upsertBleedings(final Bleeding... bleeding) {
    // false means a write connection and true means a transaction, so every entity in the vararg
    // is written together or none is.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBleeding.insert(_connection, bleeding);
      return null;
    });
  }

  @Override
  public void insertBleedings(final Bleeding... bleedings) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBleeding_1.insert(_connection, bleedings);
      return null;
    });
  }

  // Emits the first row whose date equals dayIso, or null when none matches; if several rows share
  // that date, only the first one stepped is returned.
  @Override
  public Flow<Bleeding> getBleedingOfDay(final String dayIso) {
    final String _sql = "\n"
            + "            SELECT * FROM bleeding\n"
            + "            WHERE date == ?\n"
            + "        ";
    // false runs the read without a transaction; the table array tells Room which table's changes
    // should make the Flow query again.
    return FlowUtil.createFlow(__db, false, new String[] {"bleeding"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, dayIso);
        // Columns are located by name because SELECT * takes its order from the table; a missing
        // column throws instead of returning -1.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStrength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "strength");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfLoggedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logged_at");
        final Bleeding _result;
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // The stored 64-bit value is narrowed to int to fit Bleeding's Integer id.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final BleedingStrength _tmpStrength;
          if (_stmt.isNull(_columnIndexOfStrength)) {
            _tmpStrength = null;
          } else {
            // Text that matches no BleedingStrength name throws IllegalArgumentException from the
            // converter rather than giving null.
            _tmpStrength = __BleedingStrength_stringToEnum(_stmt.getText(_columnIndexOfStrength));
          }
          final String _tmpDate;
          _tmpDate = _stmt.getText(_columnIndexOfDate);
          final String _tmpLoggedAt;
          _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt);
          _result = new Bleeding(_tmpId,_tmpStrength,_tmpDate,_tmpLoggedAt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // BETWEEN is inclusive and compares text, so ISO yyyy-MM-dd strings order and range-match like
  // dates: with a month's first and last day as bounds, rows on both end days are included.
  // DISTINCT lists a day once even when several rows share it.
  @Override
  public Flow<List<String>> getAllBleedingDaysOfMonth(final String startOfMonthIso,
      final String endOfMonthIso) {
    final String _sql = "\n"
            + "            SELECT DISTINCT(date) \n"
            + "            FROM bleeding\n"
            + "            WHERE date BETWEEN ? AND ?\n"
            + "            ORDER BY date ASC\n"
            + "        ";
    return FlowUtil.createFlow(__db, false, new String[] {"bleeding"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, startOfMonthIso);
        _argIndex = 2;
        _stmt.bindText(_argIndex, endOfMonthIso);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // Column 0 is the only selected column, the distinct date.
          _item = _stmt.getText(0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<String>> getAllBleedingDates() {
    // Same as the month query without bounds: every distinct logged date, earliest first, and an
    // empty list when the table is empty.
    final String _sql = "\n"
            + "            SELECT DISTINCT(date) \n"
            + "            FROM bleeding\n"
            + "            ORDER BY date ASC\n"
            + "        ";
    return FlowUtil.createFlow(__db, false, new String[] {"bleeding"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          _item = _stmt.getText(0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllBleeding() {
    final String _sql = "DELETE FROM bleeding";
    // The DELETE runs in a write transaction; one step executes it, and no row count is returned.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteBleedingById(final int id) {
    // Deleting an id that has no row simply changes nothing.
    final String _sql = "DELETE FROM bleeding WHERE id == ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every row whose date appears in bleedingDates, building the IN list with one
  // placeholder per element.
  @Override
  public void deleteBleedingDates(final List<String> bleedingDates) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM bleeding WHERE date in (");
    final int _inputSize = bleedingDates.size();
    // Three dates give the text DELETE FROM bleeding WHERE date in (?,?,?), so the placeholder
    // count always equals the list size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binds in list order starting at index 1, so the i-th date fills the i-th placeholder;
        // repeated dates just bind the same value twice.
        for (String _item : bleedingDates) {
          _stmt.bindText(_argIndex, _item);
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because this DAO declares no type converter classes; enums go through the private switch
  // methods below.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each BleedingStrength constant to its name; the default branch throws for any constant
  // not listed.
  private String __BleedingStrength_enumToString(@NonNull final BleedingStrength _value) {
    switch (_value) {
      case SPOTTING: return "SPOTTING";
      case LIGHT: return "LIGHT";
      case MEDIUM: return "MEDIUM";
      case HEAVY: return "HEAVY";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverses enumToString. Matching is case-sensitive, so stored text such as light throws instead
  // of mapping to LIGHT.
  private BleedingStrength __BleedingStrength_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "SPOTTING": return BleedingStrength.SPOTTING;
      case "LIGHT": return BleedingStrength.LIGHT;
      case "MEDIUM": return BleedingStrength.MEDIUM;
      case "HEAVY": return BleedingStrength.HEAVY;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
