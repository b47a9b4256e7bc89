/*
 * Builds the bottom-bar tab data for MainActivity from a fixed list of five slots: HOME, a NULL
 * placeholder, PUBLISH, a second NULL placeholder, and MORE. Each slot becomes one TabData in list
 * order, carrying its label, styles, icons and code.
 */
package com.dratato.pd.app.post.ui.main.activity

import android.app.Application
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.NavigationTab

class MainTabViewModel(application: Application) : BaseViewModel(application) {
    /**
     * List order is the order in which the bar shows the tabs; the NULL entries pad the slots on
     * either side of PUBLISH.
     */
    private val tabs =
        listOf<NavigationTab>(
            NavigationTab.HOME,
            NavigationTab.NULL,
            NavigationTab.PUBLISH,
            NavigationTab.NULL,
            NavigationTab.MORE
        )

    fun buildTabData(): MutableList<CustomTabLayout.TabData> {
        val tabDataList: MutableList<CustomTabLayout.TabData> =
            mutableListOf<CustomTabLayout.TabData>()
        for (tab in tabs) {
            // PUBLISH uses the unselected style in both style slots. The last argument is true
            // only for HOME and MORE, so PUBLISH and the placeholders are false. Labels come from
            // getStringOrEmpty.
            val item: CustomTabLayout.TabData =
                CustomTabLayout.TabData(
                    getStringOrEmpty(tab.nameRes),
                    if (tab == NavigationTab.PUBLISH) R.style.PostMainIconTabLayoutUnSelected else R.style.PostMainIconTabLayoutSelected,
                    R.style.PostMainIconTabLayoutUnSelected,
                    tab.selectedIconRes,
                    tab.unselectedIconRes,
                    tab.code,
                    tab != NavigationTab.PUBLISH && tab != NavigationTab.NULL
                )
            tabDataList.add(item)
        }

        return tabDataList
    }
}
