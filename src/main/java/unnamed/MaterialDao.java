/*
 * Maps MaterialInfo objects to and from a Room-managed SQLite database, implementing
 * MaterialSource. The constructor builds two reusable write helpers once: an insertion adapter
 * that binds an entity's seven fields to positional parameters, and a shared delete statement.
 * Each write runs in its own transaction. Each read acquires a pooled RoomSQLiteQuery, binds at
 * most one argument, walks the returned Cursor, and releases both the cursor and the query in a
 * finally block. Every method also times itself with the wall clock and prints the elapsed
 * milliseconds only when they exceed a local LIMIT.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialDao implements MaterialSource {
    /**
     * Every statement and transaction in this class runs against this database, and both helpers
     * below are bound to it.
     */
    private final RoomDatabase __db;
    /**
     * Reused by insert and insertAll. For each entity, the adapter acquires its compiled
     * statement, calls bind, executes the insert and releases the statement.
     */
    private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;
    /**
     * Room keeps a single compiled statement here and hands it out through acquire. Each caller
     * must give it back with release before the next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Both helpers are created eagerly, but neither compiles SQL here. Room calls their
     * createQuery when a statement is first acquired.
     */
    public MaterialDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                             MaterialInfo entity) {
                // The elapsed-time check wraps the real work without changing it. bind's only
                // effect on the statement comes from bindEntity.
                final long __startTime = System.currentTimeMillis();

                // bind delegates to bindEntity, so the column order is defined in one place.
                bindEntity(statement, entity);

                final long __endTime = System.currentTimeMillis();
                final long __duration = __endTime - __startTime;
                long LIMIT = 1734509991654L;
                if (__duration > LIMIT) {
                    System.out.println(__duration + "");
                }
            }

            // Room calls this to compile the insert statement. Its placeholders must match the
            // seven positions that bindEntity fills, in the same order.
            @Override
            public String createQuery() {
                final long __startTime = System.currentTimeMillis();

                String __;
                __ = StringDecoder.decode("");

                final long __endTime = System.currentTimeMillis();
                final long __duration = __endTime - __startTime;
                long LIMIT = 1734509991654L;
                if (__duration > LIMIT) {
                    System.out.println(__duration + "");
                }
                return __;
            }

            protected void bindEntity(SupportSQLiteStatement statement,
                                      MaterialInfo value) {
                final long __startTime = System.currentTimeMillis();

                // Parameter indexes are 1-based. Positions 1 through 7 line up with createQuery's
                // placeholders, so reordering these binds without changing that SQL would write
                // values into the wrong columns.
                statement.bindLong(1, value.id);
                // Each nullable text field gets an explicit bindNull, because the Android SQLite
                // bindString rejects a null argument with IllegalArgumentException.
                if (value.sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.sessionId);
                }
                if (value.sourceId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.sourceId);
                }
                // requestId is read through its getter here, while the read methods below assign
                // the requestId field directly.
                if (value.getRequestId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getRequestId());
                }
                if (value.placementId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.placementId);
                }
                // insertTime and insertDayInYear are bound with bindLong and have no null branch.
                statement.bindLong(6, value.insertTime);
                statement.bindLong(7, value.insertDayInYear);
                final long __endTime = System.currentTimeMillis();
                final long __duration = __endTime - __startTime;
                long LIMIT = 1734509991654L;
                if (__duration > LIMIT) {
                    System.out.println(__duration + "");
                }
            }
        };
        // Only deleteById uses this statement, binding the id into its single parameter.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final long __startTime = System.currentTimeMillis();

                String __;
                StringDecoder.decode("");
                __ = StringDecoder.decode("");

                final long __endTime = System.currentTimeMillis();
                final long __duration = __endTime - __startTime;
                long LIMIT = 1734509991654L;
                if (__duration > LIMIT) {
                    System.out.println(__duration + "");
                }
                return __;
            }
        };
    }

    /**
     * Returns the shared immutable list from Collections.emptyList. A caller that tries to add to
     * it gets UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        final long __startTime = System.currentTimeMillis();

        List<Class<?>> __;
        __ = Collections.emptyList();

        final long __endTime = System.currentTimeMillis();
        final long __duration = __endTime - __startTime;
        long LIMIT = 1734509991655L;
        if (__duration > LIMIT) {
            System.out.println(__duration + "");
        }
        return __;
    }

    /**
     * Inserts one entity inside its own transaction, so on failure nothing from this call is kept.
     */
    @Override
    public void insert(final MaterialInfo material) {
        final long __startTime = System.currentTimeMillis();

        // Room check that this blocking call is not made while a suspending, coroutine-based
        // transaction is open on the database.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMaterialInfo.insert(material);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. If the adapter
            // throws, the insert is rolled back and the exception still propagates after timing
            // runs.
            this.__db.endTransaction();
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Runs a one-parameter query and maps each returned row to a new MaterialInfo. A query with no
     * matching rows yields an empty list, never null.
     */
    @Override
    public List<MaterialInfo> findByKey(final String key) {
        final long __startTime = System.currentTimeMillis();

        final String _sql;
        StringDecoder.decode("");
        _sql = StringDecoder.decode("");
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null key is not rejected. It is bound as SQL NULL.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.__db.assertNotSuspendingTransaction();
        // With maybeCopy false, the live cursor is returned directly. The null cancellation signal
        // means the query cannot be cancelled mid-run.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if the result lacks a column, so a mismatch between
            // query and entity surfaces here rather than as a wrong value.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("")
            );
            // Presized to the cursor's row count so the list does not grow while filling; for
            // example, 12 rows give capacity 12.
            final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row 0. The loop
            // ends once the cursor has passed the last row.
            while (_cursor.moveToNext()) {
                final MaterialInfo _item;
                _item = new MaterialInfo();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // Each text column is tested with isNull before reading, so a NULL cell becomes a
                // null field instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _item.sourceId = null;
                } else {
                    _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _item.requestId = null;
                } else {
                    _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                    _item.placementId = null;
                } else {
                    _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                }
                // The two numeric columns are read with getLong and have no null check.
                _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, so both run
            // even when column lookup or mapping throws. Without release, the RoomSQLiteQuery
            // would not return to Room's pool.
            _cursor.close();
            _statement.release();
            // Timing is taken in finally, so the elapsed check also covers calls that end with an
            // exception.
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Returns the row count reported by executeUpdateDelete, which is 0 when nothing matched.
     */
    @Override
    public int deleteById(final int id) {
        final long __startTime = System.currentTimeMillis();

        // This check comes before acquire, so a call from the wrong context fails before the
        // shared statement is taken.
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound outside the transaction. Only the execution
        // itself is transactional.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction and inside finally, so the shared statement is
            // handed back even when the delete throws.
            this.__preparedStmtOfDeleteById.release(_stmt);
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Returns the integer in column 0 of the first result row. If the query returns no row at all,
     * the result is 0.
     */
    @Override
    public int countByKey(final String key) {
        final long __startTime = System.currentTimeMillis();

        final String _sql;
        StringDecoder.decode("");
        _sql = StringDecoder.decode("");
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // As in findByKey, a null key is bound as SQL NULL.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // moveToFirst returns false on an empty cursor. That is the only path to the 0
            // fallback below.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor and query are released exactly as in findByKey, whichever branch produced
            // the result.
            _cursor.close();
            _statement.release();
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Uses the same row mapping as findByKey, but binds number with bindLong, so there is no null
     * case; for example, 7 is bound as 7L.
     */
    @Override
    public List<MaterialInfo> findByNumber(final int number) {
        final long __startTime = System.currentTimeMillis();

        final String _sql;
        StringDecoder.decode("");
        _sql = StringDecoder.decode("");
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, number);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("")
            );
            // The list is presized to the row count here as well. A query matching nothing returns
            // an empty list.
            final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MaterialInfo _item;
                _item = new MaterialInfo();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _item.sourceId = null;
                } else {
                    _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _item.requestId = null;
                } else {
                    _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                    _item.placementId = null;
                } else {
                    _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                }
                _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and query are released in finally so the pooled query can be reused after
            // this call.
            _cursor.close();
            _statement.release();
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Counts the same way as countByKey, binding name as the single parameter. A null name is
     * bound as SQL NULL, and a result with no row gives 0.
     */
    @Override
    public int countByName(final String name) {
        final long __startTime = System.currentTimeMillis();

        final String _sql;
        StringDecoder.decode("");
        _sql = StringDecoder.decode("");
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // Only column 0 of the first row is read; any further columns or rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Both the cursor and the query are released even if getInt throws.
            _cursor.close();
            _statement.release();
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Inserts every element under one transaction. If the adapter throws on any element,
     * endTransaction rolls back the rows this call already wrote; for example, a failure on the
     * third of three leaves none of them stored.
     */
    @Override
    public void insertAll(final java.util.List<MaterialInfo> materials) {
        final long __startTime = System.currentTimeMillis();

        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter runs its single compiled statement once per element. An empty list
            // executes nothing and commits an empty transaction.
            this.__insertionAdapterOfMaterialInfo.insert(materials);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Runs a query with no parameters and maps every returned row with the same field-by-field
     * code as findByKey.
     */
    @Override
    public java.util.List<MaterialInfo> getAll() {
        final long __startTime = System.currentTimeMillis();

        final String _sql;
        StringDecoder.decode("");
        _sql = StringDecoder.decode("");
        // With zero arguments, nothing is bound before DBUtil.query runs.
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("")
            );
            // The list is presized from getCount. An empty table gives an empty list.
            final java.util.List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MaterialInfo _item;
                _item = new MaterialInfo();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _item.sourceId = null;
                } else {
                    _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _item.requestId = null;
                } else {
                    _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                    _item.placementId = null;
                } else {
                    _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                }
                _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and query are released in finally, matching the other read methods.
            _cursor.close();
            _statement.release();
            final long __endTime = System.currentTimeMillis();
            final long __duration = __endTime - __startTime;
            long LIMIT = 1734509991655L;
            if (__duration > LIMIT) {
                System.out.println(__duration + "");
            }
        }
    }
}
