/*
 * Stores and reads location samples in the GeoLocalizacao SQLite table through Room, implementing
 * GeoLocalizacaoDao over the one RoomDatabase handed to the constructor. The constructor prepares
 * an insert adapter, an update adapter and five reusable SQL statements. Write methods bind their
 * arguments, run inside a transaction and return row ids or changed-row counts. Read methods bind
 * into a pooled query, walk the cursor and rebuild each row field by field into a
 * DbGeoLocalizacao, mapping 0/1 to Flag and the stored number to DataHora through DateConverter.
 * updateFlag sets Flag to 1, the Flag = 0 queries return rows not yet set, and the delete methods
 * remove rows that are set.
 */
package br.com.wellaren.cluberlibrary.prestador.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.wellaren.cluberlibrary.prestador.db.converter.DateConverter;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbGeoLocalizacao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every public method runs its SQL synchronously on the calling thread and returns only after the
 * statement or cursor is finished. The table name, column names and bind positions are repeated in
 * many SQL strings below, so a schema change must be mirrored in each of them.
 */
@SuppressWarnings(value = "unchecked")
public final class GeoLocalizacaoDao_Impl implements GeoLocalizacaoDao {
  /**
   * Shared by every method: each statement is compiled against it and each transaction begins and
   * ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Both insert overloads go through this one adapter, so both follow the same ignore-on-conflict
   * rule and the same zero-id rule.
   */
  private final EntityInsertionAdapter<DbGeoLocalizacao> __insertionAdapterOfDbGeoLocalizacao;

  /**
   * Matches rows by GeoLocalizacaoID and is used only by update.
   */
  private final EntityDeletionOrUpdateAdapter<DbGeoLocalizacao> __updateAdapterOfDbGeoLocalizacao;

