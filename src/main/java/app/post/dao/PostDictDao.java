package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.PostDictDO;
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO;

/**
 * Deletes take no arguments. Inserts accept any number of records, including none.
 */
public interface PostDictDao {

    io.reactivex.b deleteAllDicts();

    io.reactivex.b insertDicts(PostDictDO... dicts);

    io.reactivex.l_2 getDicts();

    io.reactivex.l_2 getAuditDicts();

    io.reactivex.b deleteAllDictItems();

    io.reactivex.b insertDictItems(PostDictItemDO... dictItems);

    io.reactivex.l_2 getDictItems();

}
