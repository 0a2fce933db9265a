/*
 * Implements SexDao on a RoomDatabase, storing sex entries and the contraceptives used with each.
 * A ContraceptiveUse row points at its sex row through usedOnSexId. insertSex returns the id that
 * this link refers to, and the two inserts run as separate transactions.
 * getSexWithContraceptivesOnDate reads the day's sex rows twice: the first pass collects their
 * ids, a batched IN query loads the matching ContraceptiveUse rows into one list per id, and the
 * second pass pairs each Sex with its list. Its Flow watches both tables, and all enums are stored
 * as their constant names.
 */
package com.landeren.android.bluemoon.core.database.dao;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum;
import com.landeren.android.bluemoon.core.database.model.ContraceptiveUse;
import com.landeren.android.bluemoon.core.database.model.Sex;
import com.landeren.android.bluemoon.core.database.model.SexType;
import com.landeren.android.bluemoon.core.database.model.SexWithContraceptives;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SexDao_Impl implements SexDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE: a sex row that conflicts with an existing one is skipped.
  private final EntityInsertAdapter<Sex> __insertAdapterOfSex;

  private final EntityInsertAdapter<ContraceptiveUse> __insertAdapterOfContraceptiveUse;

  public SexDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSex = new EntityInsertAdapter<Sex>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Sex` (`id`,`type`,`date`,`logged_at`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Sex entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindText(2, __SexType_enumToString(entity.getType()));
        statement.bindText(3, entity.getDate());
        statement.bindText(4, entity.getLoggedAt());
      }
    };
    this.__insertAdapterOfContraceptiveUse = new EntityInsertAdapter<ContraceptiveUse>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Also INSERT OR IGNORE, so a conflicting ContraceptiveUse is dropped rather than
        // replaced.
        return "INSERT OR IGNORE INTO `ContraceptiveUse` (`id`,`contraceptive`,`usedOnSexId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContraceptiveUse entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindText(2, __ContraceptiveEnum_enumToString(entity.getContraceptive()));
        // usedOnSexId is a primitive int and is bound without a null check; it links this row to a
        // sex row's id.
        statement.bindLong(3, entity.getUsedOnSexId());
      }
    };
  }

  @Override
  public long insertSex(final Sex sex) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the new rowid, or -1 when IGNORE skipped a conflicting row; a usable id for
      // usedOnSexId exists only on success.
      return __insertAdapterOfSex.insertAndReturnId(_connection, sex);
    });
  }

  @Override
  public void insertUsedContraceptives(final ContraceptiveUse... usedContraceptives) {
    // All contraceptives in the vararg are written in one write transaction, together or not at
    // all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfContraceptiveUse.insert(_connection, usedContraceptives);
      return null;
    });
  }

  @Override
  public Flow<List<String>> getAllSexuallyActiveDaysOfMonth(final String startOfMonthIso,
      final String endOfMonthIso) {
    // Inclusive text range on ISO dates, one entry per day even when several entries share it,
    // earliest day first.
    final String _sql = "\n"
            + "            SELECT DISTINCT(date)\n"
            + "            FROM sex\n"
            + "            WHERE date BETWEEN ? AND ?\n"
            + "            ORDER BY date ASC\n"
            + "        ";
    return FlowUtil.createFlow(__db, false, new String[] {"sex"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, startOfMonthIso);
        _argIndex = 2;
        _stmt.bindText(_argIndex, endOfMonthIso);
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
  public Flow<List<SexWithContraceptives>> getSexWithContraceptivesOnDate(final String isoDate) {
    final String _sql = "\n"
            + "            SELECT * FROM sex\n"
            + "            WHERE date == ?\n"
            + "        ";
    // true wraps the main query and the relation fetch in one transaction, so both reads see the
    // same data. Listing ContraceptiveUse as well makes the Flow emit again when only
    // contraceptives change.
    return FlowUtil.createFlow(__db, true, new String[] {"ContraceptiveUse", "sex"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, isoDate);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfLoggedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logged_at");
        // Maps each sex id to the list that will receive its contraceptives; every key gets an
        // empty list first, so an entry with no contraceptives ends with an empty list rather than
        // null.
        final LongSparseArray<ArrayList<ContraceptiveUse>> _collectionContraceptives = new LongSparseArray<ArrayList<ContraceptiveUse>>();
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfId);
          }
          // A row with a NULL id gets no map entry and later receives a fresh empty list.
          if (_tmpKey != null) {
            // containsKey keeps a single list per id even if the same id is stepped more than
            // once.
            if (!_collectionContraceptives.containsKey(_tmpKey)) {
              _collectionContraceptives.put(_tmpKey, new ArrayList<ContraceptiveUse>());
            }
          }
        }
        // reset rewinds the statement while keeping the bound date, so the second loop sees the
        // same rows again.
        _stmt.reset();
        // Fills the lists in the map in place; it must finish before the second pass reads them.
        __fetchRelationshipContraceptiveUseAscomLanderenAndroidBluemoonCoreDatabaseModelContraceptiveUse(_connection, _collectionContraceptives);
        final List<SexWithContraceptives> _result = new ArrayList<SexWithContraceptives>();
        while (_stmt.step()) {
          final SexWithContraceptives _item;
          final Sex _tmpSex;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final SexType _tmpType;
          _tmpType = __SexType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final String _tmpDate;
          _tmpDate = _stmt.getText(_columnIndexOfDate);
          final String _tmpLoggedAt;
          _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt);
          _tmpSex = new Sex(_tmpId,_tmpType,_tmpDate,_tmpLoggedAt);
          final ArrayList<ContraceptiveUse> _tmpContraceptivesCollection;
          final Long _tmpKey_1;
          // The id is read again only as the map key, as a Long this time, to find the list filled
          // by the fetch.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            // The list object here is the same one the fetch appended to, not a copy.
            _tmpContraceptivesCollection = _collectionContraceptives.get(_tmpKey_1);
          } else {
            _tmpContraceptivesCollection = new ArrayList<ContraceptiveUse>();
          }
          _item = new SexWithContraceptives(_tmpSex,_tmpContraceptivesCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllSex() {
    final String _sql = "DELETE FROM sex";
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
  public void deleteSexById(final int id) {
    final String _sql = "DELETE FROM sex WHERE id == ?";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores each SexType as its name; the default branch throws for any constant not listed.
  private String __SexType_enumToString(@NonNull final SexType _value) {
    switch (_value) {
      case SOLO: return "SOLO";
      case PARTNER: return "PARTNER";
      case GROUP: return "GROUP";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Same scheme for ContraceptiveEnum: every listed constant is stored as its exact name.
  private String __ContraceptiveEnum_enumToString(@NonNull final ContraceptiveEnum _value) {
    switch (_value) {
      case NONE: return "NONE";
      case PILL: return "PILL";
      case CONDOM: return "CONDOM";
      case IUD: return "IUD";
      case PATCH: return "PATCH";
      case RING: return "RING";
      case IMPLANT: return "IMPLANT";
      case DIAPHRAGM: return "DIAPHRAGM";
      case OTHER: return "OTHER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private SexType __SexType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "SOLO": return SexType.SOLO;
      case "PARTNER": return SexType.PARTNER;
      case "GROUP": return SexType.GROUP;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Case-sensitive. Unknown text throws, and during the relation fetch this aborts the whole read
  // for the day.
  private ContraceptiveEnum __ContraceptiveEnum_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "NONE": return ContraceptiveEnum.NONE;
      case "PILL": return ContraceptiveEnum.PILL;
      case "CONDOM": return ContraceptiveEnum.CONDOM;
      case "IUD": return ContraceptiveEnum.IUD;
      case "PATCH": return ContraceptiveEnum.PATCH;
      case "RING": return ContraceptiveEnum.RING;
      case "IMPLANT": return ContraceptiveEnum.IMPLANT;
      case "DIAPHRAGM": return ContraceptiveEnum.DIAPHRAGM;
      case "OTHER": return ContraceptiveEnum.OTHER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Loads the ContraceptiveUse rows whose usedOnSexId is a key of _map and appends each one to
  // that key's list; an empty map returns before any SQL is prepared.
  private void __fetchRelationshipContraceptiveUseAscomLanderenAndroidBluemoonCoreDatabaseModelContraceptiveUse(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<ContraceptiveUse>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Above RelationUtil.MAX_BIND_PARAMETER_CNT keys, one IN list would need too many bind
    // parameters. recursiveFetchLongSparseArray therefore splits the map into smaller maps and
    // calls this method on each of them.
    if (_map.size() > RelationUtil.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipContraceptiveUseAscomLanderenAndroidBluemoonCoreDatabaseModelContraceptiveUse(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`contraceptive`,`usedOnSexId` FROM `ContraceptiveUse` WHERE `usedOnSexId` IN (");
    final int _inputSize = _map.size();
    // With two sex ids the query ends IN (?,?), giving one placeholder per key.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // keyAt walks the keys in the sparse array's index order, binding from parameter 1 upward.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "usedOnSexId");
      // getColumnIndex returns -1 instead of throwing; if usedOnSexId is absent, no rows are added
      // and every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions work because the SELECT names its three columns explicitly in this order.
      final int _columnIndexOfId = 0;
      final int _columnIndexOfContraceptive = 1;
      final int _columnIndexOfUsedOnSexId = 2;
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_itemKeyIndex);
        final ArrayList<ContraceptiveUse> _tmpRelation = _map.get(_tmpKey);
        // A row whose usedOnSexId has no list in the map is skipped.
        if (_tmpRelation != null) {
          final ContraceptiveUse _item_1;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final ContraceptiveEnum _tmpContraceptive;
          _tmpContraceptive = __ContraceptiveEnum_stringToEnum(_stmt.getText(_columnIndexOfContraceptive));
          final int _tmpUsedOnSexId;
          // Narrowed to int to match ContraceptiveUse's int field.
          _tmpUsedOnSexId = (int) (_stmt.getLong(_columnIndexOfUsedOnSexId));
          _item_1 = new ContraceptiveUse(_tmpId,_tmpContraceptive,_tmpUsedOnSexId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
