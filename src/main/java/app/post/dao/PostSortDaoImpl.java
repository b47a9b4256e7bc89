/*
 * Implements PostSortDao on a Room database, following the same shape as the filter store but for
 * the postSort table. The constructor builds an upsert adapter. insert writes the given PostSortDO
 * values in a single transaction, and findByType maps one type's rows, ordered by sort, back into
 * objects. Work happens lazily inside RxJava sources, on whatever thread subscribes.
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

import com.dratato.pd.app.post.logic.dao.model.PostSortDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PostSortDaoImpl implements PostSortDao {
    private final RoomDatabase database;

    /**
     * Reused by every insert call to bind one PostSortDO per execution of the upsert.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public PostSortDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PostSortDO>(database) {
            @Override
            public String createQuery() {
                // A conflicting row is replaced rather than failing, so writing an existing sort
                // entry again acts as an update.
                return "INSERT OR REPLACE INTO `postSort` (`type`,`label`,`value`,`remark`,`sort`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostSortDO value) {
                // Positions match the column list: 1 type, 2 label, 3 value, 4 remark, 5 sort. The
                // nullable strings become SQL NULL when missing.
                stmt.bindLong(1, value.getType());
                if (value.getLabel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLabel());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getValue());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRemark());
                }
                stmt.bindLong(5, value.getSort());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM postSort";
            }
        };
    }

    /**
     * Returns Collections' immutable empty list, which rejects any modification.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(final PostSortDO... sorts) {
        // Nothing touches the database until subscription; success completes empty, and an
        // exception goes to onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The batch is atomic: an exception skips setTransactionSuccessful, so
                // endTransaction in the finally block rolls back every row passed in this call.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(sorts);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<List<PostSortDO>> findByType(final int type) {
        // Lower sort values come first; ties have no defined order.
        final String _sql = "SELECT * FROM postSort WHERE type = ? order by sort asc";
        // Acquired and bound when findByType is called, although the SELECT runs only once the
        // Maybe is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        // Always yields a non-null list, so a type with no rows still succeeds with an empty list.
        return Maybe.fromCallable(new Callable<List<PostSortDO>>() {
            @Override
            public List<PostSortDO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Name-based index lookup, because SELECT * gives no fixed column order; an
                    // absent column makes the Maybe fail.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    // Capacity comes from the row count, which avoids resizing in the loop.
                    final List<PostSortDO> _result = new ArrayList<PostSortDO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PostSortDO _item;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpLabel;
                        // NULL text columns map to null fields; type and sort are read as plain
                        // ints.
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        final String _tmpRemark;
                        if (_cursor.isNull(_cursorIndexOfRemark)) {
                            _tmpRemark = null;
                        } else {
                            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                        }
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        // Arguments follow table column order: type, label, value, remark, sort.
                        _item = new PostSortDO(_tmpType,_tmpLabel,_tmpValue,_tmpRemark,_tmpSort);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Frees the cursor whether mapping finished or threw.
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
