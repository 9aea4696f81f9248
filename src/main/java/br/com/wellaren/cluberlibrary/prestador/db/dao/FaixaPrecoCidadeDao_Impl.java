/*
 * Keeps the city price bands of requests in the FaixaPrecoCidade table through Room and finds the
 * single band that fits one trip leg. The constructor binds one insert adapter and two reusable
 * delete statements to the given database. Insert and both deletes each open, mark successful and
 * end their own transaction, so a failure rolls back only that call. The lookup binds eight
 * parameters into a pooled query, reads at most one row and turns it into a DbFaixaPrecoCidade by
 * column name.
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

import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPrecoCidade;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FaixaPrecoCidadeDao_Impl implements FaixaPrecoCidadeDao {
  // Database that every statement, transaction and query of this object runs against; the adapter
  // and shared statements below are tied to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbFaixaPrecoCidade> __insertionAdapterOfDbFaixaPrecoCidade;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

  public FaixaPrecoCidadeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes with INSERT OR REPLACE, so a row that breaks a uniqueness constraint replaces the
    // stored row instead of failing the batch.
    this.__insertionAdapterOfDbFaixaPrecoCidade = new EntityInsertionAdapter<DbFaixaPrecoCidade>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FaixaPrecoCidade` (`FaixaPrecoCidadeID`,`SolicitacaoID`,`ServicoItemID`,`CidadeOrigemID`,`RegiaoOrigemID`,`CidadeDestinoID`,`RegiaoDestinoID`,`PesoInicial`,`PesoFinal`,`ValorFixo`,`ValorAdicional`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFaixaPrecoCidade value) {
        // Positions 1 to 11 must follow the column order of the INSERT text. Every value is
        // numeric, so a swap would store figures in the wrong columns with no error.
        stmt.bindLong(1, value.FaixaPrecoCidadeID);
        stmt.bindLong(2, value.SolicitacaoID);
        stmt.bindLong(3, value.ServicoItemID);
        stmt.bindLong(4, value.CidadeOrigemID);
        stmt.bindLong(5, value.RegiaoOrigemID);
        stmt.bindLong(6, value.CidadeDestinoID);
        stmt.bindLong(7, value.RegiaoDestinoID);
        stmt.bindDouble(8, value.PesoInicial);
        stmt.bindDouble(9, value.PesoFinal);
        stmt.bindDouble(10, value.ValorFixo);
        stmt.bindDouble(11, value.ValorAdicional);
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends the same statement through acquire
    // and release, which is why each delete below releases it in finally.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaixaPrecoCidade";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaixaPrecoCidade WHERE SolicitacaoID = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<DbFaixaPrecoCidade> faixaPrecoCidades) {
    // Room check that throws when this blocking call is made while a suspending (coroutine)
    // transaction is open.
    __db.assertNotSuspendingTransaction();
    // All items go in one transaction, so an exception on any item rolls back the ones already
    // written. An empty list commits nothing and returns an empty list.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDbFaixaPrecoCidade.insertAndReturnIdsList(faixaPrecoCidades);
      // Must be reached before endTransaction; without it the finally block would roll the inserts
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in finally, so the shared statement goes
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Number of rows removed; 0 when the table was already empty.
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
    // The shared statement is reused between calls, so the id is bound again on each one before
    // executing.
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
  public DbFaixaPrecoCidade FindFaixaPrecoCidade(final long servicoItemID, final long cidadeOrigemID, final long cidadeDestinoID, final long regiaoOrigemID, final long regiaoDestinoID, final double peso, final long solicitacaoID) {
    // AND binds tighter than OR, so each bracket reads as (city equal and positive) or (region
    // equal and positive); a negative id fails too. Example: with cidadeOrigemID 0 and
    // regiaoOrigemID 7, a stored 0 is not > 0 and any other city is not 0, so only rows with
    // RegiaoOrigemID 7 pass. When several bands match, the lowest FaixaPrecoCidadeID is taken.
    final String _sql = "SELECT * FROM FaixaPrecoCidade WHERE SolicitacaoID = ? AND ServicoItemID = ? AND (CidadeOrigemID = ? AND CidadeOrigemID > 0 OR RegiaoOrigemID = ? AND RegiaoOrigemID > 0) AND (CidadeDestinoID = ? AND CidadeDestinoID > 0 OR RegiaoDestinoID = ? AND RegiaoDestinoID > 0) AND PesoInicial <= ? AND PesoFinal >= ? ORDER BY FaixaPrecoCidadeID LIMIT 1";
    // 8 is the number of placeholders. The query object comes from a pool and goes back through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // Binding follows placeholder order, not parameter order: solicitacaoID, the last parameter,
    // fills the first placeholder.
    _statement.bindLong(_argIndex, solicitacaoID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, servicoItemID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, cidadeOrigemID);
    _argIndex = 4;
    _statement.bindLong(_argIndex, regiaoOrigemID);
    _argIndex = 5;
    _statement.bindLong(_argIndex, cidadeDestinoID);
    _argIndex = 6;
    _statement.bindLong(_argIndex, regiaoDestinoID);
    _argIndex = 7;
    // peso fills both weight placeholders: PesoInicial <= peso here and PesoFinal >= peso below.
    _statement.bindDouble(_argIndex, peso);
    _argIndex = 8;
    _statement.bindDouble(_argIndex, peso);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbFaixaPrecoCidade _result;
      // An empty cursor means no band fits, and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbFaixaPrecoCidade(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds each column by name, so the column order of SELECT * does not matter. A missing column
  // makes getColumnIndexOrThrow throw IllegalArgumentException.
  private DbFaixaPrecoCidade __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbFaixaPrecoCidade(Cursor cursor) {
    final int _cursorIndexOfFaixaPrecoCidadeID = CursorUtil.getColumnIndexOrThrow(cursor, "FaixaPrecoCidadeID");
    final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoID");
    final int _cursorIndexOfServicoItemID = CursorUtil.getColumnIndexOrThrow(cursor, "ServicoItemID");
    final int _cursorIndexOfCidadeOrigemID = CursorUtil.getColumnIndexOrThrow(cursor, "CidadeOrigemID");
    final int _cursorIndexOfRegiaoOrigemID = CursorUtil.getColumnIndexOrThrow(cursor, "RegiaoOrigemID");
    final int _cursorIndexOfCidadeDestinoID = CursorUtil.getColumnIndexOrThrow(cursor, "CidadeDestinoID");
    final int _cursorIndexOfRegiaoDestinoID = CursorUtil.getColumnIndexOrThrow(cursor, "RegiaoDestinoID");
    final int _cursorIndexOfPesoInicial = CursorUtil.getColumnIndexOrThrow(cursor, "PesoInicial");
    final int _cursorIndexOfPesoFinal = CursorUtil.getColumnIndexOrThrow(cursor, "PesoFinal");
    final int _cursorIndexOfValorFixo = CursorUtil.getColumnIndexOrThrow(cursor, "ValorFixo");
    final int _cursorIndexOfValorAdicional = CursorUtil.getColumnIndexOrThrow(cursor, "ValorAdicional");
    final DbFaixaPrecoCidade _entity;
    _entity = new DbFaixaPrecoCidade();
    _entity.FaixaPrecoCidadeID = cursor.getLong(_cursorIndexOfFaixaPrecoCidadeID);
    _entity.SolicitacaoID = cursor.getLong(_cursorIndexOfSolicitacaoID);
    _entity.ServicoItemID = cursor.getLong(_cursorIndexOfServicoItemID);
    _entity.CidadeOrigemID = cursor.getLong(_cursorIndexOfCidadeOrigemID);
    _entity.RegiaoOrigemID = cursor.getLong(_cursorIndexOfRegiaoOrigemID);
    _entity.CidadeDestinoID = cursor.getLong(_cursorIndexOfCidadeDestinoID);
    _entity.RegiaoDestinoID = cursor.getLong(_cursorIndexOfRegiaoDestinoID);
    _entity.PesoInicial = cursor.getDouble(_cursorIndexOfPesoInicial);
    _entity.PesoFinal = cursor.getDouble(_cursorIndexOfPesoFinal);
    _entity.ValorFixo = cursor.getDouble(_cursorIndexOfValorFixo);
    _entity.ValorAdicional = cursor.getDouble(_cursorIndexOfValorAdicional);
    return _entity;
  }

  // This table holds only numbers, so no type converter is listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
