/*
 * Opens the app through HomeApp so the channels are loaded, then builds PostMainActivity as the
 * host of the channel tabs. For each of five tabs it selects the tab and looks up in ChannelCache
 * the post-type codes of that tab's kind. It then polls the list fragment's posts until some are
 * shown and all of them belong to those types. At the end, HomeApp must have recorded no failures
 * during the run.
 */
package com.dratato.pd.app.tabs

import app.post.cache.ChannelCache
import app.vo.PostInfo
import com.dratato.pd.app.R
import com.dratato.pd.app.home.HomeApp
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.ui.main.activity.PostMainActivity
import com.dratato.pd.app.post.ui.main.fragment.channel.home.list.ChannelPostListFragment
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import tab.MainTab

/** Issue 6: each channel tab of PostMainActivity shows its own channel's posts. */
@RunWith(RobolectricTestRunner::class)
class PostMainTabsTest {
    companion object {
        lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun tabsShowTheirChannels() {
        // The app's start loads the channels; PostMainActivity is then started as the tabs' host.
        HomeApp.openMain()
        val host = Robolectric.buildActivity(PostMainActivity::class.java).setup().get()
        Screen.settle(1000)
        val bar = host.findViewById<TabLayout>(R.id.bottom_bar)
        // linkedMapOf keeps this order, so the tabs are selected one after another as listed.
        val kinds = linkedMapOf(MainTab.GOODS to "sell", MainTab.WORKS to "work", MainTab.HOUSES to "house",
            MainTab.SERVICES to "service", MainTab.CARS to "car")
        for ((tab, kind) in kinds) {
            bar.getTabAt(tab.index)!!.select()
            val types = ChannelCache.getPostTypesByKindCodes(kind).map { it.code }
            // A lambda, so each poll reads the current fragment and list again; with no list
            // fragment yet it yields an empty list and the wait goes on.
            val shown = { HomeApp.find<ChannelPostListFragment>(host)?.let { list ->
                HomeApp.posts(list.requireView().findViewById(R.id.recycler_view)).map { it as PostInfo }.filter { it.id != 0L }.map { it.type }
            } ?: emptyList() }
            // all() is true on an empty list, so isNotEmpty keeps an empty tab from passing.
            assertTrue(tab.name, Screen.until(8000) { shown().isNotEmpty() && shown().all { it in types } })
        }
        // Any exception HomeApp caught while the tabs loaded fails the test here.
        assertEquals(emptyList<Throwable>(), HomeApp.failures)
    }
}
