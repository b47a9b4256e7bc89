/*
 * Manages the user's own posts, shown in a ViewPager2 with one page per audit status (online,
 * offline and blocked), together with a tab strip, a channel-kind filter popup and a publish menu.
 * Tab taps go through TabSelectionListener to selectPage. Swipes that settle select the matching
 * tab after a delay, and that selection comes back through the same listener. The chosen filter
 * kind and publish kind are stored in the activity-scoped PublishHomeViewModel, and the current
 * ChannelListFragment is told whenever the kind changes. Publishing needs a current filter, a
 * completed profile and a non-blank tradeUrl; otherwise the register or trade dialog is shown
 * first.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import app.binding.PublishChannelBinding
import app.binding.RecyclerOnlyBinding
import app.common.PostStatus
import app.image.PostListener
import app.popup2.PopupMenus
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.WrapLayoutManager
import com.dratato.pd.app.post.ui.common.fragment.PhoneAuthFragment
import com.dratato.pd.app.post.ui.publish.fragment.home.dialog.PublishRegisterDialog
import com.dratato.pd.app.post.ui.publish.fragment.home.dialog.TradeDialog
import com.dratato.pd.app.post.ui.publish.fragment.home.list.ChannelListFragment
import app.ui.base.NavigationBaseActivity
import ui.popup.PopupMenuItem
import user.UserManager

/**
 * Implements PostListener so that ChannelFilterAdapter's buttons can call back into onAction.
 */
class PublishHomeMainFragment : PhoneAuthFragment(true), PostListener {

    companion object

    private lateinit var binding: PublishChannelBinding
    private lateinit var adapter: PublishHomePagerAdapter

    /**
     * Scoped to the hosting activity, so the selected kind and filter outlive this fragment's
     * view.
     */
    private val homeViewModel by activityViewModels<PublishHomeViewModel>()

    /**
     * A dismissal by an outside touch leaves this set, so the toggle checks isShowing rather than
     * null.
     */
    private var channelFilterPopup: PopupWindow? = null
    private var menuPopup: PopupWindow? = null

    override fun getViewModel(): PublishHomeViewModel {
        return homeViewModel
    }

    /**
     * A null user counts as a blank tradeUrl, so it leads to TradeDialog. Otherwise the editor
     * opens directly.
     */
    override fun onLoginFinished() {
        val user = UserManager.currentUser
        if (StringUtils.isTrimEmpty(user?.tradeUrl)) {
            publishOrShowTradeDialog()
        } else openPublishEditor()
    }

    private fun publishOrShowTradeDialog() {
        val user = UserManager.currentUser
        if (!StringUtils.isTrimEmpty(user?.tradeUrl)) {
            openPublishEditor()
        } else {
            val tradeDialog = TradeDialog(this)
            tradeDialog.show(parentFragmentManager, "trade")
        }
    }

    /**
     * Maps a tab's refObject to a page. Tabs without a PostStatus are ignored, and any status
     * other than ON_LINE or OFF_LINE opens the block list.
     */
    private class TabSelectionListener(
        private val layout: CustomTabLayout,
        private val fragment: PublishHomeMainFragment
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(g1: TabLayout.Tab?) {
        }

        override fun onTabSelected(g1: TabLayout.Tab?) {
            if (g1 == null) return
            val position = g1.position
            val tabData = layout.getTabData(position)
            if (tabData != null && tabData.refObject != null && tabData.refObject is PostStatus) {
                val status = tabData.refObject
                if (status == PostStatus.ON_LINE) {
                    fragment.showOnlineList()
                } else if (status == PostStatus.OFF_LINE) {
                    fragment.showOfflineList()
                } else {
                    fragment.showBlockList()
                }
            }
        }

        override fun onTabUnselected(g1: TabLayout.Tab?) {
        }
    }

    private fun openPublishEditor() {
        // Returns without doing anything when no filter has been chosen. onKindSelected sets one
        // before it gets here.
        if (homeViewModel.getCurrentFilter() == null) return
        val intent = Intent("PostPublishEditActivity")
        intent.putExtra("isCreate", true)
        intent.putExtra(
            "postType",
            ChannelCache.getPostTypesByKindCodes(homeViewModel.getCurrentFilter()!!)[0].code
        )
        startActivity(intent)
        // Passing zero for both resources turns off the enter and exit animations for the new
        // activity.
        requireActivity().overridePendingTransition(0, 0)
    }

