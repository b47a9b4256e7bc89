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

/**
 * Adapter holding a single detail page chosen by tab type and registered under the type's code.
 */
class DetailViewTypeFragment(viewType:TabType,fragment: Fragment): FragmentTabAdapter(fragment) {
    init {
        val className = viewType.code
        // Types without their own case fall back to CommunityDetailFragment; COMMUNITY_2 uses the
        // separate PostDetailFragment.
        var detailFragment: BasePostDetailFragment = when (viewType) {
            TabType.HOUSE_1 -> HouseDetailFragment.newInstance()
            TabType.WORK_1 -> WorkDetailFragment.newInstance()
            TabType.CAR_1 -> CarDetailFragment.newInstance()
            TabType.SELL_1 -> SellDetailFragment.newInstance()
            TabType.SERVICE_1 -> ServiceDetailFragment.newInstance()
            TabType.COMMUNITY_2 -> PostDetailFragment.newInstance()
            else -> CommunityDetailFragment.newInstance()
        }
        addFragment(className, detailFragment)
    }
}
