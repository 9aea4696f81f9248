/*
 * Implements DestinoDao on top of Room's runtime helpers, so that every query against the Destino
 * table, plus one update on Solicitacao, goes through the single RoomDatabase handed to the
 * constructor. The constructor builds the insert and update adapters and three reusable statements
 * once; each write method binds its arguments, runs inside a transaction and commits only when the
 * statement returned without throwing. Each read binds a pooled query, walks a cursor and turns
 * every row into a DbDestino through the one private row converter. Cursors, pooled queries and
 * shared statements are released in finally blocks, so a failing call still frees them for the
 * next one.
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
import br.com.wellaren.cluberlibrary.prestador.db.table.DbDestino;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DestinoDao_Impl implements DestinoDao {
  // The one database handle shared by all adapters and methods; every beginTransaction here is
  // paired with an endTransaction in a finally block.
  private final RoomDatabase __db;

  // Writes whole DbDestino objects with INSERT OR REPLACE, so inserting a destination whose key
  // already exists replaces the stored row instead of failing.
  private final EntityInsertionAdapter<DbDestino> __insertionAdapterOfDbDestino;

  // Rewrites all columns of the row matched by DestinoID; OR ABORT makes a constraint failure
  // throw and undo this statement.
  private final EntityDeletionOrUpdateAdapter<DbDestino> __updateAdapterOfDbDestino;

  // Reused across calls: acquire hands out the compiled statement and release gives it back, so it
  // must not be kept after a call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

  // Reused statement for updateVersao; it writes to Solicitacao, not to Destino.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVersao;

  public DestinoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDestino = new EntityInsertionAdapter<DbDestino>(__db) {
      @Override
      public String createQuery() {
        // The 22 placeholders follow this column order, and bind below must use the same indexes;
        // adding a column means changing both together and the row converter too.
        return "INSERT OR REPLACE INTO `Destino` (`DestinoID`,`MapsApiID`,`SolicitacaoID`,`RegiaoID`,`CidadeID`,`Sequencia`,`DestinoRetorno`,`InformarDestinoDepois`,`Chegou`,`SolicitacaoEspera`,`DataHoraChegada`,`LatOriginal`,`LonOriginal`,`Lat`,`Lon`,`DistanciaEstimada`,`TempoEstimado`,`DistanciaTotal`,`TempoTotal`,`TempoEspera`,`PesoTaxado`,`Flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDestino value) {
        // Primitive ids and Sequencia always bind a number; they can never produce a NULL column.
        stmt.bindLong(1, value.DestinoID);
        stmt.bindLong(2, value.MapsApiID);
        stmt.bindLong(3, value.SolicitacaoID);
        stmt.bindLong(4, value.RegiaoID);
        stmt.bindLong(5, value.CidadeID);
        stmt.bindLong(6, value.Sequencia);
        // Booleans are stored as 1 or 0, which is what the queries below rely on: Chegou true
        // binds 1 at index 9, so it matches Chegou = 1 in getChegouNaoSincronizados.
        final int _tmp;
        _tmp = value.DestinoRetorno ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.InformarDestinoDepois ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.Chegou ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.SolicitacaoEspera ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final Long _tmp_4;
        // The date goes in as epoch milliseconds; a null date becomes a NULL column, which a
        // comparison such as DataHoraChegada >= ? never matches.
        _tmp_4 = DateConverter.dateToTimestamp(value.DataHoraChegada);
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        // Coordinates are kept as text and may be NULL; each is checked separately because
        // bindString cannot take null.
        if (value.LatOriginal == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.LatOriginal);
        }
        if (value.LonOriginal == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.LonOriginal);
        }
        if (value.Lat == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.Lat);
        }
        if (value.Lon == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.Lon);
        }
        // Distances, times, wait and weight are primitive doubles, so they are always written as
        // numbers.
        stmt.bindDouble(16, value.DistanciaEstimada);
        stmt.bindDouble(17, value.TempoEstimado);
        stmt.bindDouble(18, value.DistanciaTotal);
        stmt.bindDouble(19, value.TempoTotal);
        stmt.bindDouble(20, value.TempoEspera);
        stmt.bindDouble(21, value.PesoTaxado);
        final int _tmp_5;
        _tmp_5 = value.Flag ? 1 : 0;
        stmt.bindLong(22, _tmp_5);
      }
    };
    this.__updateAdapterOfDbDestino = new EntityDeletionOrUpdateAdapter<DbDestino>(__db) {
      @Override
      public String createQuery() {
        // The 23rd placeholder is the WHERE key; since it is bound to the same DestinoID as the
        // first SET value, this update can never move a row to another key.
        return "UPDATE OR ABORT `Destino` SET `DestinoID` = ?,`MapsApiID` = ?,`SolicitacaoID` = ?,`RegiaoID` = ?,`CidadeID` = ?,`Sequencia` = ?,`DestinoRetorno` = ?,`InformarDestinoDepois` = ?,`Chegou` = ?,`SolicitacaoEspera` = ?,`DataHoraChegada` = ?,`LatOriginal` = ?,`LonOriginal` = ?,`Lat` = ?,`Lon` = ?,`DistanciaEstimada` = ?,`TempoEstimado` = ?,`DistanciaTotal` = ?,`TempoTotal` = ?,`TempoEspera` = ?,`PesoTaxado` = ?,`Flag` = ? WHERE `DestinoID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDestino value) {
        stmt.bindLong(1, value.DestinoID);
        stmt.bindLong(2, value.MapsApiID);
        stmt.bindLong(3, value.SolicitacaoID);
        stmt.bindLong(4, value.RegiaoID);
        stmt.bindLong(5, value.CidadeID);
        stmt.bindLong(6, value.Sequencia);
        final int _tmp;
        _tmp = value.DestinoRetorno ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.InformarDestinoDepois ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.Chegou ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.SolicitacaoEspera ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final Long _tmp_4;
        _tmp_4 = DateConverter.dateToTimestamp(value.DataHoraChegada);
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        if (value.LatOriginal == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.LatOriginal);
        }
        if (value.LonOriginal == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.LonOriginal);
        }
        if (value.Lat == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.Lat);
        }
        if (value.Lon == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.Lon);
        }
        stmt.bindDouble(16, value.DistanciaEstimada);
        stmt.bindDouble(17, value.TempoEstimado);
        stmt.bindDouble(18, value.DistanciaTotal);
        stmt.bindDouble(19, value.TempoTotal);
        stmt.bindDouble(20, value.TempoEspera);
        stmt.bindDouble(21, value.PesoTaxado);
        final int _tmp_5;
        _tmp_5 = value.Flag ? 1 : 0;
        stmt.bindLong(22, _tmp_5);
        // Binds the key that picks the row; no row with this DestinoID means zero rows changed and
        // no error.
        stmt.bindLong(23, value.DestinoID);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Destino";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Destino WHERE SolicitacaoID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVersao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The EXISTS clause stops the write unless the destination belongs to that request: for
        // request 7 and destination 12, Solicitacao 7 is updated only when Destino has a row with
        // SolicitacaoID 7 and DestinoID 12, otherwise 0 rows change.
        final String _query = "UPDATE Solicitacao SET VersaoFinalizarOffLine = ? WHERE SolicitacaoID = ? AND EXISTS (SELECT 1 FROM Destino WHERE Destino.SolicitacaoID = Solicitacao.SolicitacaoID AND Destino.DestinoID = ?)";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<DbDestino> destinos) {
    // Blocking calls are refused inside a coroutine-suspending transaction; the check comes before
    // the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back one per list item, in list order; if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the items already
      // written in this call.
      List<Long> _result = __insertionAdapterOfDbDestino.insertAndReturnIdsList(destinos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final DbDestino destino) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id is the SQLite row id of the written row.
      long _result = __insertionAdapterOfDbDestino.insertAndReturnId(destino);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbDestino destino) {
    __db.assertNotSuspendingTransaction();
    // handle returns the number of rows the UPDATE touched, so the total is 1 when the DestinoID
    // exists and 0 when it does not.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDbDestino.handle(destino);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back only after
    // endTransaction, so it stays held while it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted, 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteBySolicitacaoID(final long solicitacaoID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySolicitacaoID.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction opens; binding does not touch the database.
    _stmt.bindLong(_argIndex, solicitacaoID);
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
  public DbDestino get(final long destinoID) {
    // Reads do not open an explicit transaction; the pooled query is bound with one argument and
    // released after the cursor is closed.
    final String _sql = "SELECT * FROM Destino WHERE DestinoID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, destinoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbDestino _result;
      // No matching row leaves moveToFirst false and the method returns null, never an empty
      // object.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(_cursor);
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
  public DbDestino getBySolicitacaoIDAndDestinoID(final long solicitacaoID, final long destinoID) {
    // Both keys must match, so a DestinoID that exists under another request gives null.
    final String _sql = "SELECT * FROM Destino WHERE SolicitacaoID = ? AND DestinoID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, destinoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbDestino _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(_cursor);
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
  public List<DbDestino> getBySolicitacaoID(final long solicitacaoID) {
    // Rows come in ascending Sequencia; the order of rows sharing the same Sequencia is not fixed
    // by the query.
    final String _sql = "SELECT * FROM Destino WHERE SolicitacaoID = ? ORDER BY Sequencia";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the cursor count up front; an unknown request yields an empty list,
      // not null.
      final List<DbDestino> _result = new ArrayList<DbDestino>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDestino> getBySolicitacaoIDSemDestinoRetorno(final long solicitacaoID) {
    // DestinoRetorno = 0 matches the 0 that bind writes for false, so only the return-to-origin
    // rows (stored as 1) are left out.
    final String _sql = "SELECT * FROM Destino WHERE SolicitacaoID = ? AND DestinoRetorno = 0 ORDER BY Sequencia";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DbDestino> _result = new ArrayList<DbDestino>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDestino> getChegouNaoSincronizados(final long solicitacaoID) {
    // Flag = 0 rows are the ones updateFlag has not yet set to 1, so once updateFlag runs for
    // these ids they drop out of this list.
    final String _sql = "SELECT * FROM Destino WHERE SolicitacaoID = ? AND Chegou = 1 AND Flag = 0 ORDER BY Sequencia";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DbDestino> _result = new ArrayList<DbDestino>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbDestino getMaxBySolicitacaoID(final long solicitacaoID) {
    // Sorting by DestinoID descending and keeping one row picks the largest key; a request with no
    // destinations gives null.
    final String _sql = "SELECT * FROM Destino WHERE SolicitacaoID = ? ORDER BY DestinoID DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbDestino _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(_cursor);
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
  public DbDestino getByDataHoraChegada(final long solicitacaoID, final Date dataHora) {
    // Ascending DataHoraChegada with >= takes the earliest arrival not before the given time: with
    // arrivals at 10:00 and 10:30, a time of 10:15 returns the 10:30 row and exactly 10:00 returns
    // the 10:00 row; rows with NULL arrival never match.
    final String _sql = "SELECT * FROM Destino WHERE SolicitacaoID = ? AND DataHoraChegada >= ? ORDER BY DataHoraChegada LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.dateToTimestamp(dataHora);
    // A null dataHora binds NULL, and the >= comparison is then never true, so the method returns
    // null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbDestino _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(_cursor);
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
  public int getQtdDestinosBySolicitacaoID(final long solicitacaoID) {
    final String _sql = "SELECT COUNT(*) FROM Destino WHERE SolicitacaoID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback only guards an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateFlag(final long solicitacaoID, final List<Long> destinoIDs) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is rebuilt on each call because the IN list length depends on the input: three ids
    // give IN (?,?,?), with the request id at index 1 and the ids at 2, 3 and 4.
    _stringBuilder.append("UPDATE Destino SET Flag = 1 WHERE SolicitacaoID = ? AND DestinoID IN (");
    final int _inputSize = destinoIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled per call instead of a shared one, since its text changes with
    // the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    for (Long _item : destinoIDs) {
      // A null element binds NULL, which IN never matches, so it marks nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateVersao(final long solicitacaoID, final long destinoID, final String versao) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVersao.acquire();
    int _argIndex = 1;
    // A null version stores NULL in VersaoFinalizarOffLine rather than being skipped.
    if (versao == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, versao);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, solicitacaoID);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, destinoID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVersao.release(_stmt);
    }
  }

  // Maps the current cursor row to a new DbDestino; every read above selects all columns, so each
  // name lookup finds its column, and a missing column would throw instead of leaving a field at
  // its default.
  private DbDestino __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbDestino(Cursor cursor) {
    final int _cursorIndexOfDestinoID = CursorUtil.getColumnIndexOrThrow(cursor, "DestinoID");
    final int _cursorIndexOfMapsApiID = CursorUtil.getColumnIndexOrThrow(cursor, "MapsApiID");
    final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoID");
    final int _cursorIndexOfRegiaoID = CursorUtil.getColumnIndexOrThrow(cursor, "RegiaoID");
    final int _cursorIndexOfCidadeID = CursorUtil.getColumnIndexOrThrow(cursor, "CidadeID");
    final int _cursorIndexOfSequencia = CursorUtil.getColumnIndexOrThrow(cursor, "Sequencia");
    final int _cursorIndexOfDestinoRetorno = CursorUtil.getColumnIndexOrThrow(cursor, "DestinoRetorno");
    final int _cursorIndexOfInformarDestinoDepois = CursorUtil.getColumnIndexOrThrow(cursor, "InformarDestinoDepois");
    final int _cursorIndexOfChegou = CursorUtil.getColumnIndexOrThrow(cursor, "Chegou");
    final int _cursorIndexOfSolicitacaoEspera = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoEspera");
    final int _cursorIndexOfDataHoraChegada = CursorUtil.getColumnIndexOrThrow(cursor, "DataHoraChegada");
    final int _cursorIndexOfLatOriginal = CursorUtil.getColumnIndexOrThrow(cursor, "LatOriginal");
    final int _cursorIndexOfLonOriginal = CursorUtil.getColumnIndexOrThrow(cursor, "LonOriginal");
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(cursor, "Lat");
    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(cursor, "Lon");
    final int _cursorIndexOfDistanciaEstimada = CursorUtil.getColumnIndexOrThrow(cursor, "DistanciaEstimada");
    final int _cursorIndexOfTempoEstimado = CursorUtil.getColumnIndexOrThrow(cursor, "TempoEstimado");
    final int _cursorIndexOfDistanciaTotal = CursorUtil.getColumnIndexOrThrow(cursor, "DistanciaTotal");
    final int _cursorIndexOfTempoTotal = CursorUtil.getColumnIndexOrThrow(cursor, "TempoTotal");
    final int _cursorIndexOfTempoEspera = CursorUtil.getColumnIndexOrThrow(cursor, "TempoEspera");
    final int _cursorIndexOfPesoTaxado = CursorUtil.getColumnIndexOrThrow(cursor, "PesoTaxado");
    final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(cursor, "Flag");
    final DbDestino _entity;
    _entity = new DbDestino();
    _entity.DestinoID = cursor.getLong(_cursorIndexOfDestinoID);
    _entity.MapsApiID = cursor.getLong(_cursorIndexOfMapsApiID);
    _entity.SolicitacaoID = cursor.getLong(_cursorIndexOfSolicitacaoID);
    _entity.RegiaoID = cursor.getLong(_cursorIndexOfRegiaoID);
    _entity.CidadeID = cursor.getLong(_cursorIndexOfCidadeID);
    // Sequencia is read as an int, matching the int bound when it was written.
    _entity.Sequencia = cursor.getInt(_cursorIndexOfSequencia);
    final int _tmp;
    _tmp = cursor.getInt(_cursorIndexOfDestinoRetorno);
    // Any nonzero value reads back as true, so 1 written by bind round-trips to true.
    _entity.DestinoRetorno = _tmp != 0;
    final int _tmp_1;
    _tmp_1 = cursor.getInt(_cursorIndexOfInformarDestinoDepois);
    _entity.InformarDestinoDepois = _tmp_1 != 0;
    final int _tmp_2;
    _tmp_2 = cursor.getInt(_cursorIndexOfChegou);
    _entity.Chegou = _tmp_2 != 0;
    final int _tmp_3;
    _tmp_3 = cursor.getInt(_cursorIndexOfSolicitacaoEspera);
    _entity.SolicitacaoEspera = _tmp_3 != 0;
    final Long _tmp_4;
    // The NULL check keeps a missing arrival time as a null Date rather than reading the column as
    // a number.
    if (cursor.isNull(_cursorIndexOfDataHoraChegada)) {
      _tmp_4 = null;
    } else {
      _tmp_4 = cursor.getLong(_cursorIndexOfDataHoraChegada);
    }
    _entity.DataHoraChegada = DateConverter.fromTimestamp(_tmp_4);
    // Each coordinate column is checked for NULL so a coordinate that was never set comes back as
    // null.
    if (cursor.isNull(_cursorIndexOfLatOriginal)) {
      _entity.LatOriginal = null;
    } else {
      _entity.LatOriginal = cursor.getString(_cursorIndexOfLatOriginal);
    }
    if (cursor.isNull(_cursorIndexOfLonOriginal)) {
      _entity.LonOriginal = null;
    } else {
      _entity.LonOriginal = cursor.getString(_cursorIndexOfLonOriginal);
    }
    if (cursor.isNull(_cursorIndexOfLat)) {
      _entity.Lat = null;
    } else {
      _entity.Lat = cursor.getString(_cursorIndexOfLat);
    }
    if (cursor.isNull(_cursorIndexOfLon)) {
      _entity.Lon = null;
    } else {
      _entity.Lon = cursor.getString(_cursorIndexOfLon);
    }
    // Numeric columns are read without NULL checks because bind always writes a number for them.
    _entity.DistanciaEstimada = cursor.getDouble(_cursorIndexOfDistanciaEstimada);
    _entity.TempoEstimado = cursor.getDouble(_cursorIndexOfTempoEstimado);
    _entity.DistanciaTotal = cursor.getDouble(_cursorIndexOfDistanciaTotal);
    _entity.TempoTotal = cursor.getDouble(_cursorIndexOfTempoTotal);
    _entity.TempoEspera = cursor.getDouble(_cursorIndexOfTempoEspera);
    _entity.PesoTaxado = cursor.getDouble(_cursorIndexOfPesoTaxado);
    final int _tmp_5;
    _tmp_5 = cursor.getInt(_cursorIndexOfFlag);
    _entity.Flag = _tmp_5 != 0;
    return _entity;
  }

  // Lists no converter instances; DateConverter is only called through its static methods above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
