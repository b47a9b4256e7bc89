package com.dratato.pd.app.pickmap

import com.dratato.pd.app.publish.PublishApp
import com.dratato.pd.app.main.Screen.settle
import android.Manifest
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.model2.PlaceInfo
import app.vo.UserLocationVO
import app.post.cache.ChannelCache
import app.post.cache.PostTemplateCache
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.publish.activity.PostPublishEditActivity
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishEditFragment2
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishEditMainFragment
import com.dratato.pd.app.post.ui.publish.fragment.edit.map.PublishMapFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import post.module.AddressModule
import stubs.backend.Backend
import user.UserManager

/** J42: the editor's address row opens the map page; a keyword search lists POIs, the picked one is handed back to the editor. */
@RunWith(RobolectricTestRunner::class)
class MapPickerTest {
    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
            System.setProperty("amap.location", "39.92,116.45")
            System.setProperty("amap.places", "[{\"name\":\"三里屯太古里\",\"building\":\"三里屯太古里\",\"street\":\"三里屯路\",\"latitude\":39.933,\"longitude\":116.454,\"country\":\"中国\",\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"朝阳区\",\"adCode\":\"110105\",\"cityCode\":\"010\",\"address\":\"三里屯路19号\"}," +
                "{\"name\":\"国贸大厦\",\"latitude\":39.909,\"longitude\":116.459,\"country\":\"中国\",\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"朝阳区\",\"adCode\":\"110105\",\"cityCode\":\"010\",\"address\":\"建国门外大街1号\"}]")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /** Launcher loads channels and templates; an e-mail account logs in through the repository as the login screen does. */
    private fun startedAndLoggedIn(): Int {
        PublishApp.startedAndLoggedIn()
        // the profile gate (J40) stores the user's location before the editor opens
        UserManager.setUserLocation(UserLocationVO(latitude = 39.92, longitude = 116.45))
        val type = ChannelCache.getPostTypesByKindCodes(ChannelCache.getKinds(true).first().code).first().code
        for (i in 0 until 60) if (PostTemplateCache.getTemplate(type) == null) settle(200)
        return type
    }

    @Test
    fun searchKeywordPickPoiHandedToEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val type = startedAndLoggedIn()
        val intent = Intent("PostPublishEditActivity").putExtra("isCreate", true).putExtra("postType", type)
        val activity = Robolectric.buildActivity(PostPublishEditActivity::class.java, intent).setup().get()
        settle(1500)
        val main = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as PublishEditMainFragment
        val page = main.childFragmentManager.fragments.filterIsInstance<PublishEditFragment2>().first()
        val address = page.getEditViewModel().getModules().first { it is AddressModule }
        // what the address row does when tapped
        page.onAction("clickModule", app.common.util.Pair(address, 0))
        settle(1000)
        val map = main.childFragmentManager.fragments.filterIsInstance<PublishMapFragment>().first()
        assertTrue(map.isResumed)

        val search = map.requireView().findViewById<EditText>(R.id.edit_text)
        search.requestFocus()
        search.setText("太古里")
        settle(1000)
        val results = map.requireView().findViewById<RecyclerView>(R.id.search_list)
        assertEquals(1, results.adapter!!.itemCount)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(1500)
        // the camera moved to the pick; the list under the pin shows it first
        val nearby = map.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        nearby.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(1000)

        val picked = page.getEditViewModel().getModuleItems(address.moduleCode)!!.single() as PlaceInfo
        assertEquals("三里屯太古里", picked.title)
        assertEquals(listOf(116.454, 39.933), picked.location.toList())
        assertEquals("朝阳区", picked.district)
    }
}
