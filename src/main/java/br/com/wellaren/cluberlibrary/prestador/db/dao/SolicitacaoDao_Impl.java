/*
 * Saves and loads DbSolicitacao records in the SQLite table Solicitacao through a Room
 * RoomDatabase. The constructor builds one insert adapter, one update adapter and three fixed SQL
 * statements, and keeps them for reuse. Each write method checks that no suspending transaction is
 * open, then runs its statement in a transaction of its own. Each read method binds a
 * RoomSQLiteQuery, opens a Cursor with DBUtil, copies the columns into DbSolicitacao objects by
 * column name, and closes the cursor and releases the query in a finally block. Dates go through
 * DateConverter as nullable Long timestamps, and the SolicitacaoEspera boolean is stored as 1 or
 * 0.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.wellaren.cluberlibrary.prestador.db.converter.DateConverter;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SolicitacaoDao against one RoomDatabase instance. The adapters and shared statements
 * below are created once per instance and then reused on every call, so the instance is meant to
 * live as long as the database it wraps.
 */
public final class SolicitacaoDao_Impl implements SolicitacaoDao {
  /**
   * Database handle shared by every method. It opens and ends transactions, and it backs the
   * adapters and statements that the constructor builds.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full row with INSERT OR IGNORE. If the insert hits a conflict, the existing row stays
   * as it was and no error is raised.
   */
  private final EntityInsertionAdapter<DbSolicitacao> __insertionAdapterOfDbSolicitacao;

  /**
   * Rewrites every column of the row whose SolicitacaoID matches the object's own SolicitacaoID.
   * It uses OR ABORT, so a constraint violation throws instead of being skipped.
   */
  private final EntityDeletionOrUpdateAdapter<DbSolicitacao> __updateAdapterOfDbSolicitacao;

