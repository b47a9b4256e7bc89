package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO;
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO;

/**
 * Implemented by ChannelDaoImpl. Audit variants return only rows whose forAudit is 1.
 */
public interface ChannelDao {

    io.reactivex.b deleteAllPostTypes();

    io.reactivex.b insertPostTypes(ChannelPostTypeDO... postTypes);

    io.reactivex.l_2 getAllPostTypes();

    io.reactivex.l_2 getAuditPostTypes();

    io.reactivex.b insertKinds(ChannelKindDO... kinds);

    io.reactivex.b deleteAllKinds();

    io.reactivex.l_2 getAllKinds();

    io.reactivex.l_2 getAuditKinds();

    io.reactivex.l_2 countKinds();

}
