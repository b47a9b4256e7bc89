/*
 * Holds the picker's current kind and post type and turns ChannelCache data into (item,
 * isSelected) pairs for the two lists; both lateinit selections must be set before either list
 * method is called.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.select

import android.app.Application
import app.common.ChannelType
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class ChannelSelectViewModel(application: Application) :
    BaseViewModel(application) {

    lateinit var selectChannelKind: ChannelKindDO

    lateinit var selectPostType: ChannelPostTypeDO

    fun getKindItems(): List<Pair<ChannelKindDO, Boolean>> {
        val items = ArrayList<ChannelKindDO>()
        for (n in ChannelCache.getKinds()) {
            // Community kinds are left out, so kinds A, a community kind and B with B selected
            // give (A,false),(B,true).
            if (n.kindEnum !== ChannelType.COMMUNITY) {
                items.add(n)
            }
        }

        val result: MutableList<Pair<ChannelKindDO, Boolean>> = ArrayList(items.size)
        for (n in items) {
            result.add(Pair(n, n == selectChannelKind))
        }
        return result
    }

    fun getPostTypeItems(channelType: ChannelType): List<Pair<ChannelPostTypeDO, Boolean>> {
        val items = ChannelCache.getPostTypesByKindCodes(channelType.code)
            .sortedWith(PostTypeComparator())
        return items.map { t -> Pair(t, t == selectPostType) }
    }

    class PostTypeComparator : Comparator<ChannelPostTypeDO> {
        override fun compare(o1: ChannelPostTypeDO, o2: ChannelPostTypeDO): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }
}
