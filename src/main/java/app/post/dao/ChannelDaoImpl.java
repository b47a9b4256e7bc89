/*
 * Implements ChannelDao over a Room database for the channelKind and channelPostType tables.
 * Inserts run the prebuilt insertion adapters and deletes run shared prepared statements, each
 * inside a transaction that commits only if no exception is thrown. Reads map cursor rows into
 * ChannelKindDO or ChannelPostTypeDO by column name. Every operation is wrapped with RxJava
 * fromCallable, so no SQL runs until subscription, and each subscription runs it again. Query
 * objects are acquired when a read method is called and released only when its callable is
 * finalized.
 */
package app.post.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO;
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  // Database that every adapter, statement and query below runs against; its transaction calls
  // bracket each write.
  public final RoomDatabase __db;

  // Binds a ChannelKindDO into the five-column insert; built once here and reused by every
  // insertKinds call.
  public final EntityInsertionAdapter<ChannelKindDO> __insertionAdapterOfChannelKindDO;

  // Binds a ChannelPostTypeDO into the eight-column insert; built once and reused by every
  // insertPostTypes call.
  public final EntityInsertionAdapter<ChannelPostTypeDO> __insertionAdapterOfChannelPostTypeDO;

  // Reusable statement that clears channelPostType; it must be acquired before use and released
  // afterwards so later calls can take it again.
  public final SharedSQLiteStatement __preparedStmtOfDeletePostTypes;

  // Same acquire-and-release pattern, for clearing channelKind.
  public final SharedSQLiteStatement __preparedStmtOfDeleteKinds;

  public ChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelKindDO = new EntityInsertionAdapter<ChannelKindDO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with a uniqueness constraint overwrite the
        // existing row instead of aborting the insert.
        return "INSERT OR REPLACE INTO `channelKind` (`id`,`code`,`name`,`forAudit`,`sort`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelKindDO value) {
        // Bind indexes are 1-based and must follow the column order in createQuery: id 1, code 2,
        // name 3, forAudit 4, sort 5.
        stmt.bindLong(1, value.getId());
        // Null strings take the bindNull path so the column is stored as SQL NULL.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // forAudit and sort are ints widened to long; the audit queries later select only rows
        // whose forAudit equals 1.
        stmt.bindLong(4, value.getForAudit());
        stmt.bindLong(5, value.getSort());
      }
    };
    this.__insertionAdapterOfChannelPostTypeDO = new EntityInsertionAdapter<ChannelPostTypeDO>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict insert as for channelKind, here over eight columns.
        return "INSERT OR REPLACE INTO `channelPostType` (`id`,`kindId`,`code`,`name`,`viewType`,`isAll`,`forAudit`,`sort`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelPostTypeDO value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getKindId());
        // Unlike ChannelKindDO, the post type's code is numeric: it is bound with bindLong here
        // and read back with getInt.
        stmt.bindLong(3, value.getCode());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getViewType());
        }
        // isAll is stored as an integer column, like forAudit.
        stmt.bindLong(6, value.isAll());
        stmt.bindLong(7, value.getForAudit());
        stmt.bindLong(8, value.getSort());
      }
    };
    this.__preparedStmtOfDeletePostTypes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every post type row is removed.
        final String _query = "DELETE FROM channelPostType";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKinds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channelKind";
        return _query;
      }
    };
  }

  // Returns the shared immutable empty list as a raw List; adding to it throws
  // UnsupportedOperationException.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public io.reactivex.Completable insertPostTypes(final ChannelPostTypeDO... postTypes) {
    // The transaction is deferred until subscription; returning null from the Void callable only
    // signals completion.
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole varargs batch shares one transaction, so either every row is written or, if an
        // exception is thrown, none are.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannelPostTypeDO.insert(postTypes);
          // Skipped when insert throws, so endTransaction then rolls the batch back. With no
          // arguments nothing is inserted and the empty transaction still commits.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.Completable deleteAllPostTypes() {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is taken before the transaction starts and is returned in finally after
        // the transaction ends, so it is released even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostTypes.acquire();
        __db.beginTransaction();
        try {
          // The affected row count is discarded; the Completable reports only success or an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePostTypes.release(_stmt);
        }
      }
    });
  }

  @Override
  public io.reactivex.Maybe<List<ChannelPostTypeDO>> getAllPostTypes() {
    // Rows are sorted by kindId, then by sort within each kind; both keys ascend, since SQL
    // ordering defaults to ascending.
    final String _sql = "SELECT * FROM channelPostType order by kindId,sort asc";
    // Acquired at call time with zero bind arguments; every subscription to the returned Maybe
    // reuses this same query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<List<ChannelPostTypeDO>>() {
      @Override
      public List<ChannelPostTypeDO> call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "kindId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
          final int _cursorIndexOfIsAll = CursorUtil.getColumnIndexOrThrow(_cursor, "isAll");
          final int _cursorIndexOfForAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "forAudit");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          // Presized to the row count. An empty table yields an empty list, which the Maybe emits
          // as a value rather than completing empty.
          final List<ChannelPostTypeDO> _result = new ArrayList<ChannelPostTypeDO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelPostTypeDO _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpKindId;
            _tmpKindId = _cursor.getLong(_cursorIndexOfKindId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final String _tmpName;
            // isNull is checked first so that SQL NULL becomes a Java null and is not read as
            // text.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpViewType;
            if (_cursor.isNull(_cursorIndexOfViewType)) {
              _tmpViewType = null;
            } else {
              _tmpViewType = _cursor.getString(_cursorIndexOfViewType);
            }
            final int _tmpIsAll;
            _tmpIsAll = _cursor.getInt(_cursorIndexOfIsAll);
            final int _tmpForAudit;
            _tmpForAudit = _cursor.getInt(_cursorIndexOfForAudit);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            // The argument order must match the ChannelPostTypeDO constructor: id, kindId, code,
            // name, viewType, isAll, forAudit, sort.
            _item = new ChannelPostTypeDO(_tmpId,_tmpKindId,_tmpCode,_tmpName,_tmpViewType,_tmpIsAll,_tmpForAudit,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query goes back to the shared pool only when the callable is finalized, not after
        // each call, because later subscriptions still use it.
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Maybe<List<ChannelPostTypeDO>> getAuditPostTypes() {
    // Same mapping as getAllPostTypes, but only rows whose forAudit is exactly 1; any other value,
    // such as 0 or 2, is excluded.
    final String _sql = "SELECT * FROM channelPostType where forAudit = 1 order by kindId,sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<List<ChannelPostTypeDO>>() {
      @Override
      public List<ChannelPostTypeDO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "kindId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
          final int _cursorIndexOfIsAll = CursorUtil.getColumnIndexOrThrow(_cursor, "isAll");
          final int _cursorIndexOfForAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "forAudit");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final List<ChannelPostTypeDO> _result = new ArrayList<ChannelPostTypeDO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelPostTypeDO _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpKindId;
            _tmpKindId = _cursor.getLong(_cursorIndexOfKindId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpViewType;
            if (_cursor.isNull(_cursorIndexOfViewType)) {
              _tmpViewType = null;
            } else {
              _tmpViewType = _cursor.getString(_cursorIndexOfViewType);
            }
            final int _tmpIsAll;
            _tmpIsAll = _cursor.getInt(_cursorIndexOfIsAll);
            final int _tmpForAudit;
            _tmpForAudit = _cursor.getInt(_cursorIndexOfForAudit);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item = new ChannelPostTypeDO(_tmpId,_tmpKindId,_tmpCode,_tmpName,_tmpViewType,_tmpIsAll,_tmpForAudit,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Completable insertKinds(final ChannelKindDO... kinds) {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Mirrors insertPostTypes: the whole batch of kinds is written in one transaction.
          __insertionAdapterOfChannelKindDO.insert(kinds);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.Completable deleteAllKinds() {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Mirrors deleteAllPostTypes, using the channelKind statement and the same acquire,
        // transaction and release order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKinds.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteKinds.release(_stmt);
        }
      }
    });
  }

  @Override
  public io.reactivex.Maybe<List<ChannelKindDO>> getAllKinds() {
    // Kinds have no kindId column, so they are ordered by sort alone.
    final String _sql = "SELECT * FROM channelKind order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<List<ChannelKindDO>>() {
      @Override
      public List<ChannelKindDO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfForAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "forAudit");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final List<ChannelKindDO> _result = new ArrayList<ChannelKindDO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelKindDO _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpForAudit;
            _tmpForAudit = _cursor.getInt(_cursorIndexOfForAudit);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            // The argument order must match the ChannelKindDO constructor: id, code, name,
            // forAudit, sort.
            _item = new ChannelKindDO(_tmpId,_tmpCode,_tmpName,_tmpForAudit,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Maybe<List<ChannelKindDO>> getAuditKinds() {
    // Audit variant of getAllKinds: same mapping, limited to rows whose forAudit equals 1.
    final String _sql = "SELECT * FROM channelKind where forAudit = 1 order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<List<ChannelKindDO>>() {
      @Override
      public List<ChannelKindDO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfForAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "forAudit");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final List<ChannelKindDO> _result = new ArrayList<ChannelKindDO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelKindDO _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpForAudit;
            _tmpForAudit = _cursor.getInt(_cursorIndexOfForAudit);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item = new ChannelKindDO(_tmpId,_tmpCode,_tmpName,_tmpForAudit,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Maybe<Integer> countKinds() {
    // count(*) always returns exactly one row, 0 for an empty table, so the Maybe normally emits a
    // number.
    final String _sql = "SELECT count(*) FROM channelKind";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches turn a missing row or a NULL value into a null result, which
          // Maybe.fromCallable reports by completing empty instead of emitting.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
