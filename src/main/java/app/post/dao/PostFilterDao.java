package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.PostFilterDO;

import io.reactivex.Completable;
import io.reactivex.l_2;

/**
 * Reads and writes postFilter rows for each filter type.
 */
public interface PostFilterDao {
    /**
     * Nothing is written until the returned Completable is subscribed. Rows that clash on a key
     * are replaced.
     */
    Completable insert(PostFilterDO... filters);

    l_2 findByType(int type);
}
