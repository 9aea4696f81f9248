/*
 * Stores and reads client rows in the Cliente SQLite table through Room, implementing ClienteDao.
 * The constructor prepares one insert adapter, one update adapter and three reusable delete
 * statements, all bound to the same RoomDatabase. Each write runs inside its own transaction,
 * which is marked successful only after the statement completes, so an exception rolls it back.
 * Reads bind their arguments into a pooled query and map each cursor row into a DbCliente, looking
 * up column indices by name. They close the cursor and release the query in a finally block.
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

import br.com.wellaren.cluberlibrary.prestador.db.table.DbCliente;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClienteDao_Impl implements ClienteDao {
    /**
     * The database that owns the connection and the transactions; all adapters and statements
     * below are created against it.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every insert; the field order in bind must match the column list
     * in its SQL.
     */
    private final EntityInsertionAdapter<DbCliente> __insertionAdapterOfDbCliente;

    private final EntityDeletionOrUpdateAdapter<DbCliente> __updateAdapterOfDbCliente;

    /**
     * Each SharedSQLiteStatement compiles its SQL once and reuses that statement when it is free,
     * so each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFromCliente;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBySolicitacaoID;

    public ClienteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbCliente = new EntityInsertionAdapter<DbCliente>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert whose row conflicts on a unique key overwrite the
                // stored row instead of failing.
                return "INSERT OR REPLACE INTO `Cliente` (`ClienteID`,`ClienteNome`,`Celular`,`Foto`,`SolicitacaoID`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbCliente value) {
                stmt.bindLong(1, value.ClienteID);
                if (value.ClienteNome == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.ClienteNome);
                }
                if (value.Celular == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.Celular);
                }
                if (value.Foto == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.Foto);
                }
                stmt.bindLong(5, value.SolicitacaoID);
            }
        };
        this.__updateAdapterOfDbCliente = new EntityDeletionOrUpdateAdapter<DbCliente>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement, and the WHERE clause
                // finds the row by ClienteID.
                return "UPDATE OR ABORT `Cliente` SET `ClienteID` = ?,`ClienteNome` = ?,`Celular` = ?,`Foto` = ?,`SolicitacaoID` = ? WHERE `ClienteID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbCliente value) {
                stmt.bindLong(1, value.ClienteID);
                if (value.ClienteNome == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.ClienteNome);
                }
                if (value.Celular == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.Celular);
                }
                if (value.Foto == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.Foto);
                }
                stmt.bindLong(5, value.SolicitacaoID);
                // The sixth placeholder is the WHERE key. Slots 1 and 6 both take ClienteID, so an
                // update never changes a row's id.
                stmt.bindLong(6, value.ClienteID);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties the whole table; there is no condition.
                final String _query = "DELETE FROM Cliente";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFromCliente = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Cliente WHERE ClienteID = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySolicitacaoID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Cliente WHERE SolicitacaoID = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final DbCliente cliente) {
        // Room check that rejects this blocking call when it is made inside a coroutine-based
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfDbCliente.insertAndReturnId(cliente);
            // Must run before endTransaction. If the insert throws, this step is skipped and
            // endTransaction in finally rolls the work back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final DbCliente cliente) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfDbCliente.handle(cliente);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is freed even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete gives the count of deleted rows, which is 0 for an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteFromCliente(final long ClienteID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromCliente.acquire();
        int _argIndex = 1;
        // The id fills the single placeholder; an id with no row deletes nothing and returns 0.
        _stmt.bindLong(_argIndex, ClienteID);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFromCliente.release(_stmt);
        }
    }

    @Override
    public int deleteBySolicitacaoID(final long solicitacaoID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySolicitacaoID.acquire();
        int _argIndex = 1;
        // Removes every client row linked to the request id, so the count can exceed 1.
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
    public List<DbCliente> getAll() {
        // Has no arguments, so the pooled query is acquired with zero bind slots.
        final String _sql = "SELECT * FROM Cliente";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false flag skips copying the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, outside the loop; a missing column
            // throws IllegalArgumentException.
            final int _cursorIndexOfClienteID = CursorUtil.getColumnIndexOrThrow(_cursor, "ClienteID");
            final int _cursorIndexOfClienteNome = CursorUtil.getColumnIndexOrThrow(_cursor, "ClienteNome");
            final int _cursorIndexOfCelular = CursorUtil.getColumnIndexOrThrow(_cursor, "Celular");
            final int _cursorIndexOfFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "Foto");
            final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
            // Presized to the row count; an empty table yields an empty list, not null.
            final List<DbCliente> _result = new ArrayList<DbCliente>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbCliente _item;
                _item = new DbCliente();
                _item.ClienteID = _cursor.getLong(_cursorIndexOfClienteID);
                if (_cursor.isNull(_cursorIndexOfClienteNome)) {
                    _item.ClienteNome = null;
                } else {
                    _item.ClienteNome = _cursor.getString(_cursorIndexOfClienteNome);
                }
                if (_cursor.isNull(_cursorIndexOfCelular)) {
                    _item.Celular = null;
                } else {
                    _item.Celular = _cursor.getString(_cursorIndexOfCelular);
                }
                if (_cursor.isNull(_cursorIndexOfFoto)) {
                    _item.Foto = null;
                } else {
                    _item.Foto = _cursor.getString(_cursorIndexOfFoto);
                }
                _item.SolicitacaoID = _cursor.getLong(_cursorIndexOfSolicitacaoID);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws; without the release, the pooled query would not return
            // to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DbCliente get(final long ClienteID) {
        final String _sql = "SELECT * FROM Cliente WHERE ClienteID = ?";
        // One bind slot, for the ClienteID argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ClienteID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfClienteID = CursorUtil.getColumnIndexOrThrow(_cursor, "ClienteID");
            final int _cursorIndexOfClienteNome = CursorUtil.getColumnIndexOrThrow(_cursor, "ClienteNome");
            final int _cursorIndexOfCelular = CursorUtil.getColumnIndexOrThrow(_cursor, "Celular");
            final int _cursorIndexOfFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "Foto");
            final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
            final DbCliente _result;
            // Only the first row is read; with no match the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                _result = new DbCliente();
                _result.ClienteID = _cursor.getLong(_cursorIndexOfClienteID);
                if (_cursor.isNull(_cursorIndexOfClienteNome)) {
                    _result.ClienteNome = null;
                } else {
                    _result.ClienteNome = _cursor.getString(_cursorIndexOfClienteNome);
                }
                if (_cursor.isNull(_cursorIndexOfCelular)) {
                    _result.Celular = null;
                } else {
                    _result.Celular = _cursor.getString(_cursorIndexOfCelular);
                }
                if (_cursor.isNull(_cursorIndexOfFoto)) {
                    _result.Foto = null;
                } else {
                    _result.Foto = _cursor.getString(_cursorIndexOfFoto);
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
    public DbCliente getBySolicitacaoID(final long solicitacaoID) {
        final String _sql = "SELECT * FROM Cliente WHERE SolicitacaoID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, solicitacaoID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfClienteID = CursorUtil.getColumnIndexOrThrow(_cursor, "ClienteID");
            final int _cursorIndexOfClienteNome = CursorUtil.getColumnIndexOrThrow(_cursor, "ClienteNome");
            final int _cursorIndexOfCelular = CursorUtil.getColumnIndexOrThrow(_cursor, "Celular");
            final int _cursorIndexOfFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "Foto");
            final int _cursorIndexOfSolicitacaoID = CursorUtil.getColumnIndexOrThrow(_cursor, "SolicitacaoID");
            final DbCliente _result;
            // If several clients share the request id, only the first row the cursor returns is
            // mapped and the rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new DbCliente();
                _result.ClienteID = _cursor.getLong(_cursorIndexOfClienteID);
                if (_cursor.isNull(_cursorIndexOfClienteNome)) {
                    _result.ClienteNome = null;
                } else {
                    _result.ClienteNome = _cursor.getString(_cursorIndexOfClienteNome);
                }
                if (_cursor.isNull(_cursorIndexOfCelular)) {
                    _result.Celular = null;
                } else {
                    _result.Celular = _cursor.getString(_cursorIndexOfCelular);
                }
                if (_cursor.isNull(_cursorIndexOfFoto)) {
                    _result.Foto = null;
                } else {
                    _result.Foto = _cursor.getString(_cursorIndexOfFoto);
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

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are listed; every column is read and written as a long or a String.
        return Collections.emptyList();
    }
}
