/*
 * Stores and reads a two-level dictionary in a Room database. postDict rows and postDictItem rows
 * are each bulk-inserted, bulk-deleted and listed in a fixed order, and postDict rows can also be
 * counted. The constructor builds one insertion adapter and one delete-all statement per table,
 * shared by all later calls. Every method returns a lazy Maybe or Completable, so its SQL runs
 * only on subscription, and again on each one. Each write commits in its own transaction, so no
 * single call here clears or refills both tables together.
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

import com.dratato.pd.app.post.logic.dao.model.PostDictDO;
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PostDictDaoImpl implements PostDictDao {
  /**
   * Owner of every transaction opened below and of the adapters and statements built on it.
   */
  public final RoomDatabase database;

  /**
   * Upserts postDict rows: INSERT OR REPLACE overwrites a row that conflicts on a key instead of
   * failing the batch.
   */
  public final EntityInsertionAdapter<PostDictDO> dictInsertionAdapter;

  public final EntityInsertionAdapter<PostDictItemDO> itemInsertionAdapter;

  /**
   * Deletes every postDict row and leaves postDictItem untouched; deleteItemStatement empties that
   * table separately.
   */
  public final SharedSQLiteStatement deleteDictStatement;

  /**
   * Deletes every postDictItem row; used by deleteAllDictItems.
   */
  public final SharedSQLiteStatement deleteItemStatement;

  public PostDictDaoImpl(RoomDatabase database) {
    this.database = database;
    this.dictInsertionAdapter = new EntityInsertionAdapter<PostDictDO>(database) {
      @Override
      public String createQuery() {
        // Bind indexes 1 to 7 follow this column list. deep is fed from getDeepCount and icon_url
        // from getIconUrl, so renaming a column means changing both this list and bind.
        return "INSERT OR REPLACE INTO `postDict` (`code`,`parentCode`,`name`,`icon_url`,`deep`,`remark`,`sort`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostDictDO value) {
        // Each absent String field goes through bindNull as SQL NULL and is never handed to
        // bindString; only deep and sort are primitives bound with bindLong.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }

        if (value.getParentCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentCode());
        }

        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }

        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }

        stmt.bindLong(5, value.getDeepCount());

        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }

        stmt.bindLong(7, value.getSort());
      }
    };
    this.itemInsertionAdapter = new EntityInsertionAdapter<PostDictItemDO>(database) {
      @Override
      public String createQuery() {
        // Same shape as the postDict insert: short_name is fed from getShortName, and position 7
        // is the sort number.
        return "INSERT OR REPLACE INTO `postDictItem` (`code`,`dictCode`,`name`,`short_name`,`tag`,`remark`,`sort`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostDictItemDO value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }

        if (value.getDictCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDictCode());
        }

        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }

        if (value.getShortName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortName());
        }

        if (value.getTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTag());
        }

        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }

        stmt.bindLong(7, value.getSort());
      }
    };
    this.deleteDictStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM postDict";
        return query;
      }
    };
    this.deleteItemStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM postDictItem";
        return query;
      }
    };
  }

  /**
   * Every column is bound as a long or a String, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insertDictItems(final PostDictItemDO... items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // All items go into one transaction. If any row throws, endTransaction runs without the
          // success mark and none of them are kept.
          itemInsertionAdapter.insert(items);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAllDictItems() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Released in finally after endTransaction, so the shared statement returns for reuse even
        // when the delete throws and rolls back.
        final SupportSQLiteStatement _stmt = deleteItemStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          deleteItemStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAllDicts() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Runs the statement's unconditional DELETE, removing every postDict row in one
        // transaction.
        final SupportSQLiteStatement _stmt = deleteDictStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          deleteDictStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable insertDicts(final PostDictDO... dicts) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // The whole varargs array is inserted in one transaction, so a failure partway keeps
          // none of it; an empty array commits with no rows.
          dictInsertionAdapter.insert(dicts);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<PostDictDO>> getDicts() {
    // Ordered by code first, then by sort, both ascending. Rows (B,1), (A,2), (A,1) come out as
    // (A,1), (A,2), (B,1), since sort only breaks ties within a code.
    final String _sql = "SELECT * FROM postDict order by code,sort asc";
    // Acquired when getDicts is called and reused by each subscription until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<PostDictDO>>() {
      @Override
      public List<PostDictDO> call() throws Exception {
        // The query runs only now, at subscription, against the database passed to the
        // constructor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved by name once before the loop, so a column missing from the result
          // throws here at subscribe time.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          // The deep column becomes the deepCount constructor argument.
          final int _cursorIndexOfDeepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deep");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          // An empty table gives an empty list, which the Maybe emits as a value instead of
          // completing empty.
          final List<PostDictDO> _result = new ArrayList<PostDictDO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostDictDO _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpParentCode;
            if (_cursor.isNull(_cursorIndexOfParentCode)) {
              _tmpParentCode = null;
            } else {
              _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final int _tmpDeepCount;
            // deep and sort are read as plain ints; every other column may be NULL and then
            // becomes a null String.
            _tmpDeepCount = _cursor.getInt(_cursorIndexOfDeepCount);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            // Arguments follow the PostDictDO constructor order code, parentCode, name, iconUrl,
            // deepCount, remark, sort.
            _item = new PostDictDO(_tmpCode,_tmpParentCode,_tmpName,_tmpIconUrl,_tmpDeepCount,_tmpRemark,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<PostDictItemDO>> getDictItems() {
    // Ordered by dictCode then sort, so items of one dictionary sit together: (d2,1), (d1,5),
    // (d1,3) come out as (d1,3), (d1,5), (d2,1).
    final String _sql = "SELECT * FROM postDictItem order by dictCode,sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<PostDictItemDO>>() {
      @Override
      public List<PostDictItemDO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dictCode");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // short_name in the table supplies the shortName constructor argument.
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final List<PostDictItemDO> _result = new ArrayList<PostDictItemDO>(_cursor.getCount());
          // One PostDictItemDO is built per row, in the query's dictCode and sort order.
          while(_cursor.moveToNext()) {
            final PostDictItemDO _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpDictCode;
            if (_cursor.isNull(_cursorIndexOfDictCode)) {
              _tmpDictCode = null;
            } else {
              _tmpDictCode = _cursor.getString(_cursorIndexOfDictCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            // Arguments follow the PostDictItemDO constructor order code, dictCode, name,
            // shortName, tag, remark, sort.
            _item = new PostDictItemDO(_tmpCode,_tmpDictCode,_tmpName,_tmpShortName,_tmpTag,_tmpRemark,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on finalization, so the query stays bound for every subscription before
        // that.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Integer> getAuditDicts() {
    // Counts postDict rows. count(*) always yields one non-null row, so the Maybe emits a number,
    // 0 for an empty table.
    final String _sql = "SELECT count(*) FROM postDict";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // The empty-cursor and NULL branches return null, which would make the Maybe complete
          // empty; with count(*) neither is taken.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
