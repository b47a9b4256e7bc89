/*
 * Builds the filter dialog's pages with tags in a fixed order: sort, then brand for CAR or
 * industry for WORK, then filter. This order must match ChannelFilterViewModel.buildTabs so tab
 * positions line up with pages. For example, CAR gives sort 0, brand 1, filter 2, and a kind other
 * than CAR or WORK gives sort 0, filter 1.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand.BrandFilterFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter.FilterDialogFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry.IndustryFilterFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.sort.SortDialogFragment
import app.common.ChannelType

class ChannelFilterPagerAdapter constructor(
    fragment: Fragment, postType: ChannelPostTypeDO
) : FragmentTabAdapter(fragment) {

    init {
        addFragment("sort", SortDialogFragment(postType))
        if (postType.kindEnum == ChannelType.CAR) {
            addFragment("brand", BrandFilterFragment.newInstance())
        } else if (postType.kindEnum == ChannelType.WORK) {
            addFragment("industry", IndustryFilterFragment.create())
        }
        addFragment("filter", FilterDialogFragment(postType))
    }

    companion object
}
