/*
 * Builds the tab adapter for a post detail screen: the init block picks the detail fragment
 * matching the given TabType and registers it with addFragment.
 */
package com.dratato.pd.app.post.ui.detail.fragment

import androidx.fragment.app.Fragment
import app.common.TabType
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment
import com.dratato.pd.app.post.ui.detail.fragment.community.CommunityDetailFragment
import com.dratato.pd.app.post.ui.detail.fragment.community2.PostDetailFragment
import com.dratato.pd.app.post.ui.detail.fragment.car.CarDetailFragment
import com.dratato.pd.app.post.ui.detail.fragment.house.HouseDetailFragment
import com.dratato.pd.app.post.ui.detail.fragment.sell.SellDetailFragment
import com.dratato.pd.app.post.ui.detail.fragment.service.ServiceDetailFragment
import com.dratato.pd.app.post.ui.detail.fragment.work.WorkDetailFragment

class DetailViewTypeFragment(viewType:TabType,fragment: Fragment): FragmentTabAdapter(fragment) {
    init {
        val className = viewType.code
        // HOUSE_1, WORK_1, CAR_1, SELL_1, SERVICE_1 and COMMUNITY_2 each get their own fragment;
        // every other TabType falls back to CommunityDetailFragment.
        var detailFragment: BasePostDetailFragment<*> = when (viewType) {
            TabType.HOUSE_1 -> HouseDetailFragment.create()
            TabType.WORK_1 -> WorkDetailFragment.FragmentFactory().create()
            TabType.CAR_1 -> CarDetailFragment.create()
            TabType.SELL_1 -> SellDetailFragment.create()
            TabType.SERVICE_1 -> ServiceDetailFragment.create()
            TabType.COMMUNITY_2 -> PostDetailFragment.FACTORY.create()
            else -> CommunityDetailFragment.newInstance()
        }
        // The fragment is keyed by viewType.code, so the key comes from the tab type, not from the
        // chosen fragment class.
        addFragment(className, detailFragment)
    }
}
