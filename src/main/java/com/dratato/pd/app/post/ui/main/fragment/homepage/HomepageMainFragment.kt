/*
 * Hosts the homepage tab as a stack of child fragments, with the home screen at the bottom.
 * initView builds the stack adapter, starts location updates and then shows home. A sticky
 * ChangeChannelEvent trims the stack back to home and pushes a channel screen that is handed this
 * fragment's location manager. A data refresh also returns to home before it forwards the refresh
 * to the visible child.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import app.binding.FragmentLayoutBinding
import app.image.ChannelSelectResult
import app.location.MapLocationManager
import post.event.ChangeChannelEvent
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentStackManager
import com.dratato.pd.app.post.ui.common.fragment.NavigationFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment
import app.ui.base.NavigationBaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomepageMainFragment : NavigationFragment(false) {

    private lateinit var stateAdapter: HomepageStateAdapter

    private lateinit var binding: FragmentLayoutBinding

    /**
     * This field is public and onEvent can reassign it, so a channel fragment keeps the manager it
     * was given when it was built even after a newer one replaces this field.
     */
    lateinit var locationUtils: MapLocationManager

    private val viewModel: HomepageViewModel by activityViewModels()

    /**
     * This is backed by the lateinit stateAdapter, so reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    override val fragmentStack: FragmentStackManager
        get() = stateAdapter

    fun isDefaultEnabled(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        stateAdapter = HomepageStateAdapter()
        locationUtils = MapLocationManager(requireContext())
        locationUtils.startLocation()
        showHome()
    }

    private fun showChannel(postType: ChannelPostTypeDO, showMap: Boolean, searchTitle: String) {
        KeyboardUtils.hideSoftInput(requireActivity())
        // Pops until only the bottom entry remains before the channel goes on top, so channels do
        // not pile up; for example, a stack of three pops twice.
        while (stateAdapter.size() > 1) {
            super.popFragment(ChannelSelectResult.NULL)
        }
        // The adapter builds only "home" from a tag, so the channel fragment is passed in already
        // constructed.
        pushFragment(
                "channel",
                ChannelMainFragment(postType, showMap, locationUtils, searchTitle)
        )
    }

    fun showHome() {
        KeyboardUtils.hideSoftInput(requireActivity())
        // The first call pushes home by tag, which HomepageStateAdapter creates. Later calls only
        // trim the stack; for example, [home, channel] pops once and leaves [home].
        if (stateAdapter.size() == 0) {
            pushFragment("home")
        } else {
            while (stateAdapter.size() > 1) {
                super.popFragment(ChannelSelectResult.NULL)
            }
        }
    }

    override fun onDataRefresh() {
        // Returning to home first means the refresh reaches the screen left on top, not a channel
        // that is about to be dropped.
        showHome()
        val fragment = currentFragment
        if (fragment is BaseFragment) {
            fragment.onDataRefresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtils.d(HomepageMainFragment::class.java, "----onCreateView----")
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.homepage_main_fragment, container, false)
        binding = FragmentLayoutBinding.bind(view)

        val activity = requireActivity()
        // The status bar is recoloured only when the host is a NavigationBaseActivity; any other
        // host keeps its colour.
        if (activity is NavigationBaseActivity) {
            activity.setStatusBarColor(R.color.white)
        }

        return view
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: ChangeChannelEvent) {
        LogUtils.d("----ChangeChannelEvent:${event.fromFragment},${event.postType.name}----")
        // Only events from "HomepageChannel" restart location with a fresh manager; other events
        // reuse the current one.
        if ("HomepageChannel" == event.fromFragment) {
            locationUtils = MapLocationManager(requireContext())
            locationUtils.startLocation()
        }
        showChannel(event.postType, event.showMap, event.searchTitle)
        // Removing the sticky event stops EventBus from replaying it on a later registration,
        // which would push the channel again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    companion object
}
