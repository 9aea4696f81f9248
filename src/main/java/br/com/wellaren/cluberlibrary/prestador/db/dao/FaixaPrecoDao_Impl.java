/*
 * Keeps the distance price bands of requests in the FaixaPreco table through Room and picks the
 * band that holds a given distance. The constructor binds one insert adapter and two reusable
 * delete statements to the database, and each write runs in its own transaction. The lookup binds
 * four parameters, reads at most one row and maps it to a DbFaixaPreco by column name. The insert
 * column list, the bind positions and the cursor reader share the same six columns, so a new field
 * must be added to all three.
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

import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPreco;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FaixaPrecoDao_Impl implements FaixaPrecoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbFaixaPreco> __insertionAdapterOfDbFaixaPreco;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

  public FaixaPrecoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbFaixaPreco = new EntityInsertionAdapter<DbFaixaPreco>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a row that breaks a uniqueness constraint replaces the stored one
        // rather than failing the batch.
        return "INSERT OR REPLACE INTO `FaixaPreco` (`FaixaPrecoID`,`SolicitacaoID`,`ServicoItemID`,`DistanciaInicial`,`DistanciaFinal`,`Valor`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFaixaPreco value) {
        // Positions 1 to 6 follow the INSERT column order; the doubles at 4 to 6 would land in the
        // wrong column unnoticed if reordered.
        stmt.bindLong(1, value.FaixaPrecoID);
        stmt.bindLong(2, value.SolicitacaoID);
        stmt.bindLong(3, value.ServicoItemID);
        stmt.bindDouble(4, value.DistanciaInicial);
        stmt.bindDouble(5, value.DistanciaFinal);
        stmt.bindDouble(6, value.Valor);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaixaPreco";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaixaPreco WHERE SolicitacaoID = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<DbFaixaPreco> faixaPrecos) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list, so a failure on any item undoes the earlier ones.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDbFaixaPreco.insertAndReturnIdsList(faixaPrecos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before and released in finally after the transaction, so the shared statement is
    // returned even if the delete throws.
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
  public int deleteBySolicitacaoID(final long solicitacaoID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySolicitacaoID.acquire();
    int _argIndex = 1;
    // Bound on each call because the shared statement is reused between calls.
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
  public DbFaixaPreco FindByFaixa(final long servicoItemID, final double distancia, final long solicitacaoID) {
    // ORDER BY DistanciaInicial LIMIT 1 is what settles touching bands. Example: with bands 0 to 5
    // and 5 to 10, a distancia of 5 passes both range tests, and the one starting at 0 sorts first
    // and is returned. A distancia above every DistanciaFinal of that item matches nothing and
    // yields null.
    final String _sql = "SELECT * FROM FaixaPreco WHERE ServicoItemID = ? AND SolicitacaoID = ? AND DistanciaInicial <= ? AND DistanciaFinal >= ? ORDER BY DistanciaInicial LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // servicoItemID and solicitacaoID fill the first two placeholders in WHERE order, which
    // differs from the parameter order.
    _statement.bindLong(_argIndex, servicoItemID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 3;
    // distancia fills both range placeholders: DistanciaInicial <= distancia and DistanciaFinal >=
    // distancia.
    _statement.bindDouble(_argIndex, distancia);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, distancia);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbFaixaPreco _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbFaixaPreco(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name, so a missing one throws from getColumnIndexOrThrow instead of
  // another column being read.
  private DbFaixaPreco __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbFaixaPreco(Cursor cursor) {
    final int _cursorIndexOfFaixaPrecoID = CursorUtil.getColumnIndexOrThrow(cursor, "FaixaPrecoID");
    final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoID");
    final int _cursorIndexOfServicoItemID = CursorUtil.getColumnIndexOrThrow(cursor, "ServicoItemID");
    final int _cursorIndexOfDistanciaInicial = CursorUtil.getColumnIndexOrThrow(cursor, "DistanciaInicial");
    final int _cursorIndexOfDistanciaFinal = CursorUtil.getColumnIndexOrThrow(cursor, "DistanciaFinal");
    final int _cursorIndexOfValor = CursorUtil.getColumnIndexOrThrow(cursor, "Valor");
    final DbFaixaPreco _entity;
    _entity = new DbFaixaPreco();
    _entity.FaixaPrecoID = cursor.getLong(_cursorIndexOfFaixaPrecoID);
    _entity.SolicitacaoID = cursor.getLong(_cursorIndexOfSolicitacaoID);
    _entity.ServicoItemID = cursor.getLong(_cursorIndexOfServicoItemID);
    _entity.DistanciaInicial = cursor.getDouble(_cursorIndexOfDistanciaInicial);
    _entity.DistanciaFinal = cursor.getDouble(_cursorIndexOfDistanciaFinal);
    _entity.Valor = cursor.getDouble(_cursorIndexOfValor);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
