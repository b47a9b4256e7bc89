/*
 * Declares reactive storage operations for channel kinds and channel post types: bulk delete,
 * varargs insert, full or audit-only listing, and a count of kinds, with writes returned as
 * Completable and reads as Maybe.
 */
package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO;
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO;

import java.util.List;

public interface ChannelDao {

    io.reactivex.Completable deleteAllPostTypes();

    io.reactivex.Completable insertPostTypes(ChannelPostTypeDO... postTypes);

    io.reactivex.Maybe<List<ChannelPostTypeDO>> getAllPostTypes();

    io.reactivex.Maybe<List<ChannelPostTypeDO>> getAuditPostTypes();

    io.reactivex.Completable insertKinds(ChannelKindDO... kinds);

    io.reactivex.Completable deleteAllKinds();

    io.reactivex.Maybe<List<ChannelKindDO>> getAllKinds();

    io.reactivex.Maybe<List<ChannelKindDO>> getAuditKinds();

    io.reactivex.Maybe<Integer> countKinds();

}
