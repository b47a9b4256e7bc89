/*
 * Fills the state-pager base with a houses adapter and the activity-shared homepage view model
 * under a houses alias. The adapter cannot be used until initView has assigned it.
 */
package com.dratato.pd.app.post.ui.main.fragment.houses

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import houses.HousesStateAdapter
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageViewModel as HousesViewModel
import pager.StatePagerFragment

class PostHousesMainFragment : StatePagerFragment<HousesViewModel>() {

    override fun getStateAdapter(): HousesStateAdapter {
        return this.stateAdapter
    }

    private lateinit var stateAdapter: HousesStateAdapter
    override fun provideViewModel(): HousesViewModel {
        return viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Set before delegating to super.initView, since getStateAdapter hands out this lateinit
        // field and reading it unassigned throws.
        stateAdapter = HousesStateAdapter(this)
        super.initView(savedInstanceState)
    }

    // Shared with the hosting activity
    private val viewModel: HousesViewModel by activityViewModels()

    companion object {

    }
}
