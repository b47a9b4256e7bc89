/*
 * Wires the generic state pager to a goods adapter and to the homepage view model shared across
 * the activity, aliased as the goods model. The adapter is created inside initView.
 */
package com.dratato.pd.app.post.ui.main.fragment.goods

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import goods.GoodsStateAdapter
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageViewModel as GoodsViewModel
import pager.StatePagerFragment

class PostGoodsMainFragment : StatePagerFragment<GoodsViewModel>() {

    override fun getStateAdapter(): GoodsStateAdapter {
        return this.stateAdapter
    }

    private lateinit var stateAdapter: GoodsStateAdapter
    override fun provideViewModel(): GoodsViewModel {
        return viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter must be assigned before super.initView, because getStateAdapter returns this
        // lateinit field and throws if it is read while unset.
        stateAdapter = GoodsStateAdapter(this)
        super.initView(savedInstanceState)
    }

    // Shared with the hosting activity
    private val viewModel: GoodsViewModel by activityViewModels()

    companion object {

    }
}
