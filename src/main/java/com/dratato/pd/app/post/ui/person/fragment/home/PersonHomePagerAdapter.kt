/*
 * Builds the pages under the profile screen's tabs. The resume and post pages always come first. A
 * work page and a community page are appended only when ChannelCache reports the matching channel
 * kinds.
 */
package com.dratato.pd.app.post.ui.person.fragment.home

import androidx.fragment.app.Fragment
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.person.fragment.home.community.CommunityFragment
import com.dratato.pd.app.post.ui.person.fragment.home.post.PersonPostFragment
import com.dratato.pd.app.post.ui.person.fragment.home.resume.ResumeFragment
import com.dratato.pd.app.post.ui.person.fragment.home.work.PersonWorkFragment
import app.common.ChannelType

/**
 * 用户资料页页面下方的标签页面适配器。
 */
class PersonHomePagerAdapter(
    fragment: Fragment,
) : FragmentTabAdapter(fragment) {

    /**
     * Pages are kept in the order they are added. With only a community channel present, the list
     * is resume, post, community, so community sits at index 2. createTabs in PersonHomeViewModel
     * applies the same checks in the same order, and the two must stay in step so each tab title
     * matches its page.
     */
    init {
        addFragment("resume", ResumeFragment.newInstance())
        addFragment("post", PersonPostFragment.newInstance())

        // 存在 WORK / WORKER 频道时添加工作列表
        if (ChannelCache.containsKindCode(ChannelType.WORK.code, ChannelType.WORKER.code)) {
            addFragment("work", PersonWorkFragment.create())
        }

        // 存在社区频道时添加动态（社区发帖）列表
        if (ChannelCache.containsKindCode(ChannelType.COMMUNITY.code)) {
            addFragment("community", CommunityFragment.newInstance())
        }
    }
}