    private fun showBlockList() {
        selectPage("block_list")
        // Read after selectPage, which has already switched adapter.currentFragment to the new
        // page's fragment.
        val f = adapter.currentFragment
        if (f is ChannelListFragment) {
            // The selected kind is handed to the list 100 ms after the page switch, not at the
            // same moment.
            Handler().postDelayed({ f.onChannelKindSelected(homeViewModel.getSelectedKind()) }, 100)
        }
    }

    private fun showOfflineList() {
        selectPage("offline_list")
        val f = adapter.currentFragment
        if (f is ChannelListFragment) {
            Handler().postDelayed({ f.onChannelKindSelected(homeViewModel.getSelectedKind()) }, 100)
        }
    }

    private fun showOnlineList() {
        selectPage("online_list")
        val f = adapter.currentFragment
        if (f is ChannelListFragment) {
            Handler().postDelayed({ f.onChannelKindSelected(homeViewModel.getSelectedKind()) }, 100)
        }
    }

    private fun setupViewPager() {
        adapter = PublishHomePagerAdapter(this)
        binding.viewPager.adapter = adapter
        increaseTouchSlop(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            // Set when the pager enters the settling state, so the next onPageSelected mirrors the
            // page into the tab strip and then clears the flag.
            private var userDragging = false

            override fun onPageSelected(position: Int) {
                if (userDragging) {
                    val handler = Handler()
                    // Selecting the tab fires TabSelectionListener, which calls selectPage again
                    // for the page at that index.
                    handler.postDelayed({ binding.tabLayout.selectTabAt(position) }, 200)
                    userDragging = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d("----onPageScrollStateChanged----state:$state")
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    userDragging = true
                }
            }
        })

