/*
 * Stores and reads the waiting periods of requests in the SolicitacaoEspera table through Room.
 * The constructor builds one insertion adapter and two reusable delete statements on the shared
 * database. Each write method runs one of them inside its own transaction. The query maps each
 * result row back to a DbSolicitacaoEspera through the private cursor converter. Every public
 * method first checks that it is not being called inside a suspending transaction.
 */
package br.com.wellaren.cluberlibrary.prestador.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacaoEspera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SolicitacaoEsperaDao_Impl implements SolicitacaoEsperaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbSolicitacaoEspera> __insertionAdapterOfDbSolicitacaoEspera;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFromSolicitacao;

  public SolicitacaoEsperaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbSolicitacaoEspera = new EntityInsertionAdapter<DbSolicitacaoEspera>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row with an existing SolicitacaoEsperaID overwrite that row. nullif
        // turns an id of 0 into NULL so SQLite assigns the next rowid; for example, an item with
        // id 0 inserted into an empty table gets id 1.
        return "INSERT OR REPLACE INTO `SolicitacaoEspera` (`SolicitacaoEsperaID`,`SolicitacaoID`,`Status`,`TempoEspera`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSolicitacaoEspera value) {
        // The binding order must match the column list in the query above: id, request, status,
        // then time.
        stmt.bindLong(1, value.SolicitacaoEsperaID);
        stmt.bindLong(2, value.SolicitacaoID);
        stmt.bindLong(3, value.Status);
        stmt.bindDouble(4, value.TempoEspera);
      }
    };
    // The compiled statement is acquired and released around each call, so it is reused rather
    // than compiled again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SolicitacaoEspera";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromSolicitacao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SolicitacaoEspera WHERE SolicitacaoID = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<DbSolicitacaoEspera> solicitacaoEsperas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the list back, so no part of it stays stored.
      List<Long> _result = __insertionAdapterOfDbSolicitacaoEspera.insertAndReturnIdsList(solicitacaoEsperas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final DbSolicitacaoEspera solicitacaoEspera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the rowid of the inserted row, or of the row it replaced.
      long _result = __insertionAdapterOfDbSolicitacaoEspera.insertAndReturnId(solicitacaoEspera);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // This is the number of deleted rows, which is 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction and also runs on failure, so the shared statement
      // is always given back for the next call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteFromSolicitacao(final long solicitacaoID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromSolicitacao.acquire();
    int _argIndex = 1;
    // The value is bound before the transaction starts and stays on the statement until it is
    // released.
    _stmt.bindLong(_argIndex, solicitacaoID);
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

  @Override
  public List<DbSolicitacaoEspera> getBySolicitacaoID(final long solicitacaoID, final int status) {
    final String _sql = "SELECT * FROM SolicitacaoEspera WHERE SolicitacaoID = ? AND Status = ?";
    // The pooled query is sized for the two bound arguments and is released in the finally block
    // below, together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The result is an empty list, not null, when no row matches both the request and the
      // status.
      final List<DbSolicitacaoEspera> _result = new ArrayList<DbSolicitacaoEspera>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbSolicitacaoEspera(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private DbSolicitacaoEspera __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbSolicitacaoEspera(Cursor cursor) {
    // Each column index is looked up by name on every row. It throws IllegalArgumentException if
    // the query lacks a column, which SELECT * prevents.
    final int _cursorIndexOfSolicitacaoEsperaID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoEsperaID");
    final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoID");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "Status");
    final int _cursorIndexOfTempoEspera = CursorUtil.getColumnIndexOrThrow(cursor, "TempoEspera");
    final DbSolicitacaoEspera _entity;
    _entity = new DbSolicitacaoEspera();
    _entity.SolicitacaoEsperaID = cursor.getLong(_cursorIndexOfSolicitacaoEsperaID);
    _entity.SolicitacaoID = cursor.getLong(_cursorIndexOfSolicitacaoID);
    _entity.Status = cursor.getInt(_cursorIndexOfStatus);
    _entity.TempoEspera = cursor.getDouble(_cursorIndexOfTempoEspera);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column is a plain number.
    return Collections.emptyList();
  }
}
