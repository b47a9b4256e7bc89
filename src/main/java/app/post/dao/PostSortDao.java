/*
 * Declares reactive batch upsert and per-type lookup operations for post sort records.
 */
package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.PostSortDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;

public interface PostSortDao {
    Completable insert(PostSortDO... sorts);

    Maybe<List<PostSortDO>> findByType(int type);
}
