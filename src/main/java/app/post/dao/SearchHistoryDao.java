/*
 * Declares storage for search keyword history grouped by an int type: add entries, list one type,
 * or delete a type or a single keyword.
 */
package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;

public interface SearchHistoryDao {
    Completable insert(SearchPostHistoryDO... searchPostHistoryDOS);

    Maybe<List<SearchPostHistoryDO>> findByType(int type);

    Completable deleteByType(int type);

    Completable deleteByTypeAndKeyword(int type, String keyWord);
}
