/*
 * Room-backed implementation of PromocaoDao over the Promocao table, working on the RoomDatabase
 * handed to the constructor. The constructor prepares one insertion adapter and two reusable
 * delete statements. Each write runs in its own transaction, which commits only if the statement
 * finishes without throwing. The read binds the request ID into a pooled query and maps the first
 * matching row, if any, through the private cursor converter.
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

import br.com.wellaren.cluberlibrary.prestador.db.table.DbPromocao;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PromocaoDao_Impl implements PromocaoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbPromocao> __insertionAdapterOfDbPromocao;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoId;

  public PromocaoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a row that clashes with an existing row on a unique or primary key
    // replaces that row instead of failing.
    this.__insertionAdapterOfDbPromocao = new EntityInsertionAdapter<DbPromocao>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Promocao` (`SolicitacaoID`,`PromocaoID`,`TipoDesconto`,`Desconto`,`IgnorarTarifaMinima`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPromocao value) {
        // Bind positions 1 to 5 must follow the column order in createQuery; swapping either side
        // stores values in the wrong columns without any error.
        stmt.bindLong(1, value.SolicitacaoID);
        stmt.bindLong(2, value.PromocaoID);
        stmt.bindLong(3, value.TipoDesconto);
        stmt.bindDouble(4, value.Desconto);
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back by the
        // converter as non-zero.
        _tmp = value.IgnorarTarifaMinima ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Promocao";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySolicitacaoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Promocao WHERE SolicitacaoID = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbPromocao promocao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row ID of the written row.
      long _result = __insertionAdapterOfDbPromocao.insertAndReturnId(promocao);
      // Without this call, endTransaction rolls the insert back; it is never reached when the
      // adapter throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteBySolicitacaoId(final long solicitacaoID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySolicitacaoId.acquire();
    int _argIndex = 1;
    // The ID is bound before the transaction opens; an ID with no row deletes nothing and returns
    // 0.
    _stmt.bindLong(_argIndex, solicitacaoID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySolicitacaoId.release(_stmt);
    }
  }

  @Override
  public DbPromocao getFromSolicitacaoId(final long solicitacaoID) {
    final String _sql = "SELECT * FROM Promocao WHERE SolicitacaoID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbPromocao _result;
      // Only the first row is read; with no match the result is null, which callers must handle.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbPromocao(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private DbPromocao __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbPromocao(Cursor cursor) {
    // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
    // column throws IllegalArgumentException.
    final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoID");
    final int _cursorIndexOfPromocaoID = CursorUtil.getColumnIndexOrThrow(cursor, "PromocaoID");
    final int _cursorIndexOfTipoDesconto = CursorUtil.getColumnIndexOrThrow(cursor, "TipoDesconto");
    final int _cursorIndexOfDesconto = CursorUtil.getColumnIndexOrThrow(cursor, "Desconto");
    final int _cursorIndexOfIgnorarTarifaMinima = CursorUtil.getColumnIndexOrThrow(cursor, "IgnorarTarifaMinima");
    final DbPromocao _entity;
    _entity = new DbPromocao();
    _entity.SolicitacaoID = cursor.getLong(_cursorIndexOfSolicitacaoID);
    _entity.PromocaoID = cursor.getLong(_cursorIndexOfPromocaoID);
    _entity.TipoDesconto = cursor.getLong(_cursorIndexOfTipoDesconto);
    _entity.Desconto = cursor.getDouble(_cursorIndexOfDesconto);
    final int _tmp;
    _tmp = cursor.getInt(_cursorIndexOfIgnorarTarifaMinima);
    // Any non-zero value reads as true: both 1 and 2 give true, and 0 gives false.
    _entity.IgnorarTarifaMinima = _tmp != 0;
    return _entity;
  }

  // Empty because every field maps directly to a SQLite integer or real value, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
