/*
 * Implements PillDao on a RoomDatabase with one insert, one lookup by day and two deletes. The
 * insert and deletes run through DBUtil.performBlocking in a write transaction, while getPillOfDay
 * returns a Flow that queries again whenever the pill table changes. The booleans taken and
 * isSubstitute are stored as the integers 1 and 0 and read back by checking for nonzero.
 */
package com.landeren.android.bluemoon.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.landeren.android.bluemoon.core.database.model.Pill;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PillDao_Impl implements PillDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE drops a pill that conflicts with an existing row instead of overwriting it.
  private final EntityInsertAdapter<Pill> __insertAdapterOfPill;

  public PillDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPill = new EntityInsertAdapter<Pill>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Pill` (`id`,`taken`,`is_substitute`,`date`,`logged_at`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Pill entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // true binds 1 and false binds 0, the usual SQLite encoding of a boolean.
        final int _tmp = entity.getTaken() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.isSubstitute() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        statement.bindText(4, entity.getDate());
        statement.bindText(5, entity.getLoggedAt());
      }
    };
  }

  @Override
  public long insertPill(final Pill pill) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // insertAndReturnId gives the new rowid, or -1 when IGNORE skipped a conflicting row, so
      // callers can tell whether anything was stored.
      return __insertAdapterOfPill.insertAndReturnId(_connection, pill);
    });
  }

  // Emits the first pill row on dayIso, or null when that day has none; a later change to the pill
  // table emits again.
  @Override
  public Flow<Pill> getPillOfDay(final String dayIso) {
    final String _sql = "\n"
            + "            SELECT * FROM pill\n"
            + "            WHERE date == ?\n"
            + "        ";
    return FlowUtil.createFlow(__db, false, new String[] {"pill"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, dayIso);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTaken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taken");
        final int _columnIndexOfIsSubstitute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_substitute");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfLoggedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logged_at");
        final Pill _result;
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // Narrowed from the stored long to fit Pill's Integer id.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final boolean _tmpTaken;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfTaken));
          // Any nonzero stored value reads as true, not only 1.
          _tmpTaken = _tmp != 0;
          final boolean _tmpIsSubstitute;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSubstitute));
          _tmpIsSubstitute = _tmp_1 != 0;
          final String _tmpDate;
          _tmpDate = _stmt.getText(_columnIndexOfDate);
          final String _tmpLoggedAt;
          _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt);
          _result = new Pill(_tmpId,_tmpTaken,_tmpIsSubstitute,_tmpDate,_tmpLoggedAt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllPills() {
    final String _sql = "DELETE FROM pill";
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
  public void deletePillById(final int id) {
    // Removes the row with this id; an unknown id deletes nothing and raises no error.
    final String _sql = "DELETE FROM pill WHERE id == ?";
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

  // Empty because Pill needs no type converters: booleans and strings are bound directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
