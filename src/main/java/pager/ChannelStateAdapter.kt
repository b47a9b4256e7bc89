/*
 * Builds the pages of a bottom tab's stack. Only the "channel" tag yields a page: a post list for
 * one post type of the given kind code.
 */
package pager

import androidx.fragment.app.Fragment
import app.location.MapLocationManager
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.ui.common.fragment.FragmentStackManager
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment

/**
 * 底部 Tab 的页面栈：栈底是该 Tab 频道大类（kindCode）的帖子列表
 */
open class ChannelStateAdapter(
    private val fragment: Fragment,
    private val kindCode: String
) : FragmentStackManager() {

    /**
     * "channel" 取该大类的"全部"子类，没有时取第一个子类；频道未加载时为 null
     */
    override fun createFragment(tag: String, vararg args: Any?): Fragment? {
        if (tag != "channel") return null
        val types = ChannelCache.getPostTypesByKindCodes(kindCode)
        // If the types have isAll values 0, 1 and 0, the second type is used; an empty list gives
        // null.
        val postType = types.firstOrNull { it.isAll == 1 } ?: types.firstOrNull() ?: return null
        // A new location manager is built and started on each call; requireContext throws if the
        // fragment is not attached.
        val locationUtils = MapLocationManager(fragment.requireContext())
        locationUtils.startLocation()
        return ChannelMainFragment(postType, false, locationUtils, "")
    }
}
