/*
 * Drives the channel screens through Robolectric against one backend per class, whose URL goes
 * under app.baseUrl before any test opens the app. Each test opens the main screen through
 * HomeApp, taps into a channel from the home catalogue, and reads the paged list's snapshot
 * through shown and titles, waiting with Screen.until wherever data loads. titles drops the list's
 * last row, which the first test shows to be a total row. The filter tests reopen the dialog for
 * each step, so every confirm works on a fresh sheet. The last test builds the view model directly
 * to check how filter values become query parameters.
 */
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
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.ChannelFilterDialog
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import io.reactivex.schedulers.Schedulers
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/** A channel's list opened from the catalogue, its search, channel switch and filters. */
@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    companion object {
        /**
         * Set once in startBackend and shared by every test of the class.
         */
        lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend.start(0)
            // Published before any test runs, so each app started by HomeApp.openMain sees this
            // backend's address under app.baseUrl.
            System.setProperty("app.baseUrl", backend.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * HomeApp.openMain installs an uncaught-exception handler that fills HomeApp.failures, so a
     * background crash fails the test even when its own asserts passed.
     */
    @After
    fun noBackgroundFailures() = assertEquals(emptyList<Throwable>(), HomeApp.failures)

    /** Opens a kind's post type from the home catalogue by taps and waits for its first page. */
    private fun openChannel(kind: String, code: Int, count: Int): MainActivity {
        val main = HomeApp.openMain()
        // HomeApp.find returns only added, unhidden fragments, so this is the catalogue currently
        // on screen; !! fails fast when it is not.
        val catalogue = HomeApp.find<HomepageChannelFragment>(main)!!.requireView()
        val kinds = catalogue.findViewById<RecyclerView>(R.id.recycler_view_type)
        // The kind row is found by the name ChannelCache holds for the code; an unknown code or a
        // missing row throws at the !!.
        Screen.tap(Screen.find(kinds, ChannelCache.getKindByCode(kind)!!.name)!!)
        val items = catalogue.findViewById<RecyclerView>(R.id.recycler_view_item)
        // Assumes the catalogue lists a kind's post types in ChannelCache order; when no type has
        // the code, at is -1 and no view holder is found.
        val at = ChannelCache.getPostTypesByKindCodes(kind).indexOfFirst { it.code == code }
        Screen.tap(items.findViewHolderForAdapterPosition(at)!!.itemView)
        // count includes the total row: for work, three posts plus one total gives 4.
        assertTrue("list loaded", Screen.until(8000) { shown(main).size == count })
        return main
    }

    /**
     * Work kind, post type code 3, four rows expected.
     */
    private fun openWork() = openChannel("work", 3, 4)

    private fun shown(main: MainActivity): List<PostInfo> {
        // Returns an empty list while no post list is shown, so Screen.until conditions keep
        // polling instead of throwing.
        val list = HomeApp.find<ChannelPostListFragment>(main) ?: return emptyList()
        // Every row, the total row included, is cast to PostInfo.
        return HomeApp.posts(list.requireView().findViewById(R.id.recycler_view)).map { it as PostInfo }
    }

    /**
     * Drops the total row so that comparisons cover the posts only, in their shown order.
     */
    private fun titles(main: MainActivity) = shown(main).dropLast(1).map { it.title }

    private fun channelHome(main: MainActivity) = HomeApp.find<ChannelHomeFragment>(main)!!.requireView()

    /** Opens the filter dialog by its button on the channel header and shows its tab at the index. */
    private fun openFilter(main: MainActivity, tab: Int): View {
        // Screen.settle gives the dialog time to show before its window is read.
        Screen.tap(channelHome(main).findViewById<View>(R.id.button_filter_cover))
        Screen.settle(700)
        // The dialog's views live in its own window, not the activity's, so they are searched from
        // that window's decor view.
        val sheet = HomeApp.find<ChannelFilterDialog>(main)!!.dialog!!.window!!.decorView
        // In these tests tab 0 holds the sort labels, tab 1 the industry or brand lists, and tab 2
        // the price bounds.
        Screen.tap(sheet.findViewById<CustomTabLayout>(R.id.tab_layout).getTabAt(tab)!!.view)
        return sheet
    }

    /**
     * Searches only inside the sheet; !! fails when the text is not shown there.
     */
    private fun tapIn(sheet: View, text: String) = Screen.tap(Screen.find(sheet, text)!!)

    private fun confirm(sheet: View, main: MainActivity, titles: List<String>) {
        Screen.tap(sheet.findViewById<View>(R.id.button_ok))
        // Compares the whole ordered list, so it checks sorting as well as narrowing; assertTrue
        // fails if 8 s pass without a match.
        assertTrue(Screen.until(8000) { titles(main) == titles })
    }

    /** The work list pages the type's posts and ends with the total row. */
    @Test
    fun channelListEndsWithTotal() {
        val main = openWork()
        val posts = shown(main)
        // Every post row carries type 3, the code openWork picked.
        assertEquals(listOf(3, 3, 3), posts.dropLast(1).map { it.type })
        // The total row reports 3, matching the three post rows above it.
        assertEquals(3, posts.last().total)
    }

    /** Turned while a channel and its filter sheet show, the main screen starts again at its home page. */
    @Test
    fun turnedWhileFilteringStartsAgain() {
        val main = openWork()
        openFilter(main, 0)
        // recreate stands for turning the device and returns a new activity instance.
        val again = HomeApp.controller.recreate().get()
        Screen.settle(1000)
        assertNotSame(main, again)
        // The home catalogue is found again in the new instance, so the open channel was not
        // restored.
        assertNotNull(HomeApp.find<HomepageChannelFragment>(again))
    }

    /** A search keeps its keyword in Room history and narrows the list; a history row searches again. */
    @Test
    fun searchNarrowsListAndKeepsHistory() {
        val main = openWork()
        // Tapping the title opens SearchHistoryFragment with its input field.
        Screen.tap(channelHome(main).findViewById<View>(R.id.search_title))
        val input = HomeApp.find<SearchHistoryFragment>(main)!!.requireView().findViewById<EditText>(R.id.edit_text)
        // The field is tapped first so it has focus, as a user's input would.
        Screen.tap(input)
        input.setText("前端")
        // Stands for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Screen.until(8000) { titles(main) == listOf("招聘前端开发") })
        // Reads type 3's history straight from Room, running the query on an io thread and
        // blocking the test until it returns.
        val saved = PostDatabase.getDatabase(main).searchHistoryDao().findByType(3).subscribeOn(Schedulers.io()).blockingGet()
        // Exactly one keyword is saved, with no duplicate from the search.
        assertEquals(listOf("前端"), saved.map { it.keyWord })
        Screen.tap(channelHome(main).findViewById<View>(R.id.search_title))
        Screen.settle(500)
        val rows = HomeApp.find<SearchHistoryFragment>(main)!!.requireView().findViewById<View>(R.id.recycler_view)
        // Tapping the saved keyword in the history list searches with it.
        Screen.tap(Screen.find(rows, "前端")!!)
        // The history page closing shows the row tap finished the search.
        assertTrue(Screen.until(3000) { HomeApp.find<SearchHistoryFragment>(main) == null })
        assertEquals(listOf("招聘前端开发"), titles(main))
    }

    /** Picking another kind's post type in the selector replaces the channel. */
    @Test
    fun selectorSwitchesChannel() {
        val main = openWork()
        // Kept to check after the switch that a different fragment instance is shown.
        val before = HomeApp.find<HomepageMainFragment>(main)!!.currentFragment
        // The channel title opens ChannelSelectFragment.
        Screen.tap(channelHome(main).findViewById<View>(R.id.channel_title))
        val select = HomeApp.find<ChannelSelectFragment>(main)!!.requireView()
        Screen.tap(Screen.find(select.findViewById(R.id.recycler_view_type), "汽车")!!)
        val types = select.findViewById<RecyclerView>(R.id.recycler_view_item)
        // Picks the first post type of the kind just tapped.
        Screen.tap(types.findViewHolderForAdapterPosition(0)!!.itemView)
        // 4 is the car post type code, the same one brandFilterNarrowsCars opens.
        assertTrue(Screen.until(8000) { shown(main).firstOrNull()?.type == 4 })
        val after = HomeApp.find<HomepageMainFragment>(main)!!.currentFragment
        assertTrue(after is ChannelMainFragment)
        assertNotSame(before, after)
    }

    /**
     * Sorts come from the backend into Room; a picked sort reorders the list. A price bound and an
     * industry picked at group level narrow it, show in the badge, and survive a later sort-only change.
     */
    @Test
    fun sortAndFiltersApplyAndStay() {
        val main = openWork()
        val sorts = PostDatabase.getDatabase(main).postSortDao().findByType(3).subscribeOn(Schedulers.io()).blockingGet()
        // The sort labels the filter sheet shows must already be stored in Room for type 3.
        assertTrue("sorts saved", sorts.any { it.label == "价格从高到低" })
        var sheet = openFilter(main, 0)
        tapIn(sheet, "价格从高到低")
        confirm(sheet, main, listOf("英语助教兼职", "餐厅招聘服务员", "招聘前端开发"))
        val badge = channelHome(main).findViewById<TextView>(R.id.button_filter_number)
        // One sort choice gives a visible badge reading 1.
        assertTrue(badge.isShown && badge.text.toString() == "1")

        sheet = openFilter(main, 2)
        // Tapping the field's background first gives the lower-bound field focus.
        Screen.tap(sheet.findViewById<View>(R.id.left_background))
        // A lower bound of 2000 on the price.
        sheet.findViewById<EditText>(R.id.left_edit_text).setText("2000")
        // Switches tabs inside the same sheet, so the bound and the industry are confirmed
        // together.
        Screen.tap(sheet.findViewById<CustomTabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        tapIn(sheet, "互联网")
        confirm(sheet, main, listOf("餐厅招聘服务员"))
        // Adding the bound and the industry moves the badge from 1 to 3.
        assertEquals("3", badge.text.toString())

        sheet = openFilter(main, 0)
        tapIn(sheet, "最新发布")
        // A sort-only change leaves the same single post and the same count of 3.
        confirm(sheet, main, listOf("餐厅招聘服务员"))
        assertEquals("3", badge.text.toString())

        // 重置 drops the industry and the bound too
        sheet = openFilter(main, 1)
        Screen.tap(sheet.findViewById<View>(R.id.button_reset))
        Screen.tap(sheet.findViewById<View>(R.id.button_ok))
        // Four rows again: three posts plus the total.
        assertTrue(Screen.until(8000) { shown(main).size == 4 })
        assertFalse(badge.isShown)
    }

    /** The car channel's brand page lists the brand dictionary by index letter; a model narrows the list. */
    @Test
    fun brandFilterNarrowsCars() {
        // Car kind, post type code 4, four rows expected.
        val main = openChannel("car", 4, 4)
        var sheet = openFilter(main, 1)
        tapIn(sheet, "丰田")
        tapIn(sheet, "卡罗拉")
        // A brand with one of its models leaves a single post.
        confirm(sheet, main, listOf("2018年卡罗拉"))
        sheet = openFilter(main, 1)
        tapIn(sheet, "本田")
        tapIn(sheet, "思域")
        // A second brand and model picked on a reopened sheet give a different single post.
        confirm(sheet, main, listOf("大众朗逸自动挡"))
        // 重置 drops the brand: the whole list again, no badge
        sheet = openFilter(main, 1)
        Screen.tap(sheet.findViewById<View>(R.id.button_reset))
        Screen.tap(sheet.findViewById<View>(R.id.button_ok))
        assertTrue(Screen.until(8000) { shown(main).size == 4 })
        assertFalse(channelHome(main).findViewById<View>(R.id.button_filter_number).isShown)
    }

    /** Filter values become the query: open bounds one-sided, reversed bounds swapped, brand kept. */
    @Test
    fun filterValuesIntoQuery() {
        val app = RuntimeEnvironment.getApplication() as Application
        // Built without any UI; only the model's query mapping is under test.
        val model = ChannelHomeViewModel(app)
        // applyFilterValues runs with a location manager already set on the model.
        model.locationUtils = MapLocationManager(app).apply { resetMapState() }
        model.setBrand("004002001", "b1")
        // The second argument is 1 for the two bounded values and 0 for the single value;
        // Long.MIN_VALUE stands for an open lower bound.
        model.applyFilterValues(listOf(
            FilterValue("price", 1, null, arrayOf(Long.MIN_VALUE, 500L)),
            FilterValue("area", 1, null, arrayOf(100L, 50L)),
            FilterValue("color", 0, "red", arrayOf()),
        ))
        val query = model.currentQueryParams
        // price (MIN_VALUE, 500) has no lower bound, so it becomes a single "at most 500".
        assertEquals(500L, query.leNumbers!!["price"])
        // area arrives as (100, 50) and is stored in ascending order as [50, 100].
        assertEquals(listOf(50L, 100L), query.rangeNumbers!!["area"]!!.toList())
        // color's string goes into the equality items next to the brand value set earlier, under
        // the key brand.
        assertEquals(mapOf("color" to "red", "brand" to "b1"), query.eqItems)
    }
}