  /**
   * Each SharedSQLiteStatement holds one fixed SQL text and hands out a reusable compiled
   * statement through acquire and release. Whatever a method acquires it must release, and every
   * caller below does so in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSincronizadasBySolicitacaoID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSincronizadasOrfao;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFlag;

  /**
   * Only builds the adapters and statement holders; their createQuery text is read when a
   * statement is first acquired, not here.
   */
  public GeoLocalizacaoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbGeoLocalizacao = new EntityInsertionAdapter<DbGeoLocalizacao>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a GeoLocalizacaoID of 0 into NULL, so an object whose id was left at
        // 0 is stored without that explicit key. OR IGNORE makes a constraint conflict skip the
        // row instead of raising an error.
        return "INSERT OR IGNORE INTO `GeoLocalizacao` (`GeoLocalizacaoID`,`PrestadorID`,`Latitude`,`Longitude`,`Precisao`,`Velocidade`,`Tempo`,`SolicitacaoID`,`DestinoID`,`Index`,`Flag`,`DataHora`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbGeoLocalizacao value) {
        // Bind positions 1 to 12 must follow the column order written in createQuery; adding a
        // column means shifting every later index here and in the update binder.
        stmt.bindLong(1, value.GeoLocalizacaoID);
        stmt.bindLong(2, value.PrestadorID);
        // Latitude and Longitude are bound as text, and a null string is stored as SQL NULL rather
        // than as the text null.
        if (value.Latitude == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Latitude);
        }
        if (value.Longitude == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Longitude);
        }
        // These three values are bound with no null branch, so each row always receives a number
        // in Precisao, Velocidade and Tempo.
        stmt.bindDouble(5, value.Precisao);
        stmt.bindDouble(6, value.Velocidade);
        stmt.bindDouble(7, value.Tempo);
        // A null SolicitacaoID or DestinoID is stored as NULL, and the queries below that compare
        // these columns with = or join on them never match such rows.
        if (value.SolicitacaoID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.SolicitacaoID);
        }
        if (value.DestinoID == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.DestinoID);
        }
        stmt.bindLong(10, value.Index);
        final int _tmp;
        // Flag is written as exactly 1 or 0; getAllFalse and the Flag = 1 deletes select on these
        // two values.
        _tmp = value.Flag ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final Long _tmp_1;
        // When the converter returns null, the column gets NULL, and such a row then fails every
        // DataHora >= comparison in the queries below.
        _tmp_1 = DateConverter.dateToTimestamp(value.DataHora);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfDbGeoLocalizacao = new EntityDeletionOrUpdateAdapter<DbGeoLocalizacao>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and raise an error. The row
        // is located by the value bound at position 13, which is the same GeoLocalizacaoID bound
        // at position 1, so the key column is rewritten with its own value.
        return "UPDATE OR ABORT `GeoLocalizacao` SET `GeoLocalizacaoID` = ?,`PrestadorID` = ?,`Latitude` = ?,`Longitude` = ?,`Precisao` = ?,`Velocidade` = ?,`Tempo` = ?,`SolicitacaoID` = ?,`DestinoID` = ?,`Index` = ?,`Flag` = ?,`DataHora` = ? WHERE `GeoLocalizacaoID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbGeoLocalizacao value) {
        // Positions 1 to 12 repeat the insert binder in the same order; both binders must change
        // together when the table changes.
        stmt.bindLong(1, value.GeoLocalizacaoID);
        stmt.bindLong(2, value.PrestadorID);
        if (value.Latitude == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Latitude);
        }
        if (value.Longitude == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Longitude);
        }
        stmt.bindDouble(5, value.Precisao);
        stmt.bindDouble(6, value.Velocidade);
        stmt.bindDouble(7, value.Tempo);
        if (value.SolicitacaoID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.SolicitacaoID);
        }
        if (value.DestinoID == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.DestinoID);
        }
        stmt.bindLong(10, value.Index);
        final int _tmp;
        _tmp = value.Flag ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.DataHora);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        // Fills the WHERE placeholder. An object whose id matches no row changes nothing, and
        // update then returns 0.
        stmt.bindLong(13, value.GeoLocalizacaoID);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, whatever its Flag or SolicitacaoID.
        final String _query = "DELETE FROM GeoLocalizacao";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows of one request whether or not their Flag is set.
        final String _query = "DELETE FROM GeoLocalizacao WHERE SolicitacaoID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSincronizadasBySolicitacaoID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Limits deletion to rows already set to 1 by updateFlag; rows of the same request with
        // Flag 0 stay.
        final String _query = "DELETE FROM GeoLocalizacao WHERE Flag = 1 AND SolicitacaoID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSincronizadasOrfao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes set rows whose SolicitacaoID is absent from the Solicitacao table. A row with
        // NULL SolicitacaoID gives NULL for the NOT IN test while Solicitacao has any row, so it
        // is kept; when Solicitacao is empty, NOT IN over an empty set is true and every set row
        // goes.
        final String _query = "DELETE FROM GeoLocalizacao WHERE Flag = 1        AND SolicitacaoID not in (                                   select distinct solicitacaoID                                     from solicitacao) ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks a single row by id; the list overload below does the same for many ids in one
        // statement.
        final String _query = "UPDATE GeoLocalizacao SET Flag = 1 WHERE GeoLocalizacaoID = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbGeoLocalizacao dbGeoLocalizacao) {
    // Fails when a suspending transaction is active, before any statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfDbGeoLocalizacao.insertAndReturnId(dbGeoLocalizacao);
      // Marking success is what makes endTransaction commit; if an exception is thrown first, this
      // call is skipped and the finally block rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<DbGeoLocalizacao> geoLocalizacoes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. The list holds one id per input, in input order, with -1
      // for each row the conflict rule skipped; an error on any row rolls back the rows inserted
      // before it.
      List<Long> _result = __insertionAdapterOfDbGeoLocalizacao.insertAndReturnIdsList(geoLocalizacoes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbGeoLocalizacao dbGeoLocalizacao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the UPDATE for the one object and returns the number of rows it changed, which
      // is added to the running total.
      _total += __updateAdapterOfDbGeoLocalizacao.handle(dbGeoLocalizacao);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in finally after it ends, so the shared
    // compiled statement is handed back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the count of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteBySolicitacaoID(final long solicitacaoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySolicitacaoID.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts and stays on the acquired statement
    // until release.
    _stmt.bindLong(_argIndex, solicitacaoId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySolicitacaoID.release(_stmt);
    }
  }

  @Override
  public int deleteSincronizadasBySolicitacaoID(final long solicitacaoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSincronizadasBySolicitacaoID.acquire();
    int _argIndex = 1;
    // Example: with rows (Flag 1, request 7), (Flag 0, request 7) and (Flag 1, request 8), a call
    // with 7 deletes only the first row and returns 1.
    _stmt.bindLong(_argIndex, solicitacaoId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSincronizadasBySolicitacaoID.release(_stmt);
    }
  }

  @Override
  public int deleteSincronizadasOrfao() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSincronizadasOrfao.acquire();
    __db.beginTransaction();
    try {
      // Returns how many set orphan rows were removed; rows with Flag 0 are never touched, even
      // when their request no longer exists.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSincronizadasOrfao.release(_stmt);
    }
  }

  @Override
  public int updateFlag(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlag.acquire();
    int _argIndex = 1;
    // Example: an id already set to 1 is still counted as an updated row and returns 1, while an
    // id with no row returns 0.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFlag.release(_stmt);
    }
  }

  @Override
  public List<DbGeoLocalizacao> getAll() {
    // No ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM GeoLocalizacao";
    // The second argument is the number of placeholders, 0 here; the pooled query object goes back
    // to the pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied before use, and null means no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading from a wrong index.
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      // Presized from getCount so the list does not grow while filling; an empty result gives an
      // empty list, never null.
      final List<DbGeoLocalizacao> _result = new ArrayList<DbGeoLocalizacao>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbGeoLocalizacao _item;
        _item = new DbGeoLocalizacao();
        _item.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        // isNull is checked first so a stored NULL stays null in the object instead of depending
        // on what getString returns for it.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.Latitude = null;
        } else {
          _item.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.Longitude = null;
        } else {
          _item.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _item.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _item.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        // isNull is needed because getLong returns 0 for a NULL column, which would turn a missing
        // request id into 0 and make it look like a real id.
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _item.SolicitacaoID = null;
        } else {
          _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _item.DestinoID = null;
        } else {
          _item.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        // Any nonzero stored value reads back as true, not only 1.
        _item.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHora);
        }
        // A NULL column passes null into the converter.
        _item.DataHora = DateConverter.fromTimestamp(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are freed in finally, so both are released even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbGeoLocalizacao> getAllFalse() {
    // Returns rows not yet set by updateFlag; a row inserted with Flag true never appears here.
    final String _sql = "SELECT * FROM GeoLocalizacao WHERE Flag = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      final List<DbGeoLocalizacao> _result = new ArrayList<DbGeoLocalizacao>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbGeoLocalizacao _item;
        _item = new DbGeoLocalizacao();
        _item.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.Latitude = null;
        } else {
          _item.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.Longitude = null;
        } else {
          _item.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _item.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _item.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _item.SolicitacaoID = null;
        } else {
          _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _item.DestinoID = null;
        } else {
          _item.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        _item.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHora);
        }
        _item.DataHora = DateConverter.fromTimestamp(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbGeoLocalizacao> getAllFalseBySolicitacaoID(final long solicitacaoId) {
    final String _sql = "SELECT * FROM GeoLocalizacao WHERE Flag = 0 AND SolicitacaoID = ?";
    // One placeholder, so the pooled query is acquired with an argument count of 1 and bound at
    // index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Rows with a NULL SolicitacaoID never match = ?, so unset rows without a request are not
    // returned here although getAllFalse returns them.
    _statement.bindLong(_argIndex, solicitacaoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      final List<DbGeoLocalizacao> _result = new ArrayList<DbGeoLocalizacao>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbGeoLocalizacao _item;
        _item = new DbGeoLocalizacao();
        _item.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.Latitude = null;
        } else {
          _item.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.Longitude = null;
        } else {
          _item.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _item.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _item.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _item.SolicitacaoID = null;
        } else {
          _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _item.DestinoID = null;
        } else {
          _item.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        _item.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHora);
        }
        _item.DataHora = DateConverter.fromTimestamp(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbGeoLocalizacao> getAllCalcularDistanciaPercorridaProcedure(final long solicitacaoID,
      final boolean DistanciaSemFiltro) {
    // Joins each request to its own samples on both PrestadorID and SolicitacaoID, so a sample
    // under the right request id but a different PrestadorID is excluded. Samples stamped before
    // the request's DataHoraInicio are dropped, and the result is sorted by Tempo ascending.
    final String _sql = "SELECT GHUO.*  FROM Solicitacao S  JOIN GeoLocalizacao GHUO on (GHUO.PrestadorID = S.PrestadorID and GHUO.SolicitacaoID = S.SolicitacaoID)  WHERE S.SolicitacaoID = ?   AND GHUO.DataHora >= S.DataHoraInicio   AND (? = 1 OR Velocidade > 10) ORDER BY Tempo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    final int _tmp;
    // true binds 1, so ? = 1 holds for every row and the speed test is skipped; false binds 0 and
    // keeps only rows with Velocidade above 10. Example: a sample at speed 8 is returned only when
    // true, while one at 12 is returned either way.
    _tmp = DistanciaSemFiltro ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      final List<DbGeoLocalizacao> _result = new ArrayList<DbGeoLocalizacao>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbGeoLocalizacao _item;
        _item = new DbGeoLocalizacao();
        _item.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.Latitude = null;
        } else {
          _item.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.Longitude = null;
        } else {
          _item.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _item.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _item.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _item.SolicitacaoID = null;
        } else {
          _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _item.DestinoID = null;
        } else {
          _item.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        _item.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDataHora);
        }
        _item.DataHora = DateConverter.fromTimestamp(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbGeoLocalizacao getCalcularDistanciaPercorridaGHProcedure(final long solicitacaoID) {
    // Sorting by Tempo descending with LIMIT 1 picks the single sample with the highest Tempo for
    // the request, with no start-time or speed filter.
    final String _sql = "SELECT GL.*  FROM Solicitacao S  JOIN GeoLocalizacao GL on (GL.PrestadorID = S.PrestadorID and GL.SolicitacaoID = S.SolicitacaoID)  WHERE S.SolicitacaoID = ? ORDER BY Tempo Desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      final DbGeoLocalizacao _result;
      // An empty result makes moveToFirst false and the method returns null instead of an object,
      // so callers have to check for null.
      if (_cursor.moveToFirst()) {
        _result = new DbGeoLocalizacao();
        _result.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _result.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.Latitude = null;
        } else {
          _result.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.Longitude = null;
        } else {
          _result.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _result.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _result.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _result.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _result.SolicitacaoID = null;
        } else {
          _result.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _result.DestinoID = null;
        } else {
          _result.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _result.Index = _cursor.getInt(_cursorIndexOfIndex);
        _result.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHora);
        }
        _result.DataHora = DateConverter.fromTimestamp(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbGeoLocalizacao> getCalcularDistanciaPercorridaSegmentoProcedure(
      final long solicitacaoID, final long destinoID, final boolean DistanciaSemFiltro) {
    // Same as the whole-request query plus GHUO.DestinoID = ?, so only samples tagged with that
    // destination count, and rows with NULL DestinoID never match.
    final String _sql = "SELECT GHUO.*  FROM Solicitacao S  JOIN GeoLocalizacao GHUO on (GHUO.PrestadorID = S.PrestadorID and GHUO.SolicitacaoID = S.SolicitacaoID)  WHERE S.SolicitacaoID = ?   AND GHUO.DestinoID = ?   AND GHUO.DataHora >= S.DataHoraInicio   AND (? = 1 OR Velocidade > 10) ORDER BY Tempo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Binds follow the order of the placeholders in the SQL: request id, destination id, then the
    // switch that turns off the speed filter.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, destinoID);
    _argIndex = 3;
    final int _tmp;
    _tmp = DistanciaSemFiltro ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      final List<DbGeoLocalizacao> _result = new ArrayList<DbGeoLocalizacao>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbGeoLocalizacao _item;
        _item = new DbGeoLocalizacao();
        _item.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.Latitude = null;
        } else {
          _item.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.Longitude = null;
        } else {
          _item.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _item.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _item.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _item.SolicitacaoID = null;
        } else {
          _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _item.DestinoID = null;
        } else {
          _item.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        _item.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDataHora);
        }
        _item.DataHora = DateConverter.fromTimestamp(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbGeoLocalizacao getCalcularDistanciaPercorridaSegmentoGHProcedure(final long solicitacaoID,
      final long destinoID) {
    // Latest sample by Tempo for one destination of the request, again without start-time or speed
    // filters.
    final String _sql = "SELECT GL.*  FROM Solicitacao S  JOIN GeoLocalizacao GL on (GL.PrestadorID = S.PrestadorID and GL.SolicitacaoID = S.SolicitacaoID)  WHERE S.SolicitacaoID = ?   AND GL.DestinoID = ? ORDER BY Tempo Desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, destinoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      final DbGeoLocalizacao _result;
      // null when the request has no joined sample for this destination.
      if (_cursor.moveToFirst()) {
        _result = new DbGeoLocalizacao();
        _result.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _result.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.Latitude = null;
        } else {
          _result.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.Longitude = null;
        } else {
          _result.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _result.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _result.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _result.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _result.SolicitacaoID = null;
        } else {
          _result.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _result.DestinoID = null;
        } else {
          _result.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _result.Index = _cursor.getInt(_cursorIndexOfIndex);
        _result.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHora);
        }
        _result.DataHora = DateConverter.fromTimestamp(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbGeoLocalizacao> getListaGeoInconsistente(final long solicitacaoID,
      final Date dataHoraInicio) {
    // AND binds tighter than OR, so a row of the request qualifies when its DestinoID is not among
    // the request's Destino rows, or when DestinoID is NULL and datahora is at or after the given
    // start. A NULL DestinoID makes NOT IN yield NULL, so such rows come only through the second
    // branch.
    final String _sql = "SELECT GHUO.*  FROM GeoLocalizacao GHUO WHERE GHUO.SolicitacaoID = ?   AND (GHUO.DestinoID not in ( SELECT DISTINCT DestinoID                                 FROM Destino                                 WHERE SolicitacaoID = ?)        OR         GHUO.DestinoID is null and datahora >= ? ) ORDER BY Tempo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    // The request id is bound twice because it appears in both the outer WHERE and the Destino
    // subquery.
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 3;
    final Long _tmp;
    // A null dataHoraInicio binds NULL, which makes datahora >= NULL unknown; then only rows whose
    // DestinoID is outside the request's Destino list are returned.
    _tmp = DateConverter.dateToTimestamp(dataHoraInicio);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoLocalizacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoLocalizacaoID");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfPrecisao = CursorUtil.getColumnIndexOrThrow(_cursor, "Precisao");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidade");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "Tempo");
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(_cursor, "DestinoID");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfDataHora = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHora");
      final List<DbGeoLocalizacao> _result = new ArrayList<DbGeoLocalizacao>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbGeoLocalizacao _item;
        _item = new DbGeoLocalizacao();
        _item.GeoLocalizacaoID = _cursor.getLong(_cursorIndexOfGeoLocalizacaoID);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.Latitude = null;
        } else {
          _item.Latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.Longitude = null;
        } else {
          _item.Longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.Precisao = _cursor.getDouble(_cursorIndexOfPrecisao);
        _item.Velocidade = _cursor.getDouble(_cursorIndexOfVelocidade);
        _item.Tempo = _cursor.getDouble(_cursorIndexOfTempo);
        if (_cursor.isNull(_cursorIndexOfSolicitacaoID)) {
          _item.SolicitacaoID = null;
        } else {
          _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        }
        if (_cursor.isNull(_cursorIndexOfDestinoID)) {
          _item.DestinoID = null;
        } else {
          _item.DestinoID = _cursor.getLong(_cursorIndexOfDestinoID);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        _item.Flag = _cursor.getInt(_cursorIndexOfFlag) != 0;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataHora)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDataHora);
        }
        _item.DataHora = DateConverter.fromTimestamp(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateFlag(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built for each call with one placeholder per id, so the SQL text depends on
    // the list size and is compiled fresh instead of taken from a shared statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE GeoLocalizacao SET Flag = 1 WHERE GeoLocalizacaoID IN (");
    final int _inputSize = ids.size();
    // Example: three ids produce IN (?,?,?), and the loop below binds them at positions 1, 2 and
    // 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which matches no GeoLocalizacaoID under IN, so it takes a
      // placeholder but marks no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were set; an id repeated in the list still counts its row once, and
      // ids with no row add nothing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because DateConverter is called only through its static methods here, so no converter
   * instance has to be supplied to this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
