/*
 * Extends TabLayout so its tabs are built from a list of TabData. Each tab is inflated as either
 * an icon layout or a text-only layout, and selection restyles every tab by swapping text
 * appearance, icon and background. setTabData has to run first: it fills tabDataList and
 * tabViewList in the same order as the added tabs, and the lookup and styling code indexes both
 * lists by position. Only one user listener is stored, and it is wrapped so that restyling happens
 * before the listener runs. A tab whose canClick is false is never selected through selectTab; the
 * listener is only told about it.
 */
package com.dratato.pd.app.post.ui.common

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import app.binding.PostMainTabIconBinding
import app.binding.TabItemBinding

class CustomTabLayout : TabLayout {
    private var hasIcons = false
    /**
     * Parallel to tabViewList: entry i describes tab i.
     */
    private val tabDataList = mutableListOf<TabData>()
    /**
     * Only the most recently added listener is kept. selectTab calls it directly for tabs that
     * can't be clicked.
     */
    private var userListener : OnTabSelectedListener? = null
    private val tabViewList = mutableListOf<Tab>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    data class TabData(
        val title: String,
        val selectedTextAppearance: Int = R.style.PostMainTextTabLayoutSelected,
        val unSelectedTextAppearance: Int = R.style.PostMainTextTabLayoutUnSelected,
        val selectedIcon: Int? = null,
        val unSelectedIcon: Int? = null,
        val refObject: Any? = null,
        val canClick: Boolean = true,
        val selectedBackground: Int? = null,
        val unSelectedBackground: Int? = null
    )

    private fun createTab(tabData: TabData): Tab {
        val tab = super.newTab()
        // Every created tab overwrites this flag. After setTabData it reflects the last TabData,
        // and both style methods use it for every tab.
        hasIcons = tabData.selectedIcon != null
        val contentIdView = if(hasIcons) R.layout.post_main_tab_icon_view else R.layout.post_main_tab_text_view
        val tabView = LayoutInflater.from(context).inflate(contentIdView,null)
        tab.setCustomView(tabView)
        if(hasIcons){
            val tabBinding = PostMainTabIconBinding.bind(tabView).apply {
                title.text = tabData.title
                tabData.unSelectedIcon?.let {
                    icon.setImageResource(it)
                }
            }
            //设置默认背景
            tabData.unSelectedBackground?.let {
                tab.view.setBackgroundResource(it)
            }
        }else{
            val tabBinding = TabItemBinding.bind(tabView).apply {
                tabText.text = tabData.title
            }
            tabData.unSelectedBackground?.let {
                tab.view.setBackgroundResource(it)
            }
        }
        //不需要tooltip
        tab.view.isLongClickable = false
        // Empty tooltip text is set only above API 26, while long click is turned off on every
        // version.
        if (Build.VERSION.SDK_INT > 26) {
            tab.view.tooltipText = ""
        }
        // refObject is carried as the Tab's tag, so listeners can read it from the tab.
        tab.setTag(tabData.refObject)
        return tab
    }

    fun getTabData(position: Int): TabData? {
        // Positions out of range, such as -1 or size, return null.
        return if (position in 0 until tabDataList.size){
            tabDataList[position]
        }else{
            null
        }
    }

    fun selectTabAt(position: Int){
        // Restyles first, then selects. An out-of-range position changes neither.
        setCurrentTab(position)
        if (position in 0 until tabViewList.size){
            // Calling super skips this class's canClick check, so tabs that can't be clicked can
            // still be selected from code.
            super.selectTab(tabViewList[position])
        }
    }

    /**
     * The binding is rebuilt from the custom view on each call. hasIcons, not the tab's own
     * layout, decides which binding class is used.
     */
    private fun applySelectedStyle(tab: Tab, tabData: TabData){
        if (hasIcons){
            //找到选中的view 更新文本颜色
            val tabBinding = tab.customView?.let { PostMainTabIconBinding.bind(it) }
            //更新图标
            tabData.selectedIcon?.let {
                tabBinding?.icon?.setImageResource(it)
            }
            //更新文本颜色
            tabBinding?.apply {
                title.setTextAppearance(tabData.selectedTextAppearance)
            }
        }else{
            //找到选中的view 更新文本颜色
            val tabBinding = tab.customView?.let { TabItemBinding.bind(it) }
            tabBinding?.apply {
                tabText.setTextAppearance(tabData.selectedTextAppearance)
            }
        }
        tabData.selectedBackground?.let {
            tab.view.setBackgroundResource(it)
        }
    }

    private fun applyUnselectedStyle(tab: Tab, tabData: TabData) {
        if (hasIcons){
            //找到tab的view 更新文本颜色
            val tabBinding  = tab.customView?.let { PostMainTabIconBinding.bind(it) }
            //更新图标
            tabData.unSelectedIcon?.let {
                tabBinding?.icon?.setImageResource(it)
            }
            //更新文本颜色
            tabBinding?.apply { title.setTextAppearance(tabData.unSelectedTextAppearance) }
        }else{
            //找到tab的view 更新文本颜色
            val tabBinding = tab.customView?.let { TabItemBinding.bind(it) }
            tabBinding?.apply {
                tabText.setTextAppearance(tabData.unSelectedTextAppearance)
            }
        }
        tabData.unSelectedBackground?.let{
            tab.view.setBackgroundResource(it)
        }
    }

    /**
     * When the tab's data has canClick false, the superclass call is skipped and only the user
     * listener's onTabSelected is called.
     */
    override fun selectTab(p0: Tab?) {
        p0?.let { tab->
            val tabData = tabDataList[tab.position]
            if (tabData.canClick){
                super.selectTab(p0)
            }else{
                // The tab stays unselected and no restyle runs, so the previously selected tab
                // keeps its selected look.
                userListener?.onTabSelected(p0)
            }
        }
    }

    override fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.userListener = listener
        // The wrapper restyles the tabs by position before it forwards onTabSelected to the user
        // listener.
        super.addOnTabSelectedListener(TabListenerWrapper(listener,this@CustomTabLayout))
    }

    /**
     * Keeps the layout so onTabSelected can restyle it. Reselect and unselect pass straight to the
     * user listener.
     */
    private class TabListenerWrapper(val listener: OnTabSelectedListener,val layout: CustomTabLayout) : OnTabSelectedListener{
        override fun onTabReselected(p0: Tab?) = listener.onTabReselected(p0)

        override fun onTabSelected(tab: Tab?) {
            tab?.let {
                val index = it.position
                // For example, selecting position 2 gives tab 2 the selected style and every other
                // tab the unselected style before the user listener is called.
                layout.setCurrentTab(index)
            }
            listener.onTabSelected(tab)
        }

        override fun onTabUnselected(p0: Tab?) = listener.onTabUnselected(p0)
    }

    /**
     * A position of -1, or one past the end, leaves every tab's style as it was.
     */
    private fun setCurrentTab(position: Int){
        if (position in 0 until tabViewList.size){
            tabViewList.forEachIndexed{ index, tab ->
                val tabData = tabDataList[index]
                if (position == index) {//选择这个
                    applySelectedStyle(tab, tabData)
                } else {
                    applyUnselectedStyle(tab, tabData)
                }
            }
        }
    }

    fun setTabData(dataList: List<TabData>) {
        tabDataList.clear()
        tabDataList.addAll(dataList)
        //移除所有的tab
        removeAllTabs()
        tabViewList.clear()
        // Tabs are added in list order, so tab i, tabViewList[i] and tabDataList[i] always match.
        dataList.forEach { tabData ->
            val tab = createTab(tabData)
            addTab(tab)
            tabViewList.add(tab)
        }
    }
}
