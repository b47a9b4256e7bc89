/*
 * Supplies the generic state-pager base with a cars adapter and the activity-scoped homepage view
 * model, imported here under a cars alias. The adapter exists only after initView has run.
 */
package com.dratato.pd.app.post.ui.main.fragment.cars

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import cars.CarsStateAdapter
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageViewModel as CarsViewModel
import pager.StatePagerFragment

class PostCarsMainFragment : StatePagerFragment<CarsViewModel>() {

    override fun getStateAdapter(): CarsStateAdapter {
        return this.stateAdapter
    }

    private lateinit var stateAdapter: CarsStateAdapter
    override fun provideViewModel(): CarsViewModel {
        return viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // getStateAdapter reads this lateinit field, so it throws until this assignment runs.
        // Assigning before super.initView covers any use during base setup.
        stateAdapter = CarsStateAdapter(this)
        super.initView(savedInstanceState)
    }

    // Shared with the hosting activity
    private val viewModel: CarsViewModel by activityViewModels()

    companion object {

    }
}