  /**
   * Reusable statement that empties the whole table. Callers acquire it before use and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that deletes one row by SolicitacaoID. The single placeholder is bound
   * again on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromSolicitacao;

  /**
   * Reusable statement that sets the SolicitacaoEspera flag to 1 for one SolicitacaoID.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSolicitacaoEspera;

  /**
   * Builds every statement object up front. Its SQL text is not compiled here; that happens when
   * the statement is first acquired.
   */
  public SolicitacaoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Its bind method must fill placeholders 1 to 24 in exactly the column order
    // listed in createQuery.
    this.__insertionAdapterOfDbSolicitacao = new EntityInsertionAdapter<DbSolicitacao>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes below must be changed together. A column added here
        // without a matching bind shifts every later value into the wrong column.
        return "INSERT OR IGNORE INTO `Solicitacao` (`SolicitacaoID`,`StatusSolicitacaoID`,`ServicoID`,`ServicoItemID`,`DistanciaEstimada`,`DistanciaTotal`,`TempoEstimado`,`TempoTotal`,`PrestadorID`,`DataHoraInicio`,`DataHoraFim`,`CidadeID`,`RegiaoID`,`MapsApiID`,`TipoSolicitacao`,`TrajetoAlterado`,`OrigemCidadeIDOriginal`,`SolicitacaoEspera`,`VersaoFinalizarOffLine`,`OrigemLat`,`OrigemLon`,`GPSImpreciso`,`LatPrestadorAceitou`,`LonPrestadorAceitou`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSolicitacao value) {
        // Numeric fields are bound directly. IDs use bindLong and the distance and time fields use
        // bindDouble, matching the getLong and getDouble reads in the query methods.
        stmt.bindLong(1, value.SolicitacaoID);
        stmt.bindLong(2, value.StatusSolicitacaoID);
        stmt.bindLong(3, value.ServicoID);
        stmt.bindLong(4, value.ServicoItemID);
        stmt.bindDouble(5, value.DistanciaEstimada);
        stmt.bindDouble(6, value.DistanciaTotal);
        stmt.bindDouble(7, value.TempoEstimado);
        stmt.bindDouble(8, value.TempoTotal);
        stmt.bindLong(9, value.PrestadorID);
        final Long _tmp;
        // The Date becomes a Long through DateConverter. When the converter gives null, the column
        // is stored as SQL NULL rather than 0, and the read methods turn that back into null.
        _tmp = DateConverter.dateToTimestamp(value.DataHoraInicio);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.DataHoraFim);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        stmt.bindLong(12, value.CidadeID);
        stmt.bindLong(13, value.RegiaoID);
        stmt.bindLong(14, value.MapsApiID);
        stmt.bindLong(15, value.TipoSolicitacao);
        stmt.bindLong(16, value.TrajetoAlterado);
        stmt.bindLong(17, value.OrigemCidadeIDOriginal);
        final int _tmp_2;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. This is the
        // same encoding that setSolicitacaoEspera writes directly.
        _tmp_2 = value.SolicitacaoEspera ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        // Each nullable String is checked before binding, because the platform's bindString
        // refuses null. A null field is stored as SQL NULL.
        if (value.VersaoFinalizarOffLine == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.VersaoFinalizarOffLine);
        }
        if (value.OrigemLat == null) {
          stmt.bindNull(20);
        } else {
          // The coordinate fields are Java Strings and are stored as text, not as numbers. Their
          // exact text comes back unchanged on read.
          stmt.bindString(20, value.OrigemLat);
        }
        if (value.OrigemLon == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.OrigemLon);
        }
        if (value.GPSImpreciso == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.GPSImpreciso);
        }
        if (value.LatPrestadorAceitou == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.LatPrestadorAceitou);
        }
        if (value.LonPrestadorAceitou == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.LonPrestadorAceitou);
        }
      }
    };
    // Update adapter. It binds the same 24 values as the insert adapter, plus a 25th value for the
    // WHERE key.
    this.__updateAdapterOfDbSolicitacao = new EntityDeletionOrUpdateAdapter<DbSolicitacao>(__db) {
      @Override
      public String createQuery() {
        // SolicitacaoID appears both in SET and in WHERE, and both are bound from the same field.
        // Because of that, this statement cannot move a row to a new ID.
        return "UPDATE OR ABORT `Solicitacao` SET `SolicitacaoID` = ?,`StatusSolicitacaoID` = ?,`ServicoID` = ?,`ServicoItemID` = ?,`DistanciaEstimada` = ?,`DistanciaTotal` = ?,`TempoEstimado` = ?,`TempoTotal` = ?,`PrestadorID` = ?,`DataHoraInicio` = ?,`DataHoraFim` = ?,`CidadeID` = ?,`RegiaoID` = ?,`MapsApiID` = ?,`TipoSolicitacao` = ?,`TrajetoAlterado` = ?,`OrigemCidadeIDOriginal` = ?,`SolicitacaoEspera` = ?,`VersaoFinalizarOffLine` = ?,`OrigemLat` = ?,`OrigemLon` = ?,`GPSImpreciso` = ?,`LatPrestadorAceitou` = ?,`LonPrestadorAceitou` = ? WHERE `SolicitacaoID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSolicitacao value) {
        // Indexes 1 to 24 must follow the SET order exactly, the same as the insert binding.
        stmt.bindLong(1, value.SolicitacaoID);
        stmt.bindLong(2, value.StatusSolicitacaoID);
        stmt.bindLong(3, value.ServicoID);
        stmt.bindLong(4, value.ServicoItemID);
        stmt.bindDouble(5, value.DistanciaEstimada);
        stmt.bindDouble(6, value.DistanciaTotal);
        stmt.bindDouble(7, value.TempoEstimado);
        stmt.bindDouble(8, value.TempoTotal);
        stmt.bindLong(9, value.PrestadorID);
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.DataHoraInicio);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.DataHoraFim);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        stmt.bindLong(12, value.CidadeID);
        stmt.bindLong(13, value.RegiaoID);
        stmt.bindLong(14, value.MapsApiID);
        stmt.bindLong(15, value.TipoSolicitacao);
        stmt.bindLong(16, value.TrajetoAlterado);
        stmt.bindLong(17, value.OrigemCidadeIDOriginal);
        final int _tmp_2;
        _tmp_2 = value.SolicitacaoEspera ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        if (value.VersaoFinalizarOffLine == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.VersaoFinalizarOffLine);
        }
        if (value.OrigemLat == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.OrigemLat);
        }
        if (value.OrigemLon == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.OrigemLon);
        }
        if (value.GPSImpreciso == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.GPSImpreciso);
        }
        if (value.LatPrestadorAceitou == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.LatPrestadorAceitou);
        }
        if (value.LonPrestadorAceitou == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.LonPrestadorAceitou);
        }
        // The WHERE key is the object's current SolicitacaoID. If no row has that ID, nothing
        // changes and update returns 0.
        stmt.bindLong(25, value.SolicitacaoID);
      }
    };
    // Deletes every row with no condition.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Solicitacao";
        return _query;
      }
    };
    // The single placeholder is bound to the ID passed to deleteFromSolicitacao.
    this.__preparedStmtOfDeleteFromSolicitacao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Solicitacao WHERE SolicitacaoID = ?";
        return _query;
      }
    };
    // Sets only the flag column and leaves the rest of the row alone.
    this.__preparedStmtOfSetSolicitacaoEspera = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writing 1 matches the 1/0 encoding the adapters use, so the read methods will see true,
        // because they test for a value other than 0.
        final String _query = "UPDATE Solicitacao SET SolicitacaoEspera = 1 WHERE SolicitacaoID = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one record inside its own transaction and returns the row id reported by the insert.
   * If the row was ignored because of a conflict, no new row is created.
   */
  @Override
  public long insert(final DbSolicitacao solicitacao) {
    // Room throws here if the call happens inside a suspending transaction, because a blocking
    // transaction on this thread could conflict with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is never reached. endTransaction in the
      // finally block then rolls the transaction back.
      final long _result = __insertionAdapterOfDbSolicitacao.insertAndReturnId(solicitacao);
      // Marking success before the return lets endTransaction commit. Leaving this out would roll
      // back every insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 0 when no row has the object's SolicitacaoID, 1 when one
   * row matched.
   */
  @Override
  public int update(final DbSolicitacao solicitacao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the update adapter and returns its affected-row count. The running total
      // starts at 0 and adds that single count.
      _total += __updateAdapterOfDbSolicitacao.handle(solicitacao);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table and returns how many rows were removed. On an empty table it returns 0.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after
    // endTransaction. This returns it to SharedSQLiteStatement for reuse even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows that the DELETE removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing lets a later call reuse the same compiled statement. If it is not released, a
      // later acquire builds a new statement instead of reusing this one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes the row with the given ID and returns the number removed: 1 if the ID existed, 0 if it
   * did not.
   */
  @Override
  public int deleteFromSolicitacao(final long SolicitacaoID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromSolicitacao.acquire();
    int _argIndex = 1;
    // The ID is bound before beginTransaction. Binding does not depend on the transaction, and the
    // value replaces whatever the previous caller bound.
    _stmt.bindLong(_argIndex, SolicitacaoID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromSolicitacao.release(_stmt);
    }
  }

  /**
   * Sets SolicitacaoEspera to true for one ID and returns the matched-row count. SQLite counts
   * matched rows even when the value does not change, so a second call on the same row still
   * returns 1, and an unknown ID returns 0.
   */
  @Override
  public int setSolicitacaoEspera(final long SolicitacaoID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSolicitacaoEspera.acquire();
    int _argIndex = 1;
    // Same pattern as deleteFromSolicitacao: bind the ID, run the statement in a transaction, then
    // release the statement in the finally block.
    _stmt.bindLong(_argIndex, SolicitacaoID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSolicitacaoEspera.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list. The SQL has no ORDER BY, so callers should not rely on the
   * order of the rows.
   */
  @Override
  public List<DbSolicitacao> getAll() {
    final String _sql = "SELECT * FROM Solicitacao";
    // A pooled query object with zero argument slots. It must be released in the finally block so
    // it goes back to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened without a cancellation signal, so the query always runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so a schema change fails here instead of reading the wrong column.
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfStatusSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusSolicitacaoID");
      final int _cursorIndexOfServicoID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoID");
      final int _cursorIndexOfServicoItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoItemID");
      final int _cursorIndexOfDistanciaEstimada = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaEstimada");
      final int _cursorIndexOfDistanciaTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaTotal");
      final int _cursorIndexOfTempoEstimado = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoEstimado");
      final int _cursorIndexOfTempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoTotal");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfDataHoraInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraInicio");
      final int _cursorIndexOfDataHoraFim = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraFim");
      final int _cursorIndexOfCidadeID = CursorUtil.getColumnIndexOrThrow(_cursor, "CidadeID");
      final int _cursorIndexOfRegiaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "RegiaoID");
      final int _cursorIndexOfMapsApiID = CursorUtil.getColumnIndexOrThrow(_cursor, "MapsApiID");
      final int _cursorIndexOfTipoSolicitacao = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoSolicitacao");
      final int _cursorIndexOfTrajetoAlterado = CursorUtil.getColumnIndexOrThrow(_cursor, "TrajetoAlterado");
      final int _cursorIndexOfOrigemCidadeIDOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemCidadeIDOriginal");
      final int _cursorIndexOfSolicitacaoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoEspera");
      final int _cursorIndexOfVersaoFinalizarOffLine = CursorUtil.getColumnIndexOrThrow(_cursor, "VersaoFinalizarOffLine");
      final int _cursorIndexOfOrigemLat = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLat");
      final int _cursorIndexOfOrigemLon = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLon");
      final int _cursorIndexOfGPSImpreciso = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSImpreciso");
      final int _cursorIndexOfLatPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LatPrestadorAceitou");
      final int _cursorIndexOfLonPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LonPrestadorAceitou");
      // The list capacity is set to the row count. An empty table gives an empty list, never null.
      final List<DbSolicitacao> _result = new ArrayList<DbSolicitacao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbSolicitacao _item;
        _item = new DbSolicitacao();
        // Each row becomes a fresh DbSolicitacao. Numeric fields are read with the same types that
        // the adapters bound them with.
        _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        _item.StatusSolicitacaoID = _cursor.getLong(_cursorIndexOfStatusSolicitacaoID);
        _item.ServicoID = _cursor.getLong(_cursorIndexOfServicoID);
        _item.ServicoItemID = _cursor.getLong(_cursorIndexOfServicoItemID);
        _item.DistanciaEstimada = _cursor.getDouble(_cursorIndexOfDistanciaEstimada);
        _item.DistanciaTotal = _cursor.getDouble(_cursorIndexOfDistanciaTotal);
        _item.TempoEstimado = _cursor.getDouble(_cursorIndexOfTempoEstimado);
        _item.TempoTotal = _cursor.getDouble(_cursorIndexOfTempoTotal);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        final Long _tmp;
        // The NULL check comes before getLong, so a date stored as NULL reaches
        // DateConverter.fromTimestamp as null instead of as a number.
        if (_cursor.isNull(_cursorIndexOfDataHoraInicio)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHoraInicio);
        }
        _item.DataHoraInicio = DateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataHoraFim)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDataHoraFim);
        }
        _item.DataHoraFim = DateConverter.fromTimestamp(_tmp_1);
        _item.CidadeID = _cursor.getLong(_cursorIndexOfCidadeID);
        _item.RegiaoID = _cursor.getLong(_cursorIndexOfRegiaoID);
        _item.MapsApiID = _cursor.getLong(_cursorIndexOfMapsApiID);
        // TipoSolicitacao and TrajetoAlterado are read with getInt, while the other ID columns use
        // getLong.
        _item.TipoSolicitacao = _cursor.getInt(_cursorIndexOfTipoSolicitacao);
        _item.TrajetoAlterado = _cursor.getInt(_cursorIndexOfTrajetoAlterado);
        _item.OrigemCidadeIDOriginal = _cursor.getLong(_cursorIndexOfOrigemCidadeIDOriginal);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSolicitacaoEspera);
        // Any value other than 0 becomes true. For example, 1 gives true and 0 gives false, which
        // reverses the 1/0 encoding used on write.
        _item.SolicitacaoEspera = _tmp_2 != 0;
        // Nullable text columns are checked with isNull, so a stored NULL stays null in the
        // object.
        if (_cursor.isNull(_cursorIndexOfVersaoFinalizarOffLine)) {
          _item.VersaoFinalizarOffLine = null;
        } else {
          _item.VersaoFinalizarOffLine = _cursor.getString(_cursorIndexOfVersaoFinalizarOffLine);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLat)) {
          _item.OrigemLat = null;
        } else {
          _item.OrigemLat = _cursor.getString(_cursorIndexOfOrigemLat);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLon)) {
          _item.OrigemLon = null;
        } else {
          _item.OrigemLon = _cursor.getString(_cursorIndexOfOrigemLon);
        }
        if (_cursor.isNull(_cursorIndexOfGPSImpreciso)) {
          _item.GPSImpreciso = null;
        } else {
          _item.GPSImpreciso = _cursor.getString(_cursorIndexOfGPSImpreciso);
        }
        if (_cursor.isNull(_cursorIndexOfLatPrestadorAceitou)) {
          _item.LatPrestadorAceitou = null;
        } else {
          _item.LatPrestadorAceitou = _cursor.getString(_cursorIndexOfLatPrestadorAceitou);
        }
        if (_cursor.isNull(_cursorIndexOfLonPrestadorAceitou)) {
          _item.LonPrestadorAceitou = null;
        } else {
          _item.LonPrestadorAceitou = _cursor.getString(_cursorIndexOfLonPrestadorAceitou);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in the finally block, so an exception during
      // mapping does not leak either of them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by SolicitacaoID. It returns null when no row matches.
   */
  @Override
  public DbSolicitacao get(final long SolicitacaoID) {
    final String _sql = "SELECT * FROM Solicitacao WHERE SolicitacaoID = ?";
    // The query is acquired with one argument slot, which the next line fills with the ID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, SolicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfStatusSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusSolicitacaoID");
      final int _cursorIndexOfServicoID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoID");
      final int _cursorIndexOfServicoItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoItemID");
      final int _cursorIndexOfDistanciaEstimada = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaEstimada");
      final int _cursorIndexOfDistanciaTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaTotal");
      final int _cursorIndexOfTempoEstimado = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoEstimado");
      final int _cursorIndexOfTempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoTotal");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfDataHoraInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraInicio");
      final int _cursorIndexOfDataHoraFim = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraFim");
      final int _cursorIndexOfCidadeID = CursorUtil.getColumnIndexOrThrow(_cursor, "CidadeID");
      final int _cursorIndexOfRegiaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "RegiaoID");
      final int _cursorIndexOfMapsApiID = CursorUtil.getColumnIndexOrThrow(_cursor, "MapsApiID");
      final int _cursorIndexOfTipoSolicitacao = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoSolicitacao");
      final int _cursorIndexOfTrajetoAlterado = CursorUtil.getColumnIndexOrThrow(_cursor, "TrajetoAlterado");
      final int _cursorIndexOfOrigemCidadeIDOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemCidadeIDOriginal");
      final int _cursorIndexOfSolicitacaoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoEspera");
      final int _cursorIndexOfVersaoFinalizarOffLine = CursorUtil.getColumnIndexOrThrow(_cursor, "VersaoFinalizarOffLine");
      final int _cursorIndexOfOrigemLat = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLat");
      final int _cursorIndexOfOrigemLon = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLon");
      final int _cursorIndexOfGPSImpreciso = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSImpreciso");
      final int _cursorIndexOfLatPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LatPrestadorAceitou");
      final int _cursorIndexOfLonPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LonPrestadorAceitou");
      final DbSolicitacao _result;
      // Only the first row of the result is mapped. If the query returns no rows, the else branch
      // below produces null.
      if(_cursor.moveToFirst()) {
        _result = new DbSolicitacao();
        _result.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        _result.StatusSolicitacaoID = _cursor.getLong(_cursorIndexOfStatusSolicitacaoID);
        _result.ServicoID = _cursor.getLong(_cursorIndexOfServicoID);
        _result.ServicoItemID = _cursor.getLong(_cursorIndexOfServicoItemID);
        _result.DistanciaEstimada = _cursor.getDouble(_cursorIndexOfDistanciaEstimada);
        _result.DistanciaTotal = _cursor.getDouble(_cursorIndexOfDistanciaTotal);
        _result.TempoEstimado = _cursor.getDouble(_cursorIndexOfTempoEstimado);
        _result.TempoTotal = _cursor.getDouble(_cursorIndexOfTempoTotal);
        _result.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHoraInicio)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHoraInicio);
        }
        _result.DataHoraInicio = DateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataHoraFim)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDataHoraFim);
        }
        _result.DataHoraFim = DateConverter.fromTimestamp(_tmp_1);
        _result.CidadeID = _cursor.getLong(_cursorIndexOfCidadeID);
        _result.RegiaoID = _cursor.getLong(_cursorIndexOfRegiaoID);
        _result.MapsApiID = _cursor.getLong(_cursorIndexOfMapsApiID);
        _result.TipoSolicitacao = _cursor.getInt(_cursorIndexOfTipoSolicitacao);
        _result.TrajetoAlterado = _cursor.getInt(_cursorIndexOfTrajetoAlterado);
        _result.OrigemCidadeIDOriginal = _cursor.getLong(_cursorIndexOfOrigemCidadeIDOriginal);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSolicitacaoEspera);
        _result.SolicitacaoEspera = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfVersaoFinalizarOffLine)) {
          _result.VersaoFinalizarOffLine = null;
        } else {
          _result.VersaoFinalizarOffLine = _cursor.getString(_cursorIndexOfVersaoFinalizarOffLine);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLat)) {
          _result.OrigemLat = null;
        } else {
          _result.OrigemLat = _cursor.getString(_cursorIndexOfOrigemLat);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLon)) {
          _result.OrigemLon = null;
        } else {
          _result.OrigemLon = _cursor.getString(_cursorIndexOfOrigemLon);
        }
        if (_cursor.isNull(_cursorIndexOfGPSImpreciso)) {
          _result.GPSImpreciso = null;
        } else {
          _result.GPSImpreciso = _cursor.getString(_cursorIndexOfGPSImpreciso);
        }
        if (_cursor.isNull(_cursorIndexOfLatPrestadorAceitou)) {
          _result.LatPrestadorAceitou = null;
        } else {
          _result.LatPrestadorAceitou = _cursor.getString(_cursorIndexOfLatPrestadorAceitou);
        }
        if (_cursor.isNull(_cursorIndexOfLonPrestadorAceitou)) {
          _result.LonPrestadorAceitou = null;
        } else {
          _result.LonPrestadorAceitou = _cursor.getString(_cursorIndexOfLonPrestadorAceitou);
        }
      } else {
        // A missing row is reported as null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the status-4 row with the lowest SolicitacaoID, or null if there is none. For example,
   * with rows ID 7 status 4, ID 3 status 4 and ID 1 status 2, the method returns ID 3.
   */
  @Override
  public DbSolicitacao getFinalizada() {
    // ORDER BY together with LIMIT 1 makes the choice of row predictable when more than one row
    // has status 4.
    final String _sql = "SELECT * FROM Solicitacao WHERE StatusSolicitacaoID = 4 Order By SolicitacaoID LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfStatusSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusSolicitacaoID");
      final int _cursorIndexOfServicoID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoID");
      final int _cursorIndexOfServicoItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoItemID");
      final int _cursorIndexOfDistanciaEstimada = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaEstimada");
      final int _cursorIndexOfDistanciaTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaTotal");
      final int _cursorIndexOfTempoEstimado = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoEstimado");
      final int _cursorIndexOfTempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoTotal");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfDataHoraInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraInicio");
      final int _cursorIndexOfDataHoraFim = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraFim");
      final int _cursorIndexOfCidadeID = CursorUtil.getColumnIndexOrThrow(_cursor, "CidadeID");
      final int _cursorIndexOfRegiaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "RegiaoID");
      final int _cursorIndexOfMapsApiID = CursorUtil.getColumnIndexOrThrow(_cursor, "MapsApiID");
      final int _cursorIndexOfTipoSolicitacao = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoSolicitacao");
      final int _cursorIndexOfTrajetoAlterado = CursorUtil.getColumnIndexOrThrow(_cursor, "TrajetoAlterado");
      final int _cursorIndexOfOrigemCidadeIDOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemCidadeIDOriginal");
      final int _cursorIndexOfSolicitacaoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoEspera");
      final int _cursorIndexOfVersaoFinalizarOffLine = CursorUtil.getColumnIndexOrThrow(_cursor, "VersaoFinalizarOffLine");
      final int _cursorIndexOfOrigemLat = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLat");
      final int _cursorIndexOfOrigemLon = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLon");
      final int _cursorIndexOfGPSImpreciso = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSImpreciso");
      final int _cursorIndexOfLatPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LatPrestadorAceitou");
      final int _cursorIndexOfLonPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LonPrestadorAceitou");
      final DbSolicitacao _result;
      // The same field-by-field mapping as get, applied to the single row that survived the LIMIT.
      if(_cursor.moveToFirst()) {
        _result = new DbSolicitacao();
        _result.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        _result.StatusSolicitacaoID = _cursor.getLong(_cursorIndexOfStatusSolicitacaoID);
        _result.ServicoID = _cursor.getLong(_cursorIndexOfServicoID);
        _result.ServicoItemID = _cursor.getLong(_cursorIndexOfServicoItemID);
        _result.DistanciaEstimada = _cursor.getDouble(_cursorIndexOfDistanciaEstimada);
        _result.DistanciaTotal = _cursor.getDouble(_cursorIndexOfDistanciaTotal);
        _result.TempoEstimado = _cursor.getDouble(_cursorIndexOfTempoEstimado);
        _result.TempoTotal = _cursor.getDouble(_cursorIndexOfTempoTotal);
        _result.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHoraInicio)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHoraInicio);
        }
        _result.DataHoraInicio = DateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataHoraFim)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDataHoraFim);
        }
        _result.DataHoraFim = DateConverter.fromTimestamp(_tmp_1);
        _result.CidadeID = _cursor.getLong(_cursorIndexOfCidadeID);
        _result.RegiaoID = _cursor.getLong(_cursorIndexOfRegiaoID);
        _result.MapsApiID = _cursor.getLong(_cursorIndexOfMapsApiID);
        _result.TipoSolicitacao = _cursor.getInt(_cursorIndexOfTipoSolicitacao);
        _result.TrajetoAlterado = _cursor.getInt(_cursorIndexOfTrajetoAlterado);
        _result.OrigemCidadeIDOriginal = _cursor.getLong(_cursorIndexOfOrigemCidadeIDOriginal);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSolicitacaoEspera);
        _result.SolicitacaoEspera = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfVersaoFinalizarOffLine)) {
          _result.VersaoFinalizarOffLine = null;
        } else {
          _result.VersaoFinalizarOffLine = _cursor.getString(_cursorIndexOfVersaoFinalizarOffLine);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLat)) {
          _result.OrigemLat = null;
        } else {
          _result.OrigemLat = _cursor.getString(_cursorIndexOfOrigemLat);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLon)) {
          _result.OrigemLon = null;
        } else {
          _result.OrigemLon = _cursor.getString(_cursorIndexOfOrigemLon);
        }
        if (_cursor.isNull(_cursorIndexOfGPSImpreciso)) {
          _result.GPSImpreciso = null;
        } else {
          _result.GPSImpreciso = _cursor.getString(_cursorIndexOfGPSImpreciso);
        }
        if (_cursor.isNull(_cursorIndexOfLatPrestadorAceitou)) {
          _result.LatPrestadorAceitou = null;
        } else {
          _result.LatPrestadorAceitou = _cursor.getString(_cursorIndexOfLatPrestadorAceitou);
        }
        if (_cursor.isNull(_cursorIndexOfLonPrestadorAceitou)) {
          _result.LonPrestadorAceitou = null;
        } else {
          _result.LonPrestadorAceitou = _cursor.getString(_cursorIndexOfLonPrestadorAceitou);
        }
      } else {
        // No row has StatusSolicitacaoID equal to 4, so the method returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose StatusSolicitacaoID is 4, in no particular order. It returns an empty
   * list when none match.
   */
  @Override
  public List<DbSolicitacao> getFinalizadas() {
    // Uses the same status filter as getFinalizada but without ORDER BY or LIMIT.
    final String _sql = "SELECT * FROM Solicitacao WHERE StatusSolicitacaoID = 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
      final int _cursorIndexOfStatusSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusSolicitacaoID");
      final int _cursorIndexOfServicoID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoID");
      final int _cursorIndexOfServicoItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "ServicoItemID");
      final int _cursorIndexOfDistanciaEstimada = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaEstimada");
      final int _cursorIndexOfDistanciaTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanciaTotal");
      final int _cursorIndexOfTempoEstimado = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoEstimado");
      final int _cursorIndexOfTempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "TempoTotal");
      final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(_cursor, "PrestadorID");
      final int _cursorIndexOfDataHoraInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraInicio");
      final int _cursorIndexOfDataHoraFim = CursorUtil.getColumnIndexOrThrow(_cursor, "DataHoraFim");
      final int _cursorIndexOfCidadeID = CursorUtil.getColumnIndexOrThrow(_cursor, "CidadeID");
      final int _cursorIndexOfRegiaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "RegiaoID");
      final int _cursorIndexOfMapsApiID = CursorUtil.getColumnIndexOrThrow(_cursor, "MapsApiID");
      final int _cursorIndexOfTipoSolicitacao = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoSolicitacao");
      final int _cursorIndexOfTrajetoAlterado = CursorUtil.getColumnIndexOrThrow(_cursor, "TrajetoAlterado");
      final int _cursorIndexOfOrigemCidadeIDOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemCidadeIDOriginal");
      final int _cursorIndexOfSolicitacaoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoEspera");
      final int _cursorIndexOfVersaoFinalizarOffLine = CursorUtil.getColumnIndexOrThrow(_cursor, "VersaoFinalizarOffLine");
      final int _cursorIndexOfOrigemLat = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLat");
      final int _cursorIndexOfOrigemLon = CursorUtil.getColumnIndexOrThrow(_cursor, "OrigemLon");
      final int _cursorIndexOfGPSImpreciso = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSImpreciso");
      final int _cursorIndexOfLatPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LatPrestadorAceitou");
      final int _cursorIndexOfLonPrestadorAceitou = CursorUtil.getColumnIndexOrThrow(_cursor, "LonPrestadorAceitou");
      // The capacity equals the number of matching rows. If none match, the loop below never runs.
      final List<DbSolicitacao> _result = new ArrayList<DbSolicitacao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbSolicitacao _item;
        _item = new DbSolicitacao();
        _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
        _item.StatusSolicitacaoID = _cursor.getLong(_cursorIndexOfStatusSolicitacaoID);
        _item.ServicoID = _cursor.getLong(_cursorIndexOfServicoID);
        _item.ServicoItemID = _cursor.getLong(_cursorIndexOfServicoItemID);
        _item.DistanciaEstimada = _cursor.getDouble(_cursorIndexOfDistanciaEstimada);
        _item.DistanciaTotal = _cursor.getDouble(_cursorIndexOfDistanciaTotal);
        _item.TempoEstimado = _cursor.getDouble(_cursorIndexOfTempoEstimado);
        _item.TempoTotal = _cursor.getDouble(_cursorIndexOfTempoTotal);
        _item.PrestadorID = _cursor.getLong(_cursorIndexOfPrestadorID);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDataHoraInicio)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDataHoraInicio);
        }
        _item.DataHoraInicio = DateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataHoraFim)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDataHoraFim);
        }
        _item.DataHoraFim = DateConverter.fromTimestamp(_tmp_1);
        _item.CidadeID = _cursor.getLong(_cursorIndexOfCidadeID);
        _item.RegiaoID = _cursor.getLong(_cursorIndexOfRegiaoID);
        _item.MapsApiID = _cursor.getLong(_cursorIndexOfMapsApiID);
        _item.TipoSolicitacao = _cursor.getInt(_cursorIndexOfTipoSolicitacao);
        _item.TrajetoAlterado = _cursor.getInt(_cursorIndexOfTrajetoAlterado);
        _item.OrigemCidadeIDOriginal = _cursor.getLong(_cursorIndexOfOrigemCidadeIDOriginal);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSolicitacaoEspera);
        // Decodes the flag with the same rule as the other read methods: any value other than 0
        // becomes true.
        _item.SolicitacaoEspera = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfVersaoFinalizarOffLine)) {
          _item.VersaoFinalizarOffLine = null;
        } else {
          _item.VersaoFinalizarOffLine = _cursor.getString(_cursorIndexOfVersaoFinalizarOffLine);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLat)) {
          _item.OrigemLat = null;
        } else {
          _item.OrigemLat = _cursor.getString(_cursorIndexOfOrigemLat);
        }
        if (_cursor.isNull(_cursorIndexOfOrigemLon)) {
          _item.OrigemLon = null;
        } else {
          _item.OrigemLon = _cursor.getString(_cursorIndexOfOrigemLon);
        }
        if (_cursor.isNull(_cursorIndexOfGPSImpreciso)) {
          _item.GPSImpreciso = null;
        } else {
          _item.GPSImpreciso = _cursor.getString(_cursorIndexOfGPSImpreciso);
        }
        if (_cursor.isNull(_cursorIndexOfLatPrestadorAceitou)) {
          _item.LatPrestadorAceitou = null;
        } else {
          _item.LatPrestadorAceitou = _cursor.getString(_cursorIndexOfLatPrestadorAceitou);
        }
        if (_cursor.isNull(_cursorIndexOfLonPrestadorAceitou)) {
          _item.LonPrestadorAceitou = null;
        } else {
          _item.LonPrestadorAceitou = _cursor.getString(_cursorIndexOfLonPrestadorAceitou);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released even when mapping throws, in the same order as the other
      // read methods.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list. DateConverter is called here through static methods, so no converter
   * instance needs to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
