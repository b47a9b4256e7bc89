/*
 * Hosts keyed tabs such as home, search and channel in a view pager that the user cannot swipe,
 * switching tabs only in code. onCreateView binds the layout, then initView builds the adapter.
 * showHome, focusSearchLater and onShow route through selectTab. Refresh requests go to whichever
 * page is current.
 */
package com.dratato.pd.app.post.ui.main.fragment.mores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.RefreshableFragment
import channel.ChannelFragment
import com.dratato.pd.app.R
import databinding.PostMainFragmentBinding
import home.HomeFragment
import mores.MoresPagerAdapter
import mores.MoresViewModel
import search.SearchFragment

class MoresMainFragment :
    RefreshableFragment<MoresViewModel>(false) {

    /**
     * Forwards only when the visible page is itself refreshable; any other page ignores the
     * request.
     */
    override fun dispatchToChild() {
        val current = adapter.getCurrentFragment()
        if (current is RefreshableFragment<*>) {
            current.dispatchToChild()
        }
    }

    // Shared with the hosting activity
    private val viewModel: MoresViewModel by activityViewModels()

    private lateinit var binding: PostMainFragmentBinding
    private lateinit var adapter: MoresPagerAdapter

    fun selectTab(key: String, smooth: Boolean = true) {
        val index = adapter.indexOf(key)
        // The key is stored in the adapter before the pager moves, so the adapter's current key is
        // already updated when the page changes.
        adapter.setCurrentKey(key)
        binding.viewPager.setCurrentItem(index, smooth)
    }

    private fun setupPager() {
        adapter = MoresPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // Swiping is off, so only selectTab changes the page.
        binding.viewPager.isUserInputEnabled = false
    }

    fun showHome(scrollToTop:Boolean=false) {
        selectTab("home")
        if(scrollToTop) {
            (adapter.getFragment("home") as HomeFragment).scrollToTop()
        }

        // Reset the other tabs back to their first page
        val search = adapter.getFragment("search")
        // goBack runs at most once per call, and only when the page reports it can go back.
        if(search is SearchFragment){
            if(search.canGoBack())
                search.goBack()
        }

        val channel = adapter.getFragment("channel")
        if(channel is ChannelFragment){
            if(channel.canGoBack())
                channel.goBack()
        }
    }

    private fun refreshSearch(){
        (adapter.getFragment("search") as SearchFragment).requestSearchFocus()
    }

    fun focusSearchLater() {
        selectTab("search")
        // The focus request is posted to the pager's queue and runs 200 ms after the switch to the
        // search tab starts.
        binding.viewPager.postDelayed({
            refreshSearch()
        }, 200L)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.post_main_fragment, container, false)
        // setupPager reads binding.viewPager, so this binding must exist before initView.
        binding = PostMainFragmentBinding.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupPager()
    }

    override fun onShow() {
        // Every time the fragment is shown, it returns to home and scrolls it to the top.
        showHome(true)
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    companion object {

    }
}
