/*
 * Implements SearchHistoryDao on a Room database for the searchPostHistory table. The constructor
 * prepares one upsert adapter and two shared delete statements that the delete methods reuse.
 * insert batches writes in a transaction, findByType lists a type's entries by descending id, and
 * each delete binds its arguments and runs inside its own transaction. Every method returns a lazy
 * RxJava source, so the SQL runs only when subscribed, on the subscriber's thread.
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

import com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Reusable, pooled DELETE for every row of one type; it must be acquired before use and
     * released afterwards.
     */
    private final SharedSQLiteStatement deleteByTypeStatement;

    /**
     * Reusable, pooled DELETE for one keyword within one type, following the same acquire and
     * release rule.
     */
    private final SharedSQLiteStatement deleteByTypeAndKeywordStatement;

    public SearchHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchPostHistoryDO>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, which for an integer primary key lets SQLite
                // assign the next rowid. A non-zero id names an existing row, and REPLACE
                // overwrites it. For example, id 0 inserts a new entry, while id 5 rewrites row 5.
                return "INSERT OR REPLACE INTO `searchPostHistory` (`id`,`keyWord`,`type`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchPostHistoryDO value) {
                // Positions follow the column list: 1 id, passed through the nullif above, 2
                // keyWord, bound as NULL when absent, 3 type.
                stmt.bindLong(1, value.getId());
                if (value.getKeyWord() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKeyWord());
                }
                stmt.bindLong(3, value.getType());
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchPostHistory WHERE type = ?";
            }
        };
        this.deleteByTypeAndKeywordStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchPostHistory WHERE type = ? and keyWord= ?";
            }
        };
    }

    /**
     * Returns Collections' shared immutable empty list; callers cannot add to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(final SearchPostHistoryDO... searchPostHistoryDOS) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // All entries of one call commit together, or none do if any row throws and
                // setTransactionSuccessful is skipped.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(searchPostHistoryDOS);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<List<SearchPostHistoryDO>> findByType(final int type) {
        // Descending id puts the highest ids first.
        final String _sql = "SELECT * FROM searchPostHistory WHERE type = ? order by id desc";
        // Bound when findByType is called, but executed only on subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        // The callable always returns a list, so an absent type gives an empty list rather than an
        // empty Maybe.
        return Maybe.fromCallable(new Callable<List<SearchPostHistoryDO>>() {
            @Override
            public List<SearchPostHistoryDO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name since SELECT * sets no order; a missing one
                    // makes the Maybe error.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final List<SearchPostHistoryDO> _result = new ArrayList<SearchPostHistoryDO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchPostHistoryDO _item;
                        final long _tmpId;
                        // id is read as a long, matching the long bound by the insert adapter.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpKeyWord;
                        if (_cursor.isNull(_cursorIndexOfKeyWord)) {
                            _tmpKeyWord = null;
                        } else {
                            _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
                        }
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item = new SearchPostHistoryDO(_tmpId, _tmpKeyWord, _tmpType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even if mapping throws.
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
    public Completable deleteByType(final int type) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement is acquired and bound before the transaction opens. The
                // finally block releases it after endTransaction, so it goes back to the pool on
                // success and on failure.
                final SupportSQLiteStatement _stmt = deleteByTypeStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, type);
                database.beginTransaction();
                try {
                    // Removes every history row of the given type; zero matching rows is not an
                    // error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteByTypeStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteByTypeAndKeyword(final int type, final String keyWord) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByTypeAndKeywordStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, type);
                _argIndex = 2;
                // A null keyword is bound as SQL NULL. Because keyWord = NULL is never true in
                // SQL, this call then deletes nothing, even for rows whose keyWord is NULL.
                if (keyWord == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, keyWord);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    // Released after the transaction ends, so the shared statement returns to the
                    // pool even when the delete throws.
                    deleteByTypeAndKeywordStatement.release(_stmt);
                }
            }
        });
    }
}
