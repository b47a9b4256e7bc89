/*
 * Hosts the home screen: a custom tab strip above a ViewPager2, plus a search bar and an avatar
 * button. Tab titles come from HomeViewModel and pages from HomeTabAdapter, both in collect,
 * focus, inform order, so a tab position maps to a tag and the tag to a pager index. Tab taps move
 * the pager through onTabPosition and selectTab, and finished swipes are mirrored back onto the
 * tabs.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import app.binding.TabPagerBinding2
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import post.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserManager

class HomeFragment : BaseFragment(false) {

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: TabPagerBinding2
    private lateinit var adapter: HomeTabAdapter
    private lateinit var tabLayout: CustomTabLayout
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * setupTabLayout must run first, because setupViewPager ends in showCollectTab, which reads
     * the tabLayout field that setupTabLayout assigns.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupTabLayout()
        setupViewPager()
        binding.searchText.searchTitle.setHint(R.string.search_pandas_hint)
        binding.searchText.searchTitle.setHintTextColor(
            ColorUtils.getColor(R.color.more_search_dratato))
        binding.userPhoto.setOnClickListener { v: View? -> onPersonClick(v) }
    }

    private fun setupTabLayout() {
        tabLayout = binding.tabLayout
        val names: List<CustomTabLayout.TabData> = viewModel.buildTabs()
        tabLayout.setTabData(names)
        // Only selection is handled: the tab position is turned into a tag and the matching page
        // is shown.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let { onTabPosition(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        tabLayout.selectTabAt(0)
    }

    /**
     * Finds the page index for the tag, marks that fragment as current in the adapter, then moves
     * the pager, without animation unless smoothScroll is true.
     */
    private fun selectTab(tag: String, smoothScroll: Boolean = false) {
        val index = adapter.indexOfTag(tag)
        adapter.setCurrentFragmentByTag(tag)
        binding.viewPager.setCurrentItem(index, smoothScroll)
    }

    private fun setupViewPager() {
        adapter = HomeTabAdapter(this)
        binding.viewPager.adapter = adapter
        increaseTouchSlop(binding.viewPager)
        // Keeps the tabs in step with swipes. Example: a swipe from page 0 to 1 reaches SETTLING
        // and sets userScrolled, then onPageSelected(1) schedules selectTabAt(1) 200 ms later and
        // clears the flag.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Set while the pager settles, so the next selected page is mirrored on the tabs
            private var userScrolled = false
            private fun restoreTab(position: Int) {
                binding.tabLayout.selectTabAt(position)
            }
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d("----onPageScrollStateChanged----state:$state")
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    userScrolled = true
                }
            }

            override fun onPageSelected(position: Int) {
                if (userScrolled) {
                    Handler().postDelayed({ restoreTab(position) }, 200)
                    userScrolled = false
                }
            }
        })
        showCollectTab()
    }

    fun showCollectTab() {
        // Highlights the collect tab as well as switching pages, since this also runs at startup
        // from setupViewPager, not only after a tab tap.
        tabLayout.selectTabAt(adapter.indexOfTag(HomeTabAdapter.TAG_COLLECT))
        selectTab(HomeTabAdapter.TAG_COLLECT)
    }

    private fun showFocusTab() {
        selectTab(HomeTabAdapter.TAG_FOCUS)
    }

    /**
     * A position with no tag, or an unknown tag, matches no branch and nothing changes.
     */
    private fun onTabPosition(position: Int) {
        val tag: String? = adapter.getTag(position)
        when (tag) {
            HomeTabAdapter.TAG_COLLECT -> {
                showCollectTab()
            }
            HomeTabAdapter.TAG_FOCUS -> {
                showFocusTab()
            }
            HomeTabAdapter.TAG_INFORM -> showInformTab()
        }
    }

    private fun showInformTab() {
        selectTab(HomeTabAdapter.TAG_INFORM)
    }

    /**
     * Loads the URL with Glide, cropped to a circle, showing the profile placeholder until the
     * image arrives.
     */
    private fun loadAvatar(view: ImageView, avatar: String) {
        glideRequestManager
            .load(avatar)
            .placeholder(R.drawable.button_profile_photo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.more_home_fragment, container, false)
        binding = TabPagerBinding2.bind(rootView)
        return rootView
    }

    /**
     * Sticky delivery means an event posted before registration still arrives once the subscriber
     * registers; events from any source other than "MyPerson" are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        if (event.from != "MyPerson") {
            return
        }
        val userInfo = UserManager.getUserInfo()
        val intent = Intent("PersonActivity")
        intent.putExtra("userInfo", GsonUtils.toJson(userInfo))
        startActivity(intent)
        // Child BaseFragments register with the event bus themselves in onStart.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Refreshes the avatar on every resume: a logged-in user with a non-blank avatar URL gets the
     * loaded image, while a blank URL or no login shows the default drawable.
     */
    override fun onResume() {
        super.onResume()
        if (UserManager.isLogin()) {
            val userInfo = UserManager.getUserInfo()
            if (!StringUtils.isTrimEmpty(userInfo?.avatar)) {
                loadAvatar(binding.userPhoto, userInfo?.avatar!!)
            }else{
                binding.userPhoto.setImageResource(R.drawable.more_user_avatar)
            }
        } else {
            binding.userPhoto.setImageResource(R.drawable.more_user_avatar)
        }
    }

    /**
     * Logged-in users open the person screen with their info as JSON; others go to login tagged
     * "MyPerson", with the transition animation turned off.
     */
    private fun onPersonClick(v: View?) {
        if (UserManager.isLogin()) {
            val userInfo = UserManager.getUserInfo()
            val intent = Intent("PersonActivity")
            intent.putExtra("userInfo", GsonUtils.toJson(userInfo))
            startActivity(intent)
        } else {
            val intent = Intent("LoginActivity")
            intent.putExtra("fromTag", "MyPerson")
            startActivity(intent)
            requireActivity().overridePendingTransition(0, 0)
        }
    }
}
