/*
 * Declares reactive batch upsert and per-type lookup operations for post filter records.
 */
package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.PostFilterDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;

public interface PostFilterDao {
    Completable insert(PostFilterDO... filters);

    Maybe<List<PostFilterDO>> findByType(int type);
}
