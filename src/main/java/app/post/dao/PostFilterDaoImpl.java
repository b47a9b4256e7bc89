/*
 * Implements PostFilterDao on a Room database. The constructor prepares an upsert adapter for the
 * postFilter table. insert writes all given filters in one transaction, and findByType reads one
 * type's rows ordered by sort into PostFilterDO objects. Both return lazy RxJava sources, so no
 * database work happens until a subscriber attaches, and each new subscription repeats it. Nothing
 * here switches threads, so the subscriber's scheduler decides where the SQL runs.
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

import com.dratato.pd.app.post.logic.dao.model.PostFilterDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PostFilterDaoImpl implements PostFilterDao {
    private final RoomDatabase database;

    /**
     * Turns each PostFilterDO into one execution of the upsert below; every insert call reuses
     * this single adapter.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public PostFilterDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PostFilterDO>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that collides with an existing key overwrite it
                // instead of raising a constraint error, so re-inserting a filter updates it in
                // place.
                return "INSERT OR REPLACE INTO `postFilter` (`type`,`moduleCode`,`moduleName`,`moduleType`,`moduleValue`,`remark`,`sort`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostFilterDO value) {
                // Placeholder positions follow the column list of the query: 1 type, 2 moduleCode,
                // 3 moduleName, 4 moduleType, 5 moduleValue, 6 remark, 7 sort. Numeric fields are
                // bound directly, and each string is bound as NULL when absent.
                stmt.bindLong(1, value.getType());
                if (value.getModuleCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getModuleCode());
                }
                if (value.getModuleName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModuleName());
                }
                stmt.bindLong(4, value.getModuleType());
                if (value.getModuleValue() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getModuleValue());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRemark());
                }
                stmt.bindLong(7, value.getSort());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM postFilter";
            }
        };
    }

    /**
     * Returns Collections' shared immutable empty list, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(final PostFilterDO... filters) {
        // Deferred: the write runs only when subscribed and then completes with no value, while
        // any exception reaches onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // One transaction makes the whole batch all-or-nothing. If any row throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back everything
                // from this call. For example, three filters either all land or none do.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(filters);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    // Always closes the transaction, and commits only if it was marked successful
                    // just above.
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<List<PostFilterDO>> findByType(final int type) {
        // Rows with equal sort values come back in no guaranteed order.
        final String _sql = "SELECT * FROM postFilter WHERE type = ? order by sort asc";
        // The query is taken from Room's pool and bound here, when findByType is called, but it
        // only executes on subscription; the 1 is its argument count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        // The callable never returns null, so the Maybe emits a list or an error. A type with no
        // rows yields an empty list, not an empty completion.
        return Maybe.fromCallable(new Callable<List<PostFilterDO>>() {
            @Override
            public List<PostFilterDO> call() throws Exception {
                // Runs the bound query on the subscribing thread, passing no cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name because SELECT * fixes no order; a missing
                    // column throws, and the Maybe reports the error.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfModuleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleCode");
                    final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
                    final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
                    final int _cursorIndexOfModuleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleValue");
                    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    // Presized to the cursor's row count so the list does not grow while filling.
                    final List<PostFilterDO> _result = new ArrayList<PostFilterDO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PostFilterDO _item;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpModuleCode;
                        // Each string column is checked for NULL so that a stored NULL stays null
                        // in the object; int columns are read without that check.
                        if (_cursor.isNull(_cursorIndexOfModuleCode)) {
                            _tmpModuleCode = null;
                        } else {
                            _tmpModuleCode = _cursor.getString(_cursorIndexOfModuleCode);
                        }
                        final String _tmpModuleName;
                        if (_cursor.isNull(_cursorIndexOfModuleName)) {
                            _tmpModuleName = null;
                        } else {
                            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
                        }
                        final int _tmpModuleType;
                        _tmpModuleType = _cursor.getInt(_cursorIndexOfModuleType);
                        final String _tmpModuleValue;
                        if (_cursor.isNull(_cursorIndexOfModuleValue)) {
                            _tmpModuleValue = null;
                        } else {
                            _tmpModuleValue = _cursor.getString(_cursorIndexOfModuleValue);
                        }
                        final String _tmpRemark;
                        if (_cursor.isNull(_cursorIndexOfRemark)) {
                            _tmpRemark = null;
                        } else {
                            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                        }
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        // Fields are passed in table column order: type, moduleCode, moduleName,
                        // moduleType, moduleValue, remark, sort.
                        _item = new PostFilterDO(_tmpType,_tmpModuleCode,_tmpModuleName,_tmpModuleType,_tmpModuleValue,_tmpRemark,_tmpSort);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a lookup or read throws part
                    // way through.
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
