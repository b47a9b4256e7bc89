/*
 * Checks the home tab the main screen opens on through Robolectric, with one backend per class
 * whose URL goes under app.baseUrl before any test opens the app. Each test opens the main screen
 * with HomeApp.openMain and reaches fragments through HomeApp.find, which returns only added,
 * unhidden ones. Tab and item counts are compared with the app's own caches, PostDictCache and
 * ChannelCache. The community test ends by dragging its list down with built touch events,
 * finishing the spinner's animation by reflection, and counting refresh loads on the paging
 * adapter. A background failure collected by HomeApp fails any test afterwards.
 */
package com.dratato.pd.app.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.post.cache.ChannelCache
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageMainFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.HomeFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel.HomepageChannelFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.community.CommunityFragment
import com.dratato.pd.app.post.ui.main.fragment.more.MoreMainFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** The home tab the main screen opens on: ticker, channel catalogue, community feed. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    companion object {
        /**
         * Set once in startBackend and shared by every test of the class.
         */
        lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend.start(0)
            // Published before any test opens the app.
            System.setProperty("app.baseUrl", backend.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After
    fun noBackgroundFailures() = assertEquals(emptyList<Throwable>(), HomeApp.failures)

    /** Tabs are channel, find and the feed categories; ticker, publish and channel buttons answer taps. */
    @Test
    fun homeShowsTabsAndTicker() {
        val main = HomeApp.openMain()
        val home = HomeApp.find<HomeFragment>(main)!!.requireView()
        val tabs = home.findViewById<CustomTabLayout>(R.id.tab_layout)
        // Two fixed tabs, channel and find, plus one for each item the dictionary cache holds
        // under that code.
        assertEquals(2 + PostDictCache.getItemsByDictCode("006000").size, tabs.tabCount)
        // The second tab's label must fit on one line.
        assertEquals(1, tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tab_text).lineCount)
        val flipper = home.findViewById<ViewFlipper>(R.id.view_flipper)
        // The result of until is not checked here; the next line's assert does that.
        Screen.until(5000) { flipper.childCount == 3 }
        assertEquals(3, flipper.childCount)
        Screen.tap(flipper.currentView)
        // Robolectric's nextStartedActivity removes the intent it returns, so the next read sees
        // the publish intent.
        assertEquals("PostDetailActivity", shadowOf(main).nextStartedActivity.action)
        Screen.tap(home.findViewById<View>(R.id.button_publish))
        assertEquals("HomepagePublish", shadowOf(main).nextStartedActivity.getStringExtra("fromTag"))
        // The channel button switches to the More tab.
        Screen.tap(home.findViewById<View>(R.id.button_channel))
        Screen.settle(500)
        // Position 4 of the bottom bar is the More tab.
        assertEquals(4, main.binding.bottomBar.selectedTabPosition)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        // The nav host's primary navigation fragment shows which tab's screen is actually current.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is MoreMainFragment)
    }

    /** The catalogue opens on the work kind; tapping a post type pushes that channel. */
    @Test
    fun catalogueOpensChannel() {
        val main = HomeApp.openMain()
        val catalogue = HomeApp.find<HomepageChannelFragment>(main)!!
        val items = catalogue.requireView().findViewById<RecyclerView>(R.id.recycler_view_item)
        val work = ChannelCache.getPostTypesByKindCodes("work")
        // The item list has as many rows as the work kind's post types, showing the catalogue
        // opens on work.
        assertEquals(work.size, items.adapter!!.itemCount)
        Screen.tap(items.findViewHolderForAdapterPosition(0)!!.itemView)
        Screen.settle(1000)
        val homepage = HomeApp.find<HomepageMainFragment>(main)!!
        // The cast throws if the homepage does not now show a channel.
        val channel = homepage.currentFragment as ChannelMainFragment
        assertTrue(channel.isAdded)
    }

    /** The find tab lists every community post; a category tab only that category's. */
    @Test
    fun communityFeedByCategory() {
        val main = HomeApp.openMain()
        val home = HomeApp.find<HomeFragment>(main)!!
        val tabs = home.requireView().findViewById<CustomTabLayout>(R.id.tab_layout)
        fun feed(): RecyclerView {
            // Looked up again on each call, since the current page changes with the tab.
            val page = home.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
            // ViewPager2's fragment adapter tags each page fragment "f" followed by its item id,
            // here the page position.
            return (home.childFragmentManager.findFragmentByTag("f$page") as CommunityFragment).requireView().findViewById(R.id.recycler_view)
        }
        fun shown(): List<PostInfo> = HomeApp.posts(feed()).map { it as PostInfo }
        Screen.tap(tabs.getTabAt(1)!!.view)
        // The find tab shows all three community posts.
        assertTrue("all community posts", Screen.until(5000) { shown().size == 3 })
        val category = PostDictCache.getItemsByDictCode("006000").first().code
        // Tabs 0 and 1 are fixed, so tab 2 belongs to the dictionary's first item, whose code was
        // just read.
        Screen.tap(tabs.getTabAt(2)!!.view)
        assertTrue(Screen.until(5000) {
            val posts = shown()
            // The emptiness check keeps an empty list from passing, since all holds on no items.
            posts.isNotEmpty() && posts.all { it.getValue("category") == category }
        })

        // a pull down on the list loads the feed again
        val list = feed()
        var reloads = 0
        // Registered only now, so loads from the tab switches above are not counted.
        HomeApp.paging(list).addLoadStateListener { if (it.refresh is LoadState.Loading) reloads++ }
        val at = IntArray(2)
        list.getLocationInWindow(at)
        val x = at[0] + list.width / 2f
        // The gesture starts mid-width, 20 px below the list's top, in window coordinates.
        val y = at[1] + 20f
        // All events share one down time, as one gesture's events do.
        val time = SystemClock.uptimeMillis()
        list.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves of 60 px each, 20 ms apart: a 600 px drag over 200 ms.
        for (step in 1..10) list.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + step * 60, 0))
        // Lifted at the drag's end, 20 ms after the last move.
        list.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, y + 600, 0))
        // The spinner's move into place ends the pull and starts the refresh. Android ends it through the
        // spinner's View.onAnimationEnd; Robolectric runs view animations without that call, so it is made here.
        Screen.settle(500)
        // The swipe layout's child other than the list is its spinner.
        val spinner = (list.parent as ViewGroup).let { swipe -> (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it !== list } }
        spinner.javaClass.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        // Passes once the refresh state has turned to Loading at least once.
        assertTrue("reloaded", Screen.until(5000) { reloads > 0 })
    }
}
