/*
 * Implements the Room data access for the `TipoPagamento` table, turning `DbTipoPagamento` objects
 * into rows and rows back into objects. The constructor builds one insertion adapter and two
 * reusable delete statements, all tied to the same database handle. Each write runs in its own
 * transaction and commits only if the statement finishes. Each read runs a pooled query, then
 * copies every matching row into a new entity by looking up columns by name. All methods block the
 * caller and first check that no suspending transaction is active.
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

import br.com.wellaren.cluberlibrary.prestador.db.table.DbTipoPagamento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TipoPagamentoDao_Impl implements TipoPagamentoDao {
    // Shared by the adapter, both delete statements and every query, so all work here goes through
    // the same database.
    private final RoomDatabase __db;

    // Uses INSERT OR REPLACE, so a row that collides on a key replaces the old row instead of
    // failing the insert.
    private final EntityInsertionAdapter<DbTipoPagamento> __insertionAdapterOfDbTipoPagamento;

    // Compiled once and reused; every `acquire` must be paired with a `release`.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Reusable like the statement above; its single placeholder must be bound again on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

    public TipoPagamentoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbTipoPagamento = new EntityInsertionAdapter<DbTipoPagamento>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TipoPagamento` (`TipoPagamentoID`,`PossePagamento`,`CalcularRetorno`,`TipoPagamentoDesc`,`SolicitacaoID`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbTipoPagamento value) {
                // Bind positions 1 to 5 follow the column order in `createQuery`, so changing one
                // means changing the other.
                stmt.bindLong(1, value.TipoPagamentoID);
                stmt.bindLong(2, value.PossePagamento);
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // below turn any non-zero value back into true.
                _tmp = value.CalcularRetorno ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // A null description is stored as SQL NULL rather than as a string.
                if (value.TipoPagamentoDesc == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.TipoPagamentoDesc);
                }
                stmt.bindLong(5, value.SolicitacaoID);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TipoPagamento";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TipoPagamento WHERE SolicitacaoID = ?";
                return _query;
            }
        };
    }

    @Override
    public List<Long> insert(final List<DbTipoPagamento> tipoPagamentos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfDbTipoPagamento.insertAndReturnIdsList(tipoPagamentos);
            // Must run before `endTransaction` in the finally block, or the insert is rolled back.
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
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Releasing in the finally block returns the shared statement even when the delete
            // throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteBySolicitacaoID(final long solicitacaoID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySolicitacaoID.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction opens; index 1 is the only placeholder in the
        // statement.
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
    public List<DbTipoPagamento> getAll() {
        final String _sql = "SELECT * FROM TipoPagamento";
        // The second argument is the number of bind arguments, which is zero here; the pooled
        // query is handed back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The `false` argument means the cursor is read directly and is not copied first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once per query; a missing column throws, so a
            // schema change that this code does not follow fails at once.
            final int _cursorIndexOfTipoPagamentoID = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoPagamentoID");
            final int _cursorIndexOfPossePagamento = CursorUtil.getColumnIndexOrThrow(_cursor, "PossePagamento");
            final int _cursorIndexOfCalcularRetorno = CursorUtil.getColumnIndexOrThrow(_cursor, "CalcularRetorno");
            final int _cursorIndexOfTipoPagamentoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoPagamentoDesc");
            final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
            // The list is sized from the row count up front, so it does not have to grow while
            // rows are added.
            final List<DbTipoPagamento> _result = new ArrayList<DbTipoPagamento>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbTipoPagamento _item;
                _item = new DbTipoPagamento();
                _item.TipoPagamentoID = _cursor.getLong(_cursorIndexOfTipoPagamentoID);
                _item.PossePagamento = _cursor.getLong(_cursorIndexOfPossePagamento);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCalcularRetorno);
                // For example, a stored 1 reads back as true and a stored 0 as false.
                _item.CalcularRetorno = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfTipoPagamentoDesc)) {
                    _item.TipoPagamentoDesc = null;
                } else {
                    _item.TipoPagamentoDesc = _cursor.getString(_cursorIndexOfTipoPagamentoDesc);
                }
                _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DbTipoPagamento get(final long id) {
        final String _sql = "SELECT * FROM TipoPagamento WHERE TipoPagamentoID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTipoPagamentoID = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoPagamentoID");
            final int _cursorIndexOfPossePagamento = CursorUtil.getColumnIndexOrThrow(_cursor, "PossePagamento");
            final int _cursorIndexOfCalcularRetorno = CursorUtil.getColumnIndexOrThrow(_cursor, "CalcularRetorno");
            final int _cursorIndexOfTipoPagamentoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoPagamentoDesc");
            final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
            final DbTipoPagamento _result;
            if(_cursor.moveToFirst()) {
                _result = new DbTipoPagamento();
                _result.TipoPagamentoID = _cursor.getLong(_cursorIndexOfTipoPagamentoID);
                _result.PossePagamento = _cursor.getLong(_cursorIndexOfPossePagamento);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCalcularRetorno);
                _result.CalcularRetorno = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfTipoPagamentoDesc)) {
                    _result.TipoPagamentoDesc = null;
                } else {
                    _result.TipoPagamentoDesc = _cursor.getString(_cursorIndexOfTipoPagamentoDesc);
                }
                _result.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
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
    public DbTipoPagamento getBySolicitacaoID(final long solicitacaoID) {
        final String _sql = "SELECT * FROM TipoPagamento WHERE SolicitacaoID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, solicitacaoID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTipoPagamentoID = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoPagamentoID");
            final int _cursorIndexOfPossePagamento = CursorUtil.getColumnIndexOrThrow(_cursor, "PossePagamento");
            final int _cursorIndexOfCalcularRetorno = CursorUtil.getColumnIndexOrThrow(_cursor, "CalcularRetorno");
            final int _cursorIndexOfTipoPagamentoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "TipoPagamentoDesc");
            final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
            final DbTipoPagamento _result;
            if(_cursor.moveToFirst()) {
                _result = new DbTipoPagamento();
                _result.TipoPagamentoID = _cursor.getLong(_cursorIndexOfTipoPagamentoID);
                _result.PossePagamento = _cursor.getLong(_cursorIndexOfPossePagamento);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCalcularRetorno);
                _result.CalcularRetorno = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfTipoPagamentoDesc)) {
                    _result.TipoPagamentoDesc = null;
                } else {
                    _result.TipoPagamentoDesc = _cursor.getString(_cursorIndexOfTipoPagamentoDesc);
                }
                _result.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Every column here is a primitive, a boolean or a String, so no type converters are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
