/*
 * Thin view model over ChannelCache that keeps only which ChannelType is currently selected.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel

import android.app.Application
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.ChannelType

class ChannelViewModel(application: Application) : BaseViewModel(application) {

    var selectedKind: ChannelType? = null

    fun getItemsByKind(kindCode: String): List<ChannelPostTypeDO> {
        return ChannelCache.getPostTypesByKindCodes(kindCode)
    }

    /**
     * Pairs each cached kind with whether its kindEnum equals selectedKind; for example, kinds
     * work and house with work's type selected give [(work, true), (house, false)].
     */
    fun getTypeItems(): List<Pair<ChannelKindDO, Boolean>> {
        return ChannelCache.getKinds()
            .map {
                Pair(it, it.kindEnum == selectedKind)
            }
    }
}
