/*
 * Supplies the home tab titles from string resources, in collect, focus, inform order, which must
 * match the pages registered in HomeTabAdapter because tabs and pages are paired by position.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home

import android.app.Application
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class HomeViewModel(application: Application) : BaseViewModel(application) {
    fun buildTabs(): List<CustomTabLayout.TabData> {
        return listOf(
            CustomTabLayout.TabData(getStringOrEmpty(R.string.more_tab_collect)),
            CustomTabLayout.TabData(getStringOrEmpty(R.string.more_tab_focus)),
            CustomTabLayout.TabData(getStringOrEmpty(R.string.more_tab_inform))
        )
    }
}
