/*
 * Room-backed implementation of ServicoItemDao over the ServicoItem table, holding a request's
 * service name, flags, tolerances and prices across 23 columns. The constructor prepares an
 * insertion adapter and two shared delete statements on the given RoomDatabase. Each write wraps
 * its statement in its own transaction and returns either a row ID or a count of affected rows.
 * The two lookups differ only in their WHERE column; both map the first row through one private
 * converter, which mirrors the adapter's binding field by field.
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

import br.com.wellaren.cluberlibrary.prestador.db.table.DbServicoItem;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServicoItemDao_Impl implements ServicoItemDao {
  // Database that compiles every statement and opens every transaction here; it is shared by all
  // methods.
  private final RoomDatabase __db;

  // Writes whole DbServicoItem rows; its bind order and the converter's field reads must both
  // follow the 23-column list.
  private final EntityInsertionAdapter<DbServicoItem> __insertionAdapterOfDbServicoItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

  public ServicoItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbServicoItem = new EntityInsertionAdapter<DbServicoItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a row that clashes on a unique or primary key removes the old row, so
        // inserting again for the same key overwrites it.
        return "INSERT OR REPLACE INTO `ServicoItem` (`ServicoItemID`,`SolicitacaoID`,`ServicoNome`,`ExibeEndereco`,`PrecoPreCalculado`,`FaixaPrecoSegmento`,`RecalcularValorMenor`,`ToleranciaDistancia`,`ToleranciaTempo`,`DistanciaFinalizarSolicitacao`,`PrecoParadaAdicional`,`ToleranciaEspera`,`PrecoEspera`,`MultaEspera`,`CobrarRetiradaPassageiro`,`RecalcularRetiradaPassageiro`,`DistanciaRetiradaPassageiro`,`ValorKmRetiradaPassageiro`,`PrecoKMRetornoPagamento`,`ValorFixoRetornoPagamento`,`CobrarRetornoPrestador`,`PorcentagemRetornoPrestador`,`DistanciaRetornoPrestador`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbServicoItem value) {
        // Positions 1 to 23 follow the column list above one to one; adding a column means
        // changing the column list, the placeholder count and this bind order together.
        stmt.bindLong(1, value.ServicoItemID);
        stmt.bindLong(2, value.SolicitacaoID);
        // ServicoNome is the only reference-typed column, so it is the only one that needs an
        // explicit NULL; every other field is a primitive and is always bound.
        if (value.ServicoNome == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ServicoNome);
        }
        final int _tmp;
        // Each of the seven boolean flags is stored as an integer: ExibeEndereco true binds 1 and
        // false binds 0.
        _tmp = value.ExibeEndereco ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.PrecoPreCalculado ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.FaixaPrecoSegmento ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.RecalcularValorMenor ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // The tolerance, distance, price and percentage fields are bound as SQLite REAL values.
        stmt.bindDouble(8, value.ToleranciaDistancia);
        stmt.bindDouble(9, value.ToleranciaTempo);
        stmt.bindDouble(10, value.DistanciaFinalizarSolicitacao);
        stmt.bindDouble(11, value.PrecoParadaAdicional);
        stmt.bindDouble(12, value.ToleranciaEspera);
        stmt.bindDouble(13, value.PrecoEspera);
        stmt.bindDouble(14, value.MultaEspera);
        final int _tmp_4;
        _tmp_4 = value.CobrarRetiradaPassageiro ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.RecalcularRetiradaPassageiro ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        stmt.bindDouble(17, value.DistanciaRetiradaPassageiro);
        stmt.bindDouble(18, value.ValorKmRetiradaPassageiro);
        stmt.bindDouble(19, value.PrecoKMRetornoPagamento);
        stmt.bindDouble(20, value.ValorFixoRetornoPagamento);
        final int _tmp_6;
        _tmp_6 = value.CobrarRetornoPrestador ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        stmt.bindDouble(22, value.PorcentagemRetornoPrestador);
        stmt.bindDouble(23, value.DistanciaRetornoPrestador);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ServicoItem";
        return _query;
      }
    };
    // Shared statement with one parameter, bound to the request ID on each call to
    // deleteBySolicitacaoID.
    this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ServicoItem WHERE SolicitacaoID = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbServicoItem servicoItem) {
    // Room's guard against blocking DAO calls made from inside a suspending transaction; it runs
    // before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ID SQLite assigns to the written row.
      long _result = __insertionAdapterOfDbServicoItem.insertAndReturnId(servicoItem);
      // Marks the transaction to commit; if the insert throws, this is skipped and endTransaction
      // rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the finally after
    // endTransaction, so the shared slot is freed on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows removed; this is 0 when the table is already empty.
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
    // Binding happens before the transaction begins; a request ID with no rows returns 0.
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
  public DbServicoItem get(final long servicoItemID) {
    // With LIMIT 1 and no ORDER BY, if several rows share the ID, whichever row SQLite yields
    // first is returned.
    final String _sql = "SELECT * FROM ServicoItem WHERE ServicoItemID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, servicoItemID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbServicoItem _result;
      // With no match the method returns null instead of throwing, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbServicoItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released in the finally, even when the converter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbServicoItem getBySolicitacaoID(final long solicitacaoID) {
    // Looks up by request rather than by item; LIMIT 1 again picks one row when several match.
    final String _sql = "SELECT * FROM ServicoItem WHERE SolicitacaoID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbServicoItem _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbServicoItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private DbServicoItem __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbServicoItem(Cursor cursor) {
    // Every index is looked up by column name, so the column order of SELECT * does not matter; a
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfServicoItemID = CursorUtil.getColumnIndexOrThrow(cursor, "ServicoItemID");
    final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoID");
    final int _cursorIndexOfServicoNome = CursorUtil.getColumnIndexOrThrow(cursor, "ServicoNome");
    final int _cursorIndexOfExibeEndereco = CursorUtil.getColumnIndexOrThrow(cursor, "ExibeEndereco");
    final int _cursorIndexOfPrecoPreCalculado = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoPreCalculado");
    final int _cursorIndexOfFaixaPrecoSegmento = CursorUtil.getColumnIndexOrThrow(cursor, "FaixaPrecoSegmento");
    final int _cursorIndexOfRecalcularValorMenor = CursorUtil.getColumnIndexOrThrow(cursor, "RecalcularValorMenor");
    final int _cursorIndexOfToleranciaDistancia = CursorUtil.getColumnIndexOrThrow(cursor, "ToleranciaDistancia");
    final int _cursorIndexOfToleranciaTempo = CursorUtil.getColumnIndexOrThrow(cursor, "ToleranciaTempo");
    final int _cursorIndexOfDistanciaFinalizarSolicitacao = CursorUtil.getColumnIndexOrThrow(cursor, "DistanciaFinalizarSolicitacao");
    final int _cursorIndexOfPrecoParadaAdicional = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoParadaAdicional");
    final int _cursorIndexOfToleranciaEspera = CursorUtil.getColumnIndexOrThrow(cursor, "ToleranciaEspera");
    final int _cursorIndexOfPrecoEspera = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoEspera");
    final int _cursorIndexOfMultaEspera = CursorUtil.getColumnIndexOrThrow(cursor, "MultaEspera");
    final int _cursorIndexOfCobrarRetiradaPassageiro = CursorUtil.getColumnIndexOrThrow(cursor, "CobrarRetiradaPassageiro");
    final int _cursorIndexOfRecalcularRetiradaPassageiro = CursorUtil.getColumnIndexOrThrow(cursor, "RecalcularRetiradaPassageiro");
    final int _cursorIndexOfDistanciaRetiradaPassageiro = CursorUtil.getColumnIndexOrThrow(cursor, "DistanciaRetiradaPassageiro");
    final int _cursorIndexOfValorKmRetiradaPassageiro = CursorUtil.getColumnIndexOrThrow(cursor, "ValorKmRetiradaPassageiro");
    final int _cursorIndexOfPrecoKMRetornoPagamento = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoKMRetornoPagamento");
    final int _cursorIndexOfValorFixoRetornoPagamento = CursorUtil.getColumnIndexOrThrow(cursor, "ValorFixoRetornoPagamento");
    final int _cursorIndexOfCobrarRetornoPrestador = CursorUtil.getColumnIndexOrThrow(cursor, "CobrarRetornoPrestador");
    final int _cursorIndexOfPorcentagemRetornoPrestador = CursorUtil.getColumnIndexOrThrow(cursor, "PorcentagemRetornoPrestador");
    final int _cursorIndexOfDistanciaRetornoPrestador = CursorUtil.getColumnIndexOrThrow(cursor, "DistanciaRetornoPrestador");
    final DbServicoItem _entity;
    _entity = new DbServicoItem();
    _entity.ServicoItemID = cursor.getLong(_cursorIndexOfServicoItemID);
    _entity.SolicitacaoID = cursor.getLong(_cursorIndexOfSolicitacaoID);
    // Mirrors the bindNull on write, so a stored NULL name comes back as null.
    if (cursor.isNull(_cursorIndexOfServicoNome)) {
      _entity.ServicoNome = null;
    } else {
      _entity.ServicoNome = cursor.getString(_cursorIndexOfServicoNome);
    }
    final int _tmp;
    _tmp = cursor.getInt(_cursorIndexOfExibeEndereco);
    // Any non-zero integer reads as true; for example 1 gives true and 0 gives false.
    _entity.ExibeEndereco = _tmp != 0;
    final int _tmp_1;
    _tmp_1 = cursor.getInt(_cursorIndexOfPrecoPreCalculado);
    _entity.PrecoPreCalculado = _tmp_1 != 0;
    final int _tmp_2;
    _tmp_2 = cursor.getInt(_cursorIndexOfFaixaPrecoSegmento);
    _entity.FaixaPrecoSegmento = _tmp_2 != 0;
    final int _tmp_3;
    _tmp_3 = cursor.getInt(_cursorIndexOfRecalcularValorMenor);
    _entity.RecalcularValorMenor = _tmp_3 != 0;
    // The real-valued fields are read back in the same groups in which they were bound.
    _entity.ToleranciaDistancia = cursor.getDouble(_cursorIndexOfToleranciaDistancia);
    _entity.ToleranciaTempo = cursor.getDouble(_cursorIndexOfToleranciaTempo);
    _entity.DistanciaFinalizarSolicitacao = cursor.getDouble(_cursorIndexOfDistanciaFinalizarSolicitacao);
    _entity.PrecoParadaAdicional = cursor.getDouble(_cursorIndexOfPrecoParadaAdicional);
    _entity.ToleranciaEspera = cursor.getDouble(_cursorIndexOfToleranciaEspera);
    _entity.PrecoEspera = cursor.getDouble(_cursorIndexOfPrecoEspera);
    _entity.MultaEspera = cursor.getDouble(_cursorIndexOfMultaEspera);
    final int _tmp_4;
    _tmp_4 = cursor.getInt(_cursorIndexOfCobrarRetiradaPassageiro);
    _entity.CobrarRetiradaPassageiro = _tmp_4 != 0;
    final int _tmp_5;
    _tmp_5 = cursor.getInt(_cursorIndexOfRecalcularRetiradaPassageiro);
    _entity.RecalcularRetiradaPassageiro = _tmp_5 != 0;
    _entity.DistanciaRetiradaPassageiro = cursor.getDouble(_cursorIndexOfDistanciaRetiradaPassageiro);
    _entity.ValorKmRetiradaPassageiro = cursor.getDouble(_cursorIndexOfValorKmRetiradaPassageiro);
    _entity.PrecoKMRetornoPagamento = cursor.getDouble(_cursorIndexOfPrecoKMRetornoPagamento);
    _entity.ValorFixoRetornoPagamento = cursor.getDouble(_cursorIndexOfValorFixoRetornoPagamento);
    final int _tmp_6;
    _tmp_6 = cursor.getInt(_cursorIndexOfCobrarRetornoPrestador);
    _entity.CobrarRetornoPrestador = _tmp_6 != 0;
    _entity.PorcentagemRetornoPrestador = cursor.getDouble(_cursorIndexOfPorcentagemRetornoPrestador);
    _entity.DistanciaRetornoPrestador = cursor.getDouble(_cursorIndexOfDistanciaRetornoPrestador);
    return _entity;
  }

  // Empty because every field maps directly to a SQLite integer, real or text value, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
