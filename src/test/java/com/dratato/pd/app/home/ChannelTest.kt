package com.dratato.pd.app.home

import android.app.Application
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.MapLocationManager
import app.model.FilterValue
import app.post.cache.ChannelCache
import app.vo.PostInfo
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.ChannelFilterDialog
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.sort.SortDialogFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.ChannelHomeFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.ChannelHomeViewModel
import com.dratato.pd.app.post.ui.main.fragment.channel.home.history.SearchHistoryFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.list.ChannelPostListFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.select.ChannelSelectFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageMainFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel.HomepageChannelFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import io.reactivex.schedulers.Schedulers
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/** J23, J25-J27: a channel's list opened from the catalogue, its search, channel switch and filters. */
@RunWith(RobolectricTestRunner::class)
class ChannelTest {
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

    @After
    fun noBackgroundFailures() = assertEquals(emptyList<Throwable>(), HomeApp.failures)

    /** Opens the work channel (type 3) from the catalogue and waits for its first page. */
    private fun openWork(): MainActivity {
        val main = HomeApp.openMain()
        val catalogue = HomeApp.find<HomepageChannelFragment>(main)!!
        val items = catalogue.requireView().findViewById<RecyclerView>(R.id.recycler_view_item)
        val at = ChannelCache.getPostTypesByKindCodes("work").indexOfFirst { it.code == 3 }
        items.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        assertTrue("list loaded", Screen.until(8000) { shown(main).size == 4 })
        return main
    }

    private fun shown(main: MainActivity): List<PostInfo> {
        val list = HomeApp.find<ChannelPostListFragment>(main) ?: return emptyList()
        return HomeApp.posts(list.requireView().findViewById(R.id.recycler_view)).map { it as PostInfo }
    }

    private fun channelHome(main: MainActivity) = HomeApp.find<ChannelHomeFragment>(main)!!

    /** J23: the work list pages the type's posts and ends with the total row. */
    @Test
    fun channelListEndsWithTotal() {
        val main = openWork()
        val posts = shown(main)
        assertEquals(listOf(3, 3, 3), posts.dropLast(1).map { it.type })
        assertEquals(3, posts.last().total)
    }

    /** J25: a search keeps its keyword in Room history and narrows the list to matching titles. */
    @Test
    fun searchNarrowsListAndKeepsHistory() {
        val main = openWork()
        channelHome(main).requireView().findViewById<View>(R.id.search_title).performClick()
        Screen.settle(500)
        val history = HomeApp.find<SearchHistoryFragment>(main)!!
        val input = history.requireView().findViewById<EditText>(R.id.edit_text)
        input.setText("前端")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Screen.until(8000) { shown(main).map { it.title } == listOf("招聘前端开发", "") })
        val saved = PostDatabase.getDatabase(main).searchHistoryDao().findByType(3).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("前端"), saved.map { it.keyWord })
    }

    /** J26: picking another kind's post type in the selector replaces the channel. */
    @Test
    fun selectorSwitchesChannel() {
        val main = openWork()
        val before = HomeApp.find<HomepageMainFragment>(main)!!.currentFragment
        channelHome(main).requireView().findViewById<View>(R.id.channel_title).performClick()
        Screen.settle(500)
        val select = HomeApp.find<ChannelSelectFragment>(main)!!
        select.onAction("selectKind", "car")
        Screen.settle(300)
        val types = select.requireView().findViewById<RecyclerView>(R.id.recycler_view_item)
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(Screen.until(8000) { shown(main).firstOrNull()?.type == 4 })
        val after = HomeApp.find<HomepageMainFragment>(main)!!.currentFragment
        assertTrue(after is ChannelMainFragment)
        assertNotSame(before, after)
    }

    /** J27: sorts come from the backend into Room; a sort picked in the dialog reorders the list. */
    @Test
    fun sortDialogReordersList() {
        val main = openWork()
        val sorts = PostDatabase.getDatabase(main).postSortDao().findByType(3).subscribeOn(Schedulers.io()).blockingGet()
        val byPrice = sorts.indexOfFirst { it.value == "price_desc" }
        assertTrue("sorts saved", byPrice > 0)
        channelHome(main).requireView().findViewById<View>(R.id.button_filter_cover).performClick()
        Screen.settle(1000)
        val dialog = HomeApp.find<ChannelFilterDialog>(main)!!
        val sortPage = HomeApp.find<SortDialogFragment>(main)!!
        assertTrue(Screen.until(3000) { sortPage.sortViewModel.sortList.size == sorts.size })
        sortPage.onAction("clickSort", sortPage.sortViewModel.sortList[byPrice])
        dialog.requireView().findViewById<View>(R.id.button_ok).performClick()
        assertTrue(Screen.until(8000) { shown(main).firstOrNull()?.title == "英语助教兼职" })
        val badge = channelHome(main).requireView().findViewById<TextView>(R.id.button_filter_number)
        assertEquals("1", badge.text.toString())
    }

    /** Filter values become the query: open bounds one-sided, reversed bounds swapped, brand kept. */
    @Test
    fun filterValuesIntoQuery() {
        val app = RuntimeEnvironment.getApplication() as Application
        val model = ChannelHomeViewModel(app)
        model.locationUtils = MapLocationManager(app).apply { resetMapState() }
        model.setBrand("004002001", "b1")
        model.applyFilterValues(listOf(
            FilterValue("price", 1, null, arrayOf(Long.MIN_VALUE, 500L)),
            FilterValue("area", 1, null, arrayOf(100L, 50L)),
            FilterValue("color", 0, "red", arrayOf()),
        ))
        val query = model.currentQueryParams
        assertEquals(500L, query.leNumbers!!["price"])
        assertEquals(listOf(50L, 100L), query.rangeNumbers!!["area"]!!.toList())
        assertEquals(mapOf("color" to "red", "brand" to "b1"), query.eqItems)
    }
}
