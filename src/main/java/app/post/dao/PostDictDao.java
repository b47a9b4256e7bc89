/*
 * Declares reactive operations for dictionaries and dictionary items: bulk delete, varargs insert
 * and listing; getAuditDicts yields an Integer rather than a list.
 */
package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.PostDictDO;
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO;

import java.util.List;

public interface PostDictDao {

    io.reactivex.Completable deleteAllDicts();

    io.reactivex.Completable insertDicts(PostDictDO... dicts);

    io.reactivex.Maybe<List<PostDictDO>> getDicts();

    io.reactivex.Maybe<Integer> getAuditDicts();

    io.reactivex.Completable deleteAllDictItems();

    io.reactivex.Completable insertDictItems(PostDictItemDO... dictItems);

    io.reactivex.Maybe<List<PostDictItemDO>> getDictItems();

}
