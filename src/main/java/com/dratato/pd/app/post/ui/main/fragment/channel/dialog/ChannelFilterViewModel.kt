/*
 * Keeps the post type the filter dialog was opened for and turns it into data for the dialog's tab
 * row. buildTabs yields sort, an optional middle tab, then filter, in the same order as
 * ChannelFilterPagerAdapter's pages. Apart from their titles, the tabs differ only in background
 * drawables chosen by position: first, center or last.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.ChannelType

class ChannelFilterViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the post type; postType reads it, so it is null until setPostType runs.
     */
    val tabs = MutableLiveData<ChannelPostTypeDO>()

    val postType: ChannelPostTypeDO?
        get() = tabs.value

    /**
     * Writes through LiveData's setValue, so it must be called on the main thread;
     * ChannelFilterDialog calls it before building tabs.
     */
    fun setPostType(postType: ChannelPostTypeDO?) {
        tabs.value = postType
    }

    /**
     * When no post type is set, or its kind is neither CAR nor WORK, only two tabs result: sort
     * and filter. For example, a WORK post type gives sort, industry, filter.
     */
    fun buildTabs(): List<CustomTabLayout.TabData> {
        val tabList = mutableListOf<CustomTabLayout.TabData>()

        // 排序
        tabList.add(
            CustomTabLayout.TabData(
                title = getStringOrEmpty(R.string.button_sort),

                selectedTextAppearance = R.style.PostChannelFilterTextTabLayoutSelected,

                unSelectedTextAppearance = R.style.PostChannelFilterTextTabLayoutUnSelected,

                selectedBackground = R.drawable.bottom_filter_dialog_first_selected,

                unSelectedBackground = R.drawable.bottom_filter_dialog_first_unselected
            )
        )

        // 车的有品牌 职位有行业
        this@ChannelFilterViewModel.postType?.let { page ->
            when (page.kindEnum) {
                // The middle tab uses the center drawables so it sits between the first-styled and
                // last-styled tabs.
                ChannelType.CAR -> {
                    tabList.add(
                        CustomTabLayout.TabData(
                            title = getStringOrEmpty(R.string.button_brand),

                            selectedTextAppearance = R.style.PostChannelFilterTextTabLayoutSelected,

                            unSelectedTextAppearance = R.style.PostChannelFilterTextTabLayoutUnSelected,

                            selectedBackground = R.drawable.bottom_filter_dialog_center_selected,

                            unSelectedBackground = R.drawable.bottom_filter_dialog_center_unselected
                        )
                    )
                }

                ChannelType.WORK -> {
                    tabList.add(
                        CustomTabLayout.TabData(
                            title = getStringOrEmpty(R.string.button_industry),

                            selectedTextAppearance = R.style.PostChannelFilterTextTabLayoutSelected,

                            unSelectedTextAppearance = R.style.PostChannelFilterTextTabLayoutUnSelected,

                            selectedBackground = R.drawable.bottom_filter_dialog_center_selected,

                            unSelectedBackground = R.drawable.bottom_filter_dialog_center_unselected
                        )
                    )
                }

                else -> {}
            }
        }

        // Filter is always last and uses the last-position drawables, matching the adapter, which
        // adds the filter page last.
        tabList.add(
            CustomTabLayout.TabData(
                title = getStringOrEmpty(R.string.button_filter),

                selectedTextAppearance = R.style.PostChannelFilterTextTabLayoutSelected,

                unSelectedTextAppearance = R.style.PostChannelFilterTextTabLayoutUnSelected,

                selectedBackground = R.drawable.bottom_filter_dialog_last_selected,

                unSelectedBackground = R.drawable.bottom_filter_dialog_last_unselected
            )
        )

        return tabList
    }
}
