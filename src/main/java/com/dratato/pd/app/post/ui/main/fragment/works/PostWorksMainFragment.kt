/*
 * Root screen of the works section. It follows the same pattern as the services root: an
 * activity-scoped HomepageViewModel, imported as WorksViewModel, plus a WorksStateAdapter bound to
 * this fragment.
 */
package com.dratato.pd.app.post.ui.main.fragment.works

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import stateful.StatefulFragment
import works.WorksStateAdapter
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageViewModel as WorksViewModel

/**
 * 自由人类型-作品-首页
 *
 */
class PostWorksMainFragment : StatefulFragment<WorksViewModel>(){
    /**
     * Scoped to the activity, so it is the same instance that other fragments in that activity get
     * from activityViewModels.
     */
    private val viewModel: WorksViewModel by activityViewModels()

    override fun provideViewModel(): WorksViewModel {
        return viewModel
    }

    override lateinit var stateAdapter: WorksStateAdapter

    override fun onInit(savedInstanceState: Bundle?) {
        // Created before super.onInit so the lateinit adapter is set before base initialization
        // runs.
        stateAdapter = WorksStateAdapter(this)
        super.onInit(savedInstanceState)
    }

    companion object
}
