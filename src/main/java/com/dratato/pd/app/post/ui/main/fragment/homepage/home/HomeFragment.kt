/*
 * Hosts the home page: a tab strip built from HomeViewModel's dictionary items, a ViewPager2 whose
 * pages follow those tabs one to one, and a flipper that cycles the titles of recommended
 * community posts. initView has to run first, because setupTabs fills the view-model items that
 * setupPages reads, and setupPages creates the adapter that the other methods use. A selected tab
 * goes to showTab and selectCategory, and the updated query is then handed to the current
 * CommunityFragment. A page that settles after a scroll is echoed back to the tab strip. The
 * observed post list feeds showFlipperItems, and each flipper item opens the post detail through
 * onAction.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.binding.HomeHeaderBinding
import app.binding.TitleBinding
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.community.CommunityFragment
import app.common.NavigationTab
import app.common.NetErrorType
import post.event.ChannelChangeDictEvent
import post.event.EventMessage
import app.image.PostListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserManager
import app.vo.PostInfo

class HomeFragment : BaseFragment(false), PostListener {
    companion object {
        fun newInstance() = HomeFragment()
    }

    // 初始化视图模型
    private val viewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }
    private lateinit var binding: HomeHeaderBinding
    private lateinit var adapter: HomeTabAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.homepage_home_fragment, container, false).also {
        // 视图绑定
        binding = HomeHeaderBinding.bind(it)
    }

    /**
     * Reloads the flipper posts on every resume; the view model skips the request when no
     * community channel is cached.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadCommunityPosts()
    }

    // 收到首页发布事件时打开发布页面
    @Suppress("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        // The tag matches the fromTag that publishPost passes to the login screen. Because the
        // subscription is sticky, an event posted earlier is still delivered here, and it is
        // removed so that a later registration does not open the publish page again.
        if (event.tag != "HomepagePublish") return
        startActivity(Intent("PostPublishActivity"))
        requireActivity().overridePendingTransition(0, 0) // 取消默认动画
        EventBus.getDefault().removeStickyEvent(event)
    }

    // 订阅频道变更事件
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChannelChangeDictEvent) {
        LogUtils.d(HomeFragment::class.java, "----ChangeDictEvent----")
        // Guests keep their current tabs. For logged-in users the items are read again from the
        // cache, but an empty result leaves the old items in place because setDictItems ignores
        // empty lists.
        if (!UserManager.isLoggedIn()) return
        val dataModel = getDataModel()
        dataModel.setDictItems(PostDictCache.getItemsByDictCode(dataModel.getFeedCode()))
        val cdl = binding.tabLayout
        val tabItems = dataModel.getTabItems()
        cdl.setTabData(tabItems)
        // Pages are rebuilt to match the new tabs, so page index still equals tab index.
        setupPages()
        // The rebuilt adapter no longer holds the page that was shown before, so the view resets
        // to the channel page and tab 0.
        selectChannelTab()
    }

    // 初始化 TabLayout
    private fun setupTabs() {
        val dataModel = getDataModel()
        // The items must be set before setTabData, because getTabItems derives the tabs from them.
        dataModel.setDictItems(PostDictCache.getItemsByDictCode(dataModel.getFeedCode()))
        binding.tabLayout.apply {
            setTabData(dataModel.getTabItems())
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // 当选中Tab时触发此方法，传递当前选中的Tab的位置
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Position 0 is the channel page, which takes no category query, so only the
                    // flipper's community posts are reloaded.
                    if (tab?.position == 0) {
                        selectChannelTab()
                        viewModel.loadCommunityPosts()
                    } else {
                        val currentPos = tab?.position
                        currentPos?.let {
                            selectTabAndScroll(index = it)
                            // Rewrites the shared query. For example, tab 1 ("find", empty code)
                            // removes the category filter, and a later tab sets category to that
                            // item's code.
                            dataModel.selectCategory(it)
                            // Runs refreshCommunityTab 100 ms later on the main looper; by then
                            // showTab has already made this page the adapter's current fragment.
                            Handler().postDelayed(Runnable {
                                refreshCommunityTab()
                            }, 100L)
                        }
                    }
                }

                // 当Tab未选中时触发，传递未选中的Tab的位置
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // 当Tab重新选中时触发
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
    }

    // 显示 TabFragment
    private fun showTab(page: Int) {
        // Keeps the adapter's current fragment in step with the pager, so that refreshCommunityTab
        // and onLazyLoad act on the visible page.
        adapter.setCurrentFragmentByPosition(page)
        binding.viewPager.setCurrentItem(page, true)
    }

    private fun showTabByCode(code: String) {
        // The "channel" tag always resolves to the first page, because HomeTabAdapter registers it
        // before any other page.
        val page = adapter.indexOfTag(code)
        adapter.setCurrentFragmentByTag(code)
        binding.viewPager.setCurrentItem(page, true)
    }

    /**
     * Returns the same view-model instance, so callers share its query and tab state with this
     * fragment.
     */
    fun getDataModel(): HomeViewModel = viewModel

    // 打开关于页面
    private fun openAbout() {
        startActivity(Intent("AboutActivity"))
        requireActivity().overridePendingTransition(0, 0) // 取消默认动画
    }

    // 设置新消息滚动
    private fun setupFlipper() {
        val flipper = binding.viewFlipper
        flipper.apply {
            setInAnimation(requireContext(), R.anim.community_slide_in)
            setOutAnimation(requireContext(), R.anim.community_slide_out)
            flipInterval = 2000 // 每2秒切换一条
        }
    }

    private fun setupPages() {
        val tabItems = getDataModel().getTabItems()
        adapter = HomeTabAdapter(this)
        // Setting the limit to the tab count keeps every page within the retained range, so
        // switching tabs does not tear pages down.
        binding.viewPager.offscreenPageLimit = tabItems.size
        binding.viewPager.adapter = adapter
        // The loop starts at 1 because tab 0 belongs to the channel page that the adapter already
        // holds, and each tab's code becomes the page tag. For example, tabs [channel, find, A, B]
        // give pages channel, "", "A" and "B", so a page index equals its tab index.
        for (i in 1..<tabItems.size) {
            adapter.addFragment("${tabItems[i].refObject}", CommunityFragment())
        }
    }

    // 初始化 ViewPager
    private fun setupViewPager() {
        setupPages()
        super.increaseTouchSlop(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Set when the pager enters the settling state and cleared by the next page selection.
            private var isDragging = false

            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d("----onPageScrollStateChanged----state:${state}")
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    isDragging = true
                }
            }

            override fun onPageSelected(position: Int) {
                // Only a selection reached through settling is echoed to the tab strip, 200 ms
                // later; clearing the flag means the next selection has to settle again.
                if (isDragging) {
                    Handler().apply {
                        postDelayed(Runnable {
                            binding.tabLayout.selectTabAt(position)
                        }, 200L)
                    }
                    isDragging = false
                }
            }
        })
        // Once the pages exist, the view starts on the channel page.
        selectChannelTab() // 选中频道栏
    }

    override fun onAction(
        action: String?,
        target: Any?
    ): Boolean {
        return when (action) {
            "showPostDetail" -> {
                val intent = Intent("PostDetailActivity")
                // The target is serialized to JSON with Gson and passed under "postInfo"; any
                // other action returns false.
                intent.putExtra("postInfo", GsonUtils.toJson(target))
                startActivity(intent)
                true
            }

            else -> {
                false
            }
        }
    }

    // 发布帖子
    fun publishPost() {
        // Guests are sent to login with fromTag "HomepagePublish", which the sticky-event handler
        // above reacts to.
        if (UserManager.isLogin()) {
            startActivity(Intent("PostPublishActivity"))
            requireActivity().overridePendingTransition(0, 0) // 取消默认动画
        } else {
            val intent = Intent("LoginActivity")
            intent.putExtra("fromTag", "HomepagePublish")
            startActivity(intent)
            requireActivity().overridePendingTransition(0, 0) // 取消默认动画
        }
    }

    private fun refreshCommunityTab() {
        val fragment = adapter.currentFragment
        // Only CommunityFragment pages take a query; the channel page is left as it is.
        if (fragment is CommunityFragment) {
            fragment.submitQuery(getDataModel().getQueryParams())
        }
    }

    // 更新滚动消息项
    private fun showFlipperItems(posts: List<PostInfo>) {
        val flipper = binding.viewFlipper
        flipper.apply {
            // Stopping and clearing first ensures that no old title remains and that the flipper
            // does not advance while it is rebuilt.
            stopFlipping()
            removeAllViews()

            posts.forEach { post ->
                val itemView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.post_homepage_list_flipper_item, null)
                val titleBinding = TitleBinding.bind(itemView)
                titleBinding.title.text = post.title
                itemView.setOnClickListener {
                    onAction("showPostDetail", post)
                }
                addView(itemView)
            }

            // A single post stays static, and an empty list leaves the flipper blank.
            if (posts.isNotEmpty() && posts.size > 1) startFlipping() // 启动自动滚动（2条消息以上才滚）
        }
    }

    private fun selectChannelTab() {
        showTabByCode("channel")
        binding.tabLayout.selectTabAt(0)
    }

    /**
     * Shows page index; when selectTabLayout is true the strip highlights tab 1, whatever index
     * is.
     */
    fun selectTabAndScroll(selectTabLayout: Boolean = false, index: Int) {
        showTab(index)
        if (selectTabLayout)
            binding.tabLayout.selectTabAt(1)
    }

    fun isOptionEnabled(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // The order matters: the tabs fill the view-model items, the view pager builds the adapter
        // from them, and the flipper must exist before posts arrive.
        setupTabs()
        setupViewPager()
        setupFlipper()

        binding.topLogo.setOnClickListener { openAbout() }

        // 帖子发布
        binding.buttonPublish.setOnClickListener { publishPost() }

        // 切换到更多中的频道设置
        binding.buttonChannel.setOnClickListener {
            val activity = requireActivity()
            // The switch to the MORE navigation tab happens only when the host is MainActivity.
            if (activity is MainActivity) {
                activity.switchTab(NavigationTab.MORE, true)
            }
        }

        val livePosts = viewModel.getPosts()
        livePosts.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // A success with null data changes nothing; a failure shows the NO_SERVICES
                // status.
                val response = result.getOrNull()
                response?.data?.let { v ->
                    showFlipperItems(v)
                }
            } else {
                super.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
    }

    override fun onDataRefresh() {
        // Resets to tab 0 before reloading, so the lazy load acts on the channel page.
        binding.tabLayout.selectTabAt(0)
        onLazyLoad()
    }

    override fun onLazyLoad() {
        // Forwards the lazy load to the current page only if it is a CommunityFragment, then
        // always reloads the flipper posts.
        val fragment = adapter.currentFragment
        if (fragment is CommunityFragment) {
            fragment.onLazyLoad()
        }
        viewModel.loadCommunityPosts()
    }

}