        showOnlineList()
    }

    /**
     * Sets the adapter's current fragment before moving the pager, so a caller reading
     * currentFragment straight afterwards gets the target page.
     */
    private fun selectPage(tag: String, smoothScroll: Boolean = false) {
        val pageIndex = adapter.indexOfTag(tag)
        adapter.setCurrentFragmentByTag(tag)
        binding.viewPager.setCurrentItem(pageIndex, smoothScroll)
    }

    fun onPublishClick() = toggleMenuPopup()

    fun onRegisterFinished() = checkEnvAvailable()

    /**
     * Does nothing unless the current page is a ChannelListFragment.
     */
    fun reloadList() {
        (adapter.currentFragment as? ChannelListFragment)?.retry()
    }

    private fun toggleMenuPopup() {
        // When the menu is showing, this call dismisses it, clears the reference and returns.
        // Otherwise a new menu is built.
        if (menuPopup?.isShowing == true) {
            menuPopup?.dismiss(); menuPopup = null; return
        }

        val context = requireContext()
        val menuItems = homeViewModel.buildKindMenuItems()
        // Anchors the menu to buttonPublish with a width of 135 dp, and keeps the returned window
        // so that a second tap can close it.
        menuPopup = PopupMenus.showPopupMenu(context, menuItems, true, binding.buttonPublish, ConvertUtils.dp2px(135f), object : PostListener {
            override fun onAction(action: String?, data: Any?): Boolean {
                // Data of any other type returns false and leaves the menu open.
                if (data !is PopupMenuItem) return false
                menuPopup?.dismiss()
                menuPopup = null

                // The item code must match a cached kind; otherwise the not-null assertion throws.
                val stack = ChannelCache.getKindByCode(data.code)!!
                onKindSelected(stack)
                return true
            }
        })
    }

    private fun onKindSelected(ckdo: ChannelKindDO) {
        val user = UserManager.currentUser
        // The filter is stored before branching, so both the register dialog path and
        // openPublishEditor see it.
        homeViewModel.setCurrentFilter(ckdo.code)
        // A null user, or a complete value other than zero, goes straight to the editor.
        if (user != null && user.complete == 0) {
            //弹出补充资料dialog
            val registerDialog = PublishRegisterDialog(this)
            registerDialog.show(parentFragmentManager, "register")
        } else {
            openPublishEditor()
        }
    }

    /**
     *  标题栏品类筛选浮窗的处理
     * channel-filter
     */
    private fun toggleChannelFilterPopup() {
        // Same toggle rule as toggleMenuPopup: a showing popup is dismissed and cleared.
        if (channelFilterPopup?.isShowing == true) {
            channelFilterPopup?.dismiss(); channelFilterPopup = null; return
        }

        // Inflated without a parent, so the popup's own size decides the layout.
        val root = LayoutInflater.from(context).inflate(R.layout.publish_home_main_fragment_channel_filter, null)

        // This local binding shadows the fragment's field, which is why the fragment's views below
        // are reached through this.binding.
        val binding = RecyclerOnlyBinding.bind(root)
        val channelAdapter = ChannelFilterAdapter(this@PublishHomeMainFragment)
        binding.recyclerView.adapter = channelAdapter
        val wrapLayoutManager = WrapLayoutManager()
        wrapLayoutManager.isAutoMeasureEnabled = true
        binding.recyclerView.layoutManager = wrapLayoutManager
        channelAdapter.setItems(homeViewModel.buildKindFilterItems())

        // -1 equals MATCH_PARENT, so the popup spans the full width.
        val width = -1
        // Fills the space below the tab strip; for example, a 2000 px screen with the tab bottom
        // at 300 gives 1700 px.
        val hei = ScreenUtils.getAppScreenHeight() - this.binding.tabLayout.bottom
        // Focusable, so touches and back presses go to the popup while it is shown.
        channelFilterPopup = PopupWindow(root, width, hei, true)

        channelFilterPopup!!.isOutsideTouchable = true
        channelFilterPopup!!.showAsDropDown(this.binding.titleBar, 0, 0)

        // Tapping the backdrop dismisses the popup without clearing the field.
        binding.root.setOnClickListener { channelFilterPopup!!.dismiss() }
    }

    private fun setupTabLayout() {
        val tabs = homeViewModel.buildAuditTabs()

        binding.tabLayout.setTabData(tabs)
        // Selected before the listener is added, so this first selection does not change pages.
        // setupViewPager opens the online page itself.
        binding.tabLayout.selectTabAt(0)

        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(binding.tabLayout, this))
    }

    override fun loadData(): Boolean {
        return false
    }

    /**
     * The binding is assigned here because initView and every handler depend on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.d(PublishHomeMainFragment::class.java, "----onCreateView----")
        val root = inflater.inflate(R.layout.publish_home_main_fragment, container, false)
        this.binding = PublishChannelBinding.bind(root)
        return root
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        setupTabLayout()
        setupViewPager()

        binding.buttonExitCover.setOnClickListener { requireActivity().finish() }

        // Bound to the view lifecycle, so updates stop when the view is destroyed. A null kind
        // shows an empty name.
        homeViewModel.getSelectedKindLiveData().observe(viewLifecycleOwner) { ckdo ->
            binding.channelName.text = ckdo?.name ?: ""
        }

        binding.buttonPublishCover.setOnClickListener { toggleMenuPopup() }

        // channel-filter
        binding.title.setOnClickListener { toggleChannelFilterPopup() }
        binding.titleIconCover.setOnClickListener { toggleChannelFilterPopup() }
        binding.channelName.setOnClickListener { toggleChannelFilterPopup() }

        showOnlineList()

        val activity = requireActivity()
        if (activity is NavigationBaseActivity) {
            activity.setStatusBarColor(R.color.white)
        }
        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.white))
    }

    override fun onAction(action: String?, data: Any?): Boolean {
        // ChannelFilterAdapter receives this fragment as its listener, so this action is expected
        // from the filter popup's buttons.
        if ("selectKind" == action) { //品类选择
            channelFilterPopup?.dismiss(); channelFilterPopup = null

            // A null value clears the selection, and data of any other type throws on the cast.
            homeViewModel.setSelectedKind(data as ChannelKindDO?)
            val f = adapter.currentFragment
            if (f is ChannelListFragment) {
                // Forwarded immediately, without the 100 ms delay used when pages change.
                f.onChannelKindSelected(homeViewModel.getSelectedKind())
            }
            return true
        }

        return false
    }
}
