/*
 * Stores and reads Stat rows through Room. Writes go through a shared insertion adapter or
 * compiled statements, with one transaction per call. Reads turn each cursor row back into a new
 * Stat. The adapter binds seven fields in a fixed order, and getAll finds the same fields again by
 * column name. Each write begins a transaction, marks it successful only after the statement runs,
 * and ends it in a finally block, so a thrown exception rolls the change back. Shared statements
 * and pooled queries are released in finally so they can be reused.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for {@link Stat} records.
 */
public final class StatDatabaseDao implements StatDao {
  /**
   * Provides the transactions and compiled statements used by every method; getAll and count also
   * query through it.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused by insertStat and insertAll. It fills each insert through bindStat.
   */
  private final EntityInsertionAdapter<Stat> insertionAdapter;

  /**
   * Reusable statement run by clearAll with no bound arguments. Each acquire must be paired with a
   * release so the cached statement goes back for reuse.
   */
  private final SharedSQLiteStatement clearStatement;

  /**
   * Follows the same acquire-and-release pattern as clearStatement, but deleteAll runs it.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only creates the adapter and the two shared statements. Room asks for their SQL through
   * createQuery when a statement is first needed.
   */
  public StatDatabaseDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Stat>(database) {
      // Supplies the insert SQL whose placeholders bindStat fills. Its column order must match
      // bind positions 1 to 7.
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        final String query = StringDecoder.decode("");
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509997385L) {
          System.out.println(elapsed + "");
        }
        return query;
      }

      // Room calls this once per entity before it runs the shared insert statement; the work is
      // done in bindStat.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Stat entity) {
        final long startTime = System.currentTimeMillis();
        bindStat(statement, entity);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509997385L) {
          System.out.println(elapsed + "");
        }
      }

      // Binds one Stat to positions 1 to 7. Null strings become SQL NULL instead of failing.
      // Booleans are stored as integers, so uploadEnable true binds 1 and false binds 0.
      public void bindStat(final SupportSQLiteStatement statement, final Stat stat) {
        final long startTime = System.currentTimeMillis();
        statement.bindLong(1, stat.id);
        final String sessionId = stat.sessionId;
        if (sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, sessionId);
        }
        final String eventName = stat.eventName;
        if (eventName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, eventName);
        }
        final String content = stat.content;
        if (content == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, content);
        }
        statement.bindLong(5, stat.statCacheTime);
        // getAll reads these back as true for any nonzero value, so 1 and 0 come back exactly.
        statement.bindLong(6, (long) (stat.uploadEnable ? 1 : 0));
        statement.bindLong(7, (long) (stat.uploadSuccess ? 1 : 0));
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509997385L) {
          System.out.println(elapsed + "");
        }
      }
    };
    // SharedSQLiteStatement fetches this SQL once and caches the compiled statement for later
    // calls to clearAll.
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        StringDecoder.decode("");
        final String query = StringDecoder.decode("");
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509997385L) {
          System.out.println(elapsed + "");
        }
        return query;
      }
    };
    // Cached the same way as clearStatement, for deleteAll.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        StringDecoder.decode("");
        final String query = StringDecoder.decode("");
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509997385L) {
          System.out.println(elapsed + "");
        }
        return query;
      }
    };
  }

  /**
   * Returns the shared, immutable empty list from Collections; trying to add to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    final long startTime = System.currentTimeMillis();
    final List<Class<?>> classes = Collections.emptyList();
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509997386L) {
      System.out.println(elapsed + "");
    }
    return classes;
  }

  /**
   * Inserts one row in its own transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insertStat(final Stat stat) {
    final long startTime = System.currentTimeMillis();
    // Room throws here if a suspending transaction is active. That keeps this blocking call out of
    // coroutine transactions.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(stat);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Deletes the rows matching the given keys. For keys ["a", null, "c"], three placeholders are
   * appended and positions 1, 2 and 3 get "a", NULL and "c". A null list throws
   * NullPointerException at keys.size().
   */
  @Override
  public void deleteByIds(final List<String> keys) {
    final long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    final StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append(StringDecoder.decode(""));
    // The number of placeholders must equal keys.size(), so that every bind position used below
    // exists.
    StringUtil.appendPlaceholders(stringBuilder, keys.size());
    stringBuilder.append(StringDecoder.decode(""));
    final String _sql = stringBuilder.toString();
    final SupportSQLiteStatement statement = this.database.compileStatement(_sql);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    for (String _item : keys) {
      if (_item == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction begins; only the execution runs
    // inside it.
    this.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Acquires the cached statement and runs it in a transaction. It is released in finally, so a
   * failed run still hands it back for reuse.
   */
  @Override
  public void deleteAll() {
    final long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteStatement.release(_stmt);
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Inserts the whole list inside one transaction. Either every row is committed, or, if any
   * insert throws, none are.
   */
  @Override
  public void insertAll(final List<Stat> stats) {
    final long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(stats);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Runs a query with no bind arguments and builds one new Stat per row. An empty result gives an
   * empty ArrayList that can still be changed.
   */
  @Override
  public List<Stat> getAll() {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // The second argument is the number of bind arguments, zero here. The pooled query goes back
    // to Room through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Sized to the row count up front, so the loop can add rows without the list growing.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // These isNull checks keep an SQL NULL as a Java null instead of reading it through
        // getString.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        // Any nonzero stored value becomes true, matching the 1 or 0 written by bindStat.
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs both on return and on exception, so the cursor is closed and the pooled query is
      // handed back either way.
      _cursor.close();
      _statement.release();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Reads the first column of the first row as an int. If the query returns no row, the result is
   * 0.
   */
  @Override
  public int count() {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      // moveToFirst is false for an empty cursor, which is the only path that gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Uses the same acquire, transaction and release sequence as deleteAll, but with clearStatement.
   */
  @Override
  public void clearAll() {
    final long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearStatement.release(_stmt);
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Follows the same steps as deleteByIds: one placeholder and one bind per key, positions counted
   * from 1, and one transaction around the delete.
   */
  @Override
  public void deleteByKeys(final List<String> keys) {
    final long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    final StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append(StringDecoder.decode(""));
    StringUtil.appendPlaceholders(stringBuilder, keys.size());
    stringBuilder.append(StringDecoder.decode(""));
    final String _sql = stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Null keys are bound as SQL NULL rather than skipped, so each placeholder still gets a value.
    for (String _item : keys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509997386L) {
        System.out.println(elapsed + "");
      }
    }
  }
}
