/*
 * Keeps request payment breakdowns in the Pagamento table through Room: insert, update by
 * PagamentoID, delete all or by request, and read by request. The constructor binds an insert
 * adapter, an update adapter and two reusable delete statements to the database. Each write opens
 * its own transaction and rolls back if it throws. Rows travel as DbPagamento objects whose 43
 * fields map to 43 columns. The payment date passes through DateConverter as a Long timestamp, the
 * two booleans are stored as 1 or 0, and the rest are longs or doubles bound as they are. The
 * insert list and both bind methods must agree in order, while the reader goes by column name.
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
import br.com.wellaren.cluberlibrary.prestador.db.table.DbPagamento;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PagamentoDao_Impl implements PagamentoDao {
  // Database that all adapters, shared statements and queries of this object run against.
  private final RoomDatabase __db;

  // Supplies the INSERT text and the binding; Room runs it and reports the new row id.
  private final EntityInsertionAdapter<DbPagamento> __insertionAdapterOfDbPagamento;

  // Supplies one UPDATE per entity, matched on PagamentoID.
  private final EntityDeletionOrUpdateAdapter<DbPagamento> __updateAdapterOfDbPagamento;

  // Delete statements compiled once and lent out through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

  public PagamentoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is itself a shared statement, so its INSERT is compiled once and rebound for
    // each insert call.
    this.__insertionAdapterOfDbPagamento = new EntityInsertionAdapter<DbPagamento>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: when the new row breaks a uniqueness constraint, the stored row is
        // removed and this one written, so insert can also overwrite an existing payment.
        return "INSERT OR REPLACE INTO `Pagamento` (`PagamentoID`,`SolicitacaoID`,`TipoPagamentoID`,`StatusPagamentoID`,`PrestadorID`,`DataHoraPagamento`,`ValorCombinado`,`Valor`,`ValorSubtotal`,`PrecoBase`,`FatorPrecoBase`,`ValorBase`,`TarifaMinima`,`FatorTarifaMinima`,`ValorTarifaMinima`,`ValorTarifaMinimaDinamica`,`TarifaMinimaAplicada`,`PrecoDistancia`,`FatorPrecoDistancia`,`ValorDistancia`,`PrecoTempo`,`FatorPrecoTempo`,`ValorTempo`,`ValorRetiradaPassageiro`,`PrecoParadaAdicional`,`ValorParadaAdicional`,`ValorRetornoPrestador`,`ValorRetornoPagamento`,`TaxaPorcentagem`,`ValorTaxaPorcentagem`,`TaxaFixa`,`FatorTabelaDinamica`,`ValorDesconto`,`PrecoEspera`,`MultaEspera`,`FatorPrecoEspera`,`ValorEspera`,`FatorValorFixoFaixaPrecoCidade`,`ValorFixoFaixaPrecoCidade`,`FatorValorAdicionalFaixaPrecoCidade`,`ValorAdicionalFaixaPrecoCidade`,`SaldoPendente`,`SaldoParcial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPagamento value) {
        // Positions 1 to 43 must follow the column list above exactly. All but the date are plain
        // numbers, so a shift would store values in neighbouring columns with no error.
        stmt.bindLong(1, value.PagamentoID);
        stmt.bindLong(2, value.SolicitacaoID);
        stmt.bindLong(3, value.TipoPagamentoID);
        stmt.bindLong(4, value.StatusPagamentoID);
        stmt.bindLong(5, value.PrestadorID);
        final Long _tmp;
        // The date is stored as the Long timestamp that DateConverter returns.
        _tmp = DateConverter.dateToTimestamp(value.DataHoraPagamento);
        // A null Long is bound as SQL NULL; passing it to bindLong would unbox it and throw
        // NullPointerException.
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 for true and 0 for false; the reader maps them back with != 0.
        _tmp_1 = value.ValorCombinado ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindDouble(8, value.Valor);
        stmt.bindDouble(9, value.ValorSubtotal);
        stmt.bindDouble(10, value.PrecoBase);
        stmt.bindDouble(11, value.FatorPrecoBase);
        stmt.bindDouble(12, value.ValorBase);
        stmt.bindDouble(13, value.TarifaMinima);
        stmt.bindDouble(14, value.FatorTarifaMinima);
        stmt.bindDouble(15, value.ValorTarifaMinima);
        stmt.bindDouble(16, value.ValorTarifaMinimaDinamica);
        final int _tmp_2;
        _tmp_2 = value.TarifaMinimaAplicada ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        stmt.bindDouble(18, value.PrecoDistancia);
        stmt.bindDouble(19, value.FatorPrecoDistancia);
        stmt.bindDouble(20, value.ValorDistancia);
        stmt.bindDouble(21, value.PrecoTempo);
        stmt.bindDouble(22, value.FatorPrecoTempo);
        stmt.bindDouble(23, value.ValorTempo);
        stmt.bindDouble(24, value.ValorRetiradaPassageiro);
        stmt.bindDouble(25, value.PrecoParadaAdicional);
        stmt.bindDouble(26, value.ValorParadaAdicional);
        stmt.bindDouble(27, value.ValorRetornoPrestador);
        stmt.bindDouble(28, value.ValorRetornoPagamento);
        stmt.bindDouble(29, value.TaxaPorcentagem);
        stmt.bindDouble(30, value.ValorTaxaPorcentagem);
        stmt.bindDouble(31, value.TaxaFixa);
        stmt.bindDouble(32, value.FatorTabelaDinamica);
        stmt.bindDouble(33, value.ValorDesconto);
        stmt.bindDouble(34, value.PrecoEspera);
        stmt.bindDouble(35, value.MultaEspera);
        stmt.bindDouble(36, value.FatorPrecoEspera);
        stmt.bindDouble(37, value.ValorEspera);
        stmt.bindDouble(38, value.FatorValorFixoFaixaPrecoCidade);
        stmt.bindDouble(39, value.ValorFixoFaixaPrecoCidade);
        stmt.bindDouble(40, value.FatorValorAdicionalFaixaPrecoCidade);
        stmt.bindDouble(41, value.ValorAdicionalFaixaPrecoCidade);
        stmt.bindDouble(42, value.SaldoPendente);
        stmt.bindDouble(43, value.SaldoParcial);
      }
    };
    // Used only by update(). Its bind repeats the insert's 43 positions and adds one more for the
    // WHERE key.
    this.__updateAdapterOfDbPagamento = new EntityDeletionOrUpdateAdapter<DbPagamento>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint violation aborts this statement and throws. update() then
        // ends its transaction without marking it successful, so nothing changes. PagamentoID is
        // both set and matched, so the key is rewritten with the value it already has.
        return "UPDATE OR ABORT `Pagamento` SET `PagamentoID` = ?,`SolicitacaoID` = ?,`TipoPagamentoID` = ?,`StatusPagamentoID` = ?,`PrestadorID` = ?,`DataHoraPagamento` = ?,`ValorCombinado` = ?,`Valor` = ?,`ValorSubtotal` = ?,`PrecoBase` = ?,`FatorPrecoBase` = ?,`ValorBase` = ?,`TarifaMinima` = ?,`FatorTarifaMinima` = ?,`ValorTarifaMinima` = ?,`ValorTarifaMinimaDinamica` = ?,`TarifaMinimaAplicada` = ?,`PrecoDistancia` = ?,`FatorPrecoDistancia` = ?,`ValorDistancia` = ?,`PrecoTempo` = ?,`FatorPrecoTempo` = ?,`ValorTempo` = ?,`ValorRetiradaPassageiro` = ?,`PrecoParadaAdicional` = ?,`ValorParadaAdicional` = ?,`ValorRetornoPrestador` = ?,`ValorRetornoPagamento` = ?,`TaxaPorcentagem` = ?,`ValorTaxaPorcentagem` = ?,`TaxaFixa` = ?,`FatorTabelaDinamica` = ?,`ValorDesconto` = ?,`PrecoEspera` = ?,`MultaEspera` = ?,`FatorPrecoEspera` = ?,`ValorEspera` = ?,`FatorValorFixoFaixaPrecoCidade` = ?,`ValorFixoFaixaPrecoCidade` = ?,`FatorValorAdicionalFaixaPrecoCidade` = ?,`ValorAdicionalFaixaPrecoCidade` = ?,`SaldoPendente` = ?,`SaldoParcial` = ? WHERE `PagamentoID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPagamento value) {
        // Positions 1 to 43 mirror the insert binding and must stay aligned with the SET list
        // above.
        stmt.bindLong(1, value.PagamentoID);
        stmt.bindLong(2, value.SolicitacaoID);
        stmt.bindLong(3, value.TipoPagamentoID);
        stmt.bindLong(4, value.StatusPagamentoID);
        stmt.bindLong(5, value.PrestadorID);
        final Long _tmp;
        // Same conversion and null handling as in the insert binding.
        _tmp = DateConverter.dateToTimestamp(value.DataHoraPagamento);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.ValorCombinado ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindDouble(8, value.Valor);
        stmt.bindDouble(9, value.ValorSubtotal);
        stmt.bindDouble(10, value.PrecoBase);
        stmt.bindDouble(11, value.FatorPrecoBase);
        stmt.bindDouble(12, value.ValorBase);
        stmt.bindDouble(13, value.TarifaMinima);
        stmt.bindDouble(14, value.FatorTarifaMinima);
        stmt.bindDouble(15, value.ValorTarifaMinima);
        stmt.bindDouble(16, value.ValorTarifaMinimaDinamica);
        final int _tmp_2;
        _tmp_2 = value.TarifaMinimaAplicada ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        stmt.bindDouble(18, value.PrecoDistancia);
        stmt.bindDouble(19, value.FatorPrecoDistancia);
        stmt.bindDouble(20, value.ValorDistancia);
        stmt.bindDouble(21, value.PrecoTempo);
        stmt.bindDouble(22, value.FatorPrecoTempo);
        stmt.bindDouble(23, value.ValorTempo);
        stmt.bindDouble(24, value.ValorRetiradaPassageiro);
        stmt.bindDouble(25, value.PrecoParadaAdicional);
        stmt.bindDouble(26, value.ValorParadaAdicional);
        stmt.bindDouble(27, value.ValorRetornoPrestador);
        stmt.bindDouble(28, value.ValorRetornoPagamento);
        stmt.bindDouble(29, value.TaxaPorcentagem);
        stmt.bindDouble(30, value.ValorTaxaPorcentagem);
        stmt.bindDouble(31, value.TaxaFixa);
        stmt.bindDouble(32, value.FatorTabelaDinamica);
        stmt.bindDouble(33, value.ValorDesconto);
        stmt.bindDouble(34, value.PrecoEspera);
        stmt.bindDouble(35, value.MultaEspera);
        stmt.bindDouble(36, value.FatorPrecoEspera);
        stmt.bindDouble(37, value.ValorEspera);
        stmt.bindDouble(38, value.FatorValorFixoFaixaPrecoCidade);
        stmt.bindDouble(39, value.ValorFixoFaixaPrecoCidade);
        stmt.bindDouble(40, value.FatorValorAdicionalFaixaPrecoCidade);
        stmt.bindDouble(41, value.ValorAdicionalFaixaPrecoCidade);
        stmt.bindDouble(42, value.SaldoPendente);
        stmt.bindDouble(43, value.SaldoParcial);
        // Position 44 fills WHERE PagamentoID = ?, so the row is found by the entity's own id. An
        // entity whose id is not stored changes nothing.
        stmt.bindLong(44, value.PagamentoID);
      }
    };
    // Removes every payment; reached through deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Pagamento";
        return _query;
      }
    };
    // Removes the payments of one request; the id is bound on each call.
    this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Pagamento WHERE SolicitacaoID = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbPagamento pagamento) {
    // Room check that throws when this blocking call runs while a suspending (coroutine)
    // transaction is open.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction and is kept only if setTransactionSuccessful is
    // reached.
    __db.beginTransaction();
    try {
      // The row id SQLite reports for the row just written.
      long _result = __insertionAdapterOfDbPagamento.insertAndReturnId(pagamento);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbPagamento pagamento) {
    __db.assertNotSuspendingTransaction();
    // Starts at 0 and adds the count from handle, so the result is the number of rows the UPDATE
    // changed: 0 when no row has that PagamentoID.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity's 44 values and runs the UPDATE once.
      _total +=__updateAdapterOfDbPagamento.handle(pagamento);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Rows removed; 0 on an empty table.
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
    // Rebound on every call, since the same statement object is reused across calls.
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
  public DbPagamento getBySolicitacaoID(final long solicitacaoID) {
    // LIMIT 1 with no ORDER BY: if several payments share the SolicitacaoID, which one is returned
    // is left to SQLite.
    final String _sql = "SELECT * FROM Pagamento WHERE SolicitacaoID = ? LIMIT 1";
    // One placeholder. The pooled query goes back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solicitacaoID);
    __db.assertNotSuspendingTransaction();
    // The cursor is read as returned, not copied, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DbPagamento _result;
      // An empty cursor, meaning no payment stored for that request, gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbPagamento(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run even if mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds each column by name with getColumnIndexOrThrow, so the order of SELECT * does not
  // matter, and a missing column throws IllegalArgumentException.
  private DbPagamento __entityCursorConverter_brComWellarenCluberlibraryPrestadorDbTableDbPagamento(Cursor cursor) {
    final int _cursorIndexOfPagamentoID = CursorUtil.getColumnIndexOrThrow(cursor, "PagamentoID");
    final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(cursor, "SolicitacaoID");
    final int _cursorIndexOfTipoPagamentoID = CursorUtil.getColumnIndexOrThrow(cursor, "TipoPagamentoID");
    final int _cursorIndexOfStatusPagamentoID = CursorUtil.getColumnIndexOrThrow(cursor, "StatusPagamentoID");
    final int _cursorIndexOfPrestadorID = CursorUtil.getColumnIndexOrThrow(cursor, "PrestadorID");
    // DataHoraPagamento is the only column read with a NULL check; all other columns are read
    // straight into primitives.
    final int _cursorIndexOfDataHoraPagamento = CursorUtil.getColumnIndexOrThrow(cursor, "DataHoraPagamento");
    final int _cursorIndexOfValorCombinado = CursorUtil.getColumnIndexOrThrow(cursor, "ValorCombinado");
    final int _cursorIndexOfValor = CursorUtil.getColumnIndexOrThrow(cursor, "Valor");
    final int _cursorIndexOfValorSubtotal = CursorUtil.getColumnIndexOrThrow(cursor, "ValorSubtotal");
    final int _cursorIndexOfPrecoBase = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoBase");
    final int _cursorIndexOfFatorPrecoBase = CursorUtil.getColumnIndexOrThrow(cursor, "FatorPrecoBase");
    final int _cursorIndexOfValorBase = CursorUtil.getColumnIndexOrThrow(cursor, "ValorBase");
    final int _cursorIndexOfTarifaMinima = CursorUtil.getColumnIndexOrThrow(cursor, "TarifaMinima");
    final int _cursorIndexOfFatorTarifaMinima = CursorUtil.getColumnIndexOrThrow(cursor, "FatorTarifaMinima");
    final int _cursorIndexOfValorTarifaMinima = CursorUtil.getColumnIndexOrThrow(cursor, "ValorTarifaMinima");
    final int _cursorIndexOfValorTarifaMinimaDinamica = CursorUtil.getColumnIndexOrThrow(cursor, "ValorTarifaMinimaDinamica");
    final int _cursorIndexOfTarifaMinimaAplicada = CursorUtil.getColumnIndexOrThrow(cursor, "TarifaMinimaAplicada");
    final int _cursorIndexOfPrecoDistancia = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoDistancia");
    final int _cursorIndexOfFatorPrecoDistancia = CursorUtil.getColumnIndexOrThrow(cursor, "FatorPrecoDistancia");
    final int _cursorIndexOfValorDistancia = CursorUtil.getColumnIndexOrThrow(cursor, "ValorDistancia");
    final int _cursorIndexOfPrecoTempo = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoTempo");
    final int _cursorIndexOfFatorPrecoTempo = CursorUtil.getColumnIndexOrThrow(cursor, "FatorPrecoTempo");
    final int _cursorIndexOfValorTempo = CursorUtil.getColumnIndexOrThrow(cursor, "ValorTempo");
    final int _cursorIndexOfValorRetiradaPassageiro = CursorUtil.getColumnIndexOrThrow(cursor, "ValorRetiradaPassageiro");
    final int _cursorIndexOfPrecoParadaAdicional = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoParadaAdicional");
    final int _cursorIndexOfValorParadaAdicional = CursorUtil.getColumnIndexOrThrow(cursor, "ValorParadaAdicional");
    final int _cursorIndexOfValorRetornoPrestador = CursorUtil.getColumnIndexOrThrow(cursor, "ValorRetornoPrestador");
    final int _cursorIndexOfValorRetornoPagamento = CursorUtil.getColumnIndexOrThrow(cursor, "ValorRetornoPagamento");
    final int _cursorIndexOfTaxaPorcentagem = CursorUtil.getColumnIndexOrThrow(cursor, "TaxaPorcentagem");
    final int _cursorIndexOfValorTaxaPorcentagem = CursorUtil.getColumnIndexOrThrow(cursor, "ValorTaxaPorcentagem");
    final int _cursorIndexOfTaxaFixa = CursorUtil.getColumnIndexOrThrow(cursor, "TaxaFixa");
    final int _cursorIndexOfFatorTabelaDinamica = CursorUtil.getColumnIndexOrThrow(cursor, "FatorTabelaDinamica");
    final int _cursorIndexOfValorDesconto = CursorUtil.getColumnIndexOrThrow(cursor, "ValorDesconto");
    final int _cursorIndexOfPrecoEspera = CursorUtil.getColumnIndexOrThrow(cursor, "PrecoEspera");
    final int _cursorIndexOfMultaEspera = CursorUtil.getColumnIndexOrThrow(cursor, "MultaEspera");
    final int _cursorIndexOfFatorPrecoEspera = CursorUtil.getColumnIndexOrThrow(cursor, "FatorPrecoEspera");
    final int _cursorIndexOfValorEspera = CursorUtil.getColumnIndexOrThrow(cursor, "ValorEspera");
    final int _cursorIndexOfFatorValorFixoFaixaPrecoCidade = CursorUtil.getColumnIndexOrThrow(cursor, "FatorValorFixoFaixaPrecoCidade");
    final int _cursorIndexOfValorFixoFaixaPrecoCidade = CursorUtil.getColumnIndexOrThrow(cursor, "ValorFixoFaixaPrecoCidade");
    final int _cursorIndexOfFatorValorAdicionalFaixaPrecoCidade = CursorUtil.getColumnIndexOrThrow(cursor, "FatorValorAdicionalFaixaPrecoCidade");
    final int _cursorIndexOfValorAdicionalFaixaPrecoCidade = CursorUtil.getColumnIndexOrThrow(cursor, "ValorAdicionalFaixaPrecoCidade");
    final int _cursorIndexOfSaldoPendente = CursorUtil.getColumnIndexOrThrow(cursor, "SaldoPendente");
    final int _cursorIndexOfSaldoParcial = CursorUtil.getColumnIndexOrThrow(cursor, "SaldoParcial");
    final DbPagamento _entity;
    _entity = new DbPagamento();
    _entity.PagamentoID = cursor.getLong(_cursorIndexOfPagamentoID);
    _entity.SolicitacaoID = cursor.getLong(_cursorIndexOfSolicitacaoID);
    _entity.TipoPagamentoID = cursor.getLong(_cursorIndexOfTipoPagamentoID);
    _entity.StatusPagamentoID = cursor.getLong(_cursorIndexOfStatusPagamentoID);
    _entity.PrestadorID = cursor.getLong(_cursorIndexOfPrestadorID);
    final Long _tmp;
    // NULL is tested first because getLong returns a primitive and cannot report it. The resulting
    // null Long goes to DateConverter.fromTimestamp, and whatever that returns becomes the date.
    if (cursor.isNull(_cursorIndexOfDataHoraPagamento)) {
      _tmp = null;
    } else {
      _tmp = cursor.getLong(_cursorIndexOfDataHoraPagamento);
    }
    _entity.DataHoraPagamento = DateConverter.fromTimestamp(_tmp);
    final int _tmp_1;
    // Any nonzero stored value reads as true. Example: ValorCombinado true is bound as 1 at
    // position 7 and comes back here as 1 != 0, which is true.
    _tmp_1 = cursor.getInt(_cursorIndexOfValorCombinado);
    _entity.ValorCombinado = _tmp_1 != 0;
    // The remaining money, price and factor columns are doubles read one to one into the fields of
    // the same name.
    _entity.Valor = cursor.getDouble(_cursorIndexOfValor);
    _entity.ValorSubtotal = cursor.getDouble(_cursorIndexOfValorSubtotal);
    _entity.PrecoBase = cursor.getDouble(_cursorIndexOfPrecoBase);
    _entity.FatorPrecoBase = cursor.getDouble(_cursorIndexOfFatorPrecoBase);
    _entity.ValorBase = cursor.getDouble(_cursorIndexOfValorBase);
    _entity.TarifaMinima = cursor.getDouble(_cursorIndexOfTarifaMinima);
    _entity.FatorTarifaMinima = cursor.getDouble(_cursorIndexOfFatorTarifaMinima);
    _entity.ValorTarifaMinima = cursor.getDouble(_cursorIndexOfValorTarifaMinima);
    _entity.ValorTarifaMinimaDinamica = cursor.getDouble(_cursorIndexOfValorTarifaMinimaDinamica);
    final int _tmp_2;
    _tmp_2 = cursor.getInt(_cursorIndexOfTarifaMinimaAplicada);
    // Same 1/0 rule for TarifaMinimaAplicada, which is bound at position 17.
    _entity.TarifaMinimaAplicada = _tmp_2 != 0;
    _entity.PrecoDistancia = cursor.getDouble(_cursorIndexOfPrecoDistancia);
    _entity.FatorPrecoDistancia = cursor.getDouble(_cursorIndexOfFatorPrecoDistancia);
    _entity.ValorDistancia = cursor.getDouble(_cursorIndexOfValorDistancia);
    _entity.PrecoTempo = cursor.getDouble(_cursorIndexOfPrecoTempo);
    _entity.FatorPrecoTempo = cursor.getDouble(_cursorIndexOfFatorPrecoTempo);
    _entity.ValorTempo = cursor.getDouble(_cursorIndexOfValorTempo);
    _entity.ValorRetiradaPassageiro = cursor.getDouble(_cursorIndexOfValorRetiradaPassageiro);
    _entity.PrecoParadaAdicional = cursor.getDouble(_cursorIndexOfPrecoParadaAdicional);
    _entity.ValorParadaAdicional = cursor.getDouble(_cursorIndexOfValorParadaAdicional);
    _entity.ValorRetornoPrestador = cursor.getDouble(_cursorIndexOfValorRetornoPrestador);
    _entity.ValorRetornoPagamento = cursor.getDouble(_cursorIndexOfValorRetornoPagamento);
    _entity.TaxaPorcentagem = cursor.getDouble(_cursorIndexOfTaxaPorcentagem);
    _entity.ValorTaxaPorcentagem = cursor.getDouble(_cursorIndexOfValorTaxaPorcentagem);
    _entity.TaxaFixa = cursor.getDouble(_cursorIndexOfTaxaFixa);
    _entity.FatorTabelaDinamica = cursor.getDouble(_cursorIndexOfFatorTabelaDinamica);
    _entity.ValorDesconto = cursor.getDouble(_cursorIndexOfValorDesconto);
    _entity.PrecoEspera = cursor.getDouble(_cursorIndexOfPrecoEspera);
    _entity.MultaEspera = cursor.getDouble(_cursorIndexOfMultaEspera);
    _entity.FatorPrecoEspera = cursor.getDouble(_cursorIndexOfFatorPrecoEspera);
    _entity.ValorEspera = cursor.getDouble(_cursorIndexOfValorEspera);
    _entity.FatorValorFixoFaixaPrecoCidade = cursor.getDouble(_cursorIndexOfFatorValorFixoFaixaPrecoCidade);
    _entity.ValorFixoFaixaPrecoCidade = cursor.getDouble(_cursorIndexOfValorFixoFaixaPrecoCidade);
    _entity.FatorValorAdicionalFaixaPrecoCidade = cursor.getDouble(_cursorIndexOfFatorValorAdicionalFaixaPrecoCidade);
    _entity.ValorAdicionalFaixaPrecoCidade = cursor.getDouble(_cursorIndexOfValorAdicionalFaixaPrecoCidade);
    _entity.SaldoPendente = cursor.getDouble(_cursorIndexOfSaldoPendente);
    _entity.SaldoParcial = cursor.getDouble(_cursorIndexOfSaldoParcial);
    // A new entity is built on every call, so a caller changing it does not affect other reads
    // until it is passed to update.
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
