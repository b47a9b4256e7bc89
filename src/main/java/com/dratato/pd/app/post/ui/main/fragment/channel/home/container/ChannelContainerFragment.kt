/*
 * Hosts a ViewPager2 of post list pages for one post type and forwards query changes to the
 * adapter's current page. One ChannelPostListFragment is built per tab, and all of them share the
 * post type and location manager. Settled swipes are reported to a ChannelHomeFragment parent so
 * its category tabs follow the pager, and selectPage moves the pager the other way. Queries arrive
 * through notifyQueryChange or through sticky QueryPostListEvent posts.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.container

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.NavigationBaseActivity
import app.binding.ViewPagerBinding3
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.ChannelHomeFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.list.ChannelPostListFragment
import post.event.QueryPostListEvent
import app.location.MapLocationManager
import app.model2.PostQueryDTO
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChannelContainerFragment(
    private var postType: ChannelPostTypeDO,
    private val locationHelper: MapLocationManager,
    private val tabs: List<CustomTabLayout.TabData>
) : BaseFragment(false) {

    private lateinit var binding: ViewPagerBinding3
    private val viewModel: ChannelContainerViewModel by lazy {
        ViewModelProvider(this)[ChannelContainerViewModel::class.java]
    }
    private lateinit var adapter: ChannelContainerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.post_channel_list_container_fragment, container, false)
        binding = ViewPagerBinding3.bind(view)
        val parent = requireActivity()
        if (parent is NavigationBaseActivity) {
            parent.setStatusBarColor(R.color.white)
        }
        return view
    }

    /**
     * Never consumes the back press, so the caller falls through to its own handling.
     */
    fun handleBackPressed(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        setupPager(tabs)
    }

    /**
     * Only the tab count is used here. Three tabs give pages tagged "0", "1" and "2", and an
     * offscreen limit of 3 keeps all of them alive once created.
     */
    private fun setupPager(tabs: List<CustomTabLayout.TabData>) {
        this.adapter = ChannelContainerAdapter(this)
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = tabs.size
        for (i in tabs.indices) {
            adapter.addFragment(i.toString(), ChannelPostListFragment(postType, locationHelper))
        }
        adapter.setCurrentFragmentByPosition(0)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Set when the pager enters SETTLING and cleared after the next selection, so only
            // selections that follow a settle are reported to the parent.
            private var userScrolled: Boolean = false
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d("----onPageScrollStateChanged----state:$state")
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    userScrolled = true
                }
            }

            override fun onPageSelected(position: Int) {
                if (userScrolled) {
                    val handler = Handler()
                    // The parent is looked up when the 200 ms delay ends, and nothing happens if
                    // it is not a ChannelHomeFragment by then.
                    handler.postDelayed({
                        val parent = parentFragment
                        if (parent is ChannelHomeFragment) {
                            parent.selectCategoryTab(position)
                        }
                    }, 200)
                    userScrolled = false
                }
            }

        })
    }

    /**
     * Marks the target as current before scrolling, so a query that arrives during the animation
     * goes to the new page.
     */
    fun selectPage(index: Int) {
        adapter.setCurrentFragmentByPosition(index)
        binding.pager.setCurrentItem(index, true)
    }

    /**
     * Does nothing when queryDTO is null or when the current fragment is not a
     * ChannelPostListFragment.
     */
    fun notifyQueryChange(queryDTO: PostQueryDTO?) {
        val currentFragment = adapter.currentFragment
        if (currentFragment is ChannelPostListFragment) {
            queryDTO?.let { currentFragment.queryPosts(it) }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: QueryPostListEvent) {
        // Events for other targets are left untouched. Only events tagged container are handled,
        // and they are then removed as sticky so they are not delivered again.
        if ("container" != event.fragment) {
            return
        }
        LogUtils.d(
            ChannelContainerFragment::class.java as Class<*>,
            "----QueryPostListEvent:" + event.fragment + "----"
        )
        notifyQueryChange(event.queryDTO)
        EventBus.getDefault().removeStickyEvent(event)
    }


}
