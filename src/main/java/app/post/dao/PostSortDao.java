package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.PostSortDO;

import io.reactivex.Completable;
import io.reactivex.l_2;

/**
 * Reads and writes postSort rows for each sort type.
 */
public interface PostSortDao {
    /**
     * Deferred until subscription. Rows that clash on a key replace the stored ones.
     */
    Completable insert(PostSortDO... sorts);

    l_2 findByType(int type);
}
