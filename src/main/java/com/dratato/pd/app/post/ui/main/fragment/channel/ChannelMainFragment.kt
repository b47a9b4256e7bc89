/*
 * Hosts the channel screen as a stack of child pages. initView creates the ChannelPagerAdapter,
 * which fragmentStack hands to the NavigationFragment base, and then pushes the home page. History
 * and select pages are pushed on top of it. setSearchKeyword and refreshHome pop back and then
 * update the home page if it is current. Lazy-load and refresh calls are forwarded to whatever
 * page is on top.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.common.fragment.NavigationFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.ChannelHomeFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.history.SearchHistoryFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.select.ChannelSelectFragment
import app.image.ChannelSelectResult
import app.location.MapLocationManager
import app.binding.FragmentLayoutBinding

class ChannelMainFragment(
    private val postType: ChannelPostTypeDO,
    private val inSearch: Boolean,
    private val locationUtils: MapLocationManager,
    private val searchTitle: String
) : NavigationFragment(false) {

    private lateinit var binding: FragmentLayoutBinding
    /**
     * Created in initView; fragmentStack, onLazyLoad and onDataRefresh all read it, so calling
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var stateAdapter: ChannelPagerAdapter
    val viewModel: ChannelViewModel by lazy {
        ViewModelProvider(this)[ChannelViewModel::class.java]
    }

    /**
     * Forwards only when the top page is a BaseFragment; otherwise the call does nothing, and
     * onDataRefresh below behaves the same way.
     */
    override fun onLazyLoad() {
        (stateAdapter.peekFragment() as? BaseFragment)?.onLazyLoad()
    }

    override fun onDataRefresh() {
        (stateAdapter.peekFragment() as? BaseFragment)?.onDataRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtils.d(ChannelMainFragment::class.java, "----onCreateView----")
        return inflater.inflate(R.layout.post_channel_main_fragment, container, false)
            .also { binding = FragmentLayoutBinding.bind(it) }
    }

    fun handlesBackPress(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        stateAdapter = ChannelPagerAdapter()
        openHome(postType)
    }

    /**
     * Clears the stack before pushing home; only postType comes from the argument, while inSearch,
     * searchTitle and locationUtils come from the constructor.
     */
    fun openHome(postType: ChannelPostTypeDO) {
        super.clearFragments()
        super.pushFragment("home",
            ChannelHomeFragment(
                postType,
                inSearch,
                searchTitle,
                locationUtils),
            ChannelSelectResult.NULL)
    }

    fun openHistory(
        postType: ChannelPostTypeDO, keyword: String?, isFromHomeToolbar: Boolean
    ) {
        super.pushFragment("history", SearchHistoryFragment(
            postType, keyword, isFromHomeToolbar), ChannelSelectResult.NULL)
    }

    /**
     * The keyword is stored in the view model exactly as given before the pop; if the page now
     * current is the home page it also receives the keyword, with null turned into "", so null
     * leaves the view model holding null while home shows an empty title.
     */
    fun setSearchKeyword(searchText: String?) {
        viewModel.setSearchTitle(searchText)
        super.popFragment(ChannelSelectResult.NULL)
        (currentFragment as? ChannelHomeFragment)?.updateSearchTitle(searchText ?: "")
    }

    fun openSelect(postType: ChannelPostTypeDO, fromChannel: Boolean, searchTitle: String) {
        super.pushFragment("select", ChannelSelectFragment(
            postType, fromChannel, searchTitle), ChannelSelectResult.NULL)
    }

    /**
     * Pops the top page and then switches the home page between list and map, but only when the
     * page now current is a ChannelHomeFragment.
     */
    fun refreshHome() {
        super.popFragment(ChannelSelectResult.NULL)
        (currentFragment as? ChannelHomeFragment)?.toggleListMap()
    }

    override val fragmentStack: ChannelPagerAdapter
        get() = stateAdapter
}
