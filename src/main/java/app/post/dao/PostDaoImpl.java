/*
 * Implements post storage on a Room database over three tables: postTemplate, postRead and
 * postDraft. The constructor builds insertion adapters and reusable delete statements once. Every
 * public method returns a lazy Maybe or Completable, so its SQL runs only when subscribed, and
 * again on each subscription. Writes run in a transaction that is marked successful only after the
 * statement finishes, so a thrown error rolls back and reaches the subscriber as an error. Reads
 * bind their arguments at call time, map cursor rows into model objects and close the cursor in
 * finally.
 */
package app.post.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratato.pd.app.post.logic.dao.model.PostDraftDO;
import com.dratato.pd.app.post.logic.dao.model.PostReadDO;
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PostDaoImpl implements PostDao {
  /**
   * Shared by every adapter and statement; each transaction here begins and ends on it.
   */
  public final RoomDatabase database;

  /**
   * Uses INSERT OR REPLACE, so a postRead row that conflicts on a key is overwritten rather than
   * failing.
   */
  public final EntityInsertionAdapter<PostReadDO> readInsertionAdapter;

  public final EntityInsertionAdapter<PostTemplateDO> templateInsertionAdapter;

  public final EntityInsertionAdapter<PostDraftDO> draftInsertionAdapter;

  /**
   * Compiled once and reused by clearTemplates; it takes no arguments.
   */
  public final SharedSQLiteStatement clearTemplatesStatement;

  public final SharedSQLiteStatement deleteDraftStatement;

  public PostDaoImpl(RoomDatabase database) {
    this.database = database;
    this.readInsertionAdapter = new EntityInsertionAdapter<PostReadDO>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `postRead` (`postId`,`userName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostReadDO value) {
        stmt.bindLong(1, value.getPostId());
        // A null userName is bound with bindNull, storing SQL NULL, and is never handed to
        // bindString.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
      }
    };
    this.templateInsertionAdapter = new EntityInsertionAdapter<PostTemplateDO>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new template built with id 0 is written
        // without its own key value. Any other id is written as given and replaces a row that
        // holds it. Example: id 0 binds NULL, id 7 binds 7.
        return "INSERT OR REPLACE INTO `postTemplate` (`id`,`postType`,`template`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostTemplateDO value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPostType());
        if (value.getTemplate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemplate());
        }
      }
    };
    this.draftInsertionAdapter = new EntityInsertionAdapter<PostDraftDO>(database) {
      @Override
      public String createQuery() {
        // Placeholders follow postType, kindCode, draft, userId, and bind below fills indexes 1 to
        // 4 in that same order.
        return "INSERT OR REPLACE INTO `postDraft` (`postType`,`kindCode`,`draft`,`userId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostDraftDO value) {
        stmt.bindLong(1, value.getPostType());
        if (value.getKindCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKindCode());
        }
        if (value.getDraft() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDraft());
        }
        stmt.bindLong(4, value.getUserId());
      }
    };
    // No WHERE clause: running it removes every template row.
    this.clearTemplatesStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM postTemplate";
        return query;
      }
    };
    this.deleteDraftStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Uses the same filter as getDraft, so it deletes every row getDraft could match.
        final String query = "DELETE FROM postDraft where kindCode = ? and userId = ?";
        return query;
      }
    };
  }

  /**
   * Every column here is bound as a long or a String, so no type converters are needed and the
   * list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insertTemplates(final PostTemplateDO... templates) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          templateInsertionAdapter.insert(templates);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearTemplates() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement returns for reuse whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = clearTemplatesStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          clearTemplatesStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<PostTemplateDO>> getAllTemplates() {
    final String _sql = "SELECT * FROM postTemplate";
    // Acquired now from Room's pool but run only on subscription; the same bound query serves
    // every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<PostTemplateDO>>() {
      @Override
      public List<PostTemplateDO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // A column missing from the result makes this throw at subscribe time, before any row is
          // mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "postType");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          // An empty table yields an empty list, which the Maybe emits as a value rather than
          // completing empty.
          final List<PostTemplateDO> _result = new ArrayList<PostTemplateDO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostTemplateDO _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpPostType;
            _tmpPostType = _cursor.getInt(_cursorIndexOfPostType);
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            _item = new PostTemplateDO(_tmpId,_tmpPostType,_tmpTemplate);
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
  public Maybe<List<PostReadDO>> getReadsByPostIds(long... postIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM postRead where postId in (");
    final int _inputSize = postIds.length;
    // One placeholder per id: postIds {5, 9} gives SELECT * FROM postRead where postId in (?,?)
    // order by postId asc.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by postId asc");
    final String _sql = _stringBuilder.toString();
    // The IN list holds the only parameters, so the argument count equals the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds from index 1 in array order, so with {5, 9} index 1 gets 5 and index 2 gets 9. A
    // repeated id binds twice, but IN still returns each matching row once.
    for (long _item : postIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return Maybe.fromCallable(new Callable<List<PostReadDO>>() {
      @Override
      public List<PostReadDO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          // Rows arrive in ascending postId order, not in the order the ids were passed.
          final List<PostReadDO> _result = new ArrayList<PostReadDO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostReadDO _item_1;
            final long _tmpPostId;
            _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            _item_1 = new PostReadDO(_tmpPostId,_tmpUserName);
            _result.add(_item_1);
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
  public Completable insertRead(final PostReadDO read) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          readInsertionAdapter.insert(read);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<PostDraftDO> getDraft(String kindCode, long userId) {
    final String _sql = "SELECT * FROM postDraft where kindCode = ? and userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null kindCode binds SQL NULL, and kindCode = NULL is never true, so such a call finds no
    // draft and the Maybe completes empty.
    if (kindCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kindCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return Maybe.fromCallable(new Callable<PostDraftDO>() {
      @Override
      public PostDraftDO call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "postType");
          final int _cursorIndexOfKindCode = CursorUtil.getColumnIndexOrThrow(_cursor, "kindCode");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final PostDraftDO _result;
          // Only the first matching row is mapped; further rows with the same kindCode and userId
          // are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpPostType;
            _tmpPostType = _cursor.getInt(_cursorIndexOfPostType);
            final String _tmpKindCode;
            if (_cursor.isNull(_cursorIndexOfKindCode)) {
              _tmpKindCode = null;
            } else {
              _tmpKindCode = _cursor.getString(_cursorIndexOfKindCode);
            }
            final String _tmpDraft;
            if (_cursor.isNull(_cursorIndexOfDraft)) {
              _tmpDraft = null;
            } else {
              _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            }
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _result = new PostDraftDO(_tmpPostType,_tmpKindCode,_tmpDraft,_tmpUserId);
          } else {
            // Returning null makes Maybe.fromCallable complete without a value, which is how a
            // missing draft reaches the caller.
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

  @Override
  public Completable insertDraft(final PostDraftDO draft) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // INSERT OR REPLACE lets a new draft overwrite a stored one that conflicts on the
          // table's key.
          draftInsertionAdapter.insert(draft);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteDraft(final String kindCode, final long userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Bound inside call, so each subscription re-binds kindCode and userId onto the shared
        // statement before it runs.
        final SupportSQLiteStatement _stmt = deleteDraftStatement.acquire();
        int _argIndex = 1;
        // As in getDraft, a null kindCode matches no row, so the delete removes nothing and still
        // completes.
        if (kindCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, kindCode);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          deleteDraftStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<Integer> countTemplates() {
    // count(*) always yields one row holding a non-null number, 0 for an empty table, so this
    // Maybe emits a value.
    final String _sql = "SELECT count(*) FROM postTemplate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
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
