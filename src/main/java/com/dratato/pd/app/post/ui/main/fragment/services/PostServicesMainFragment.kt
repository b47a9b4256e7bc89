/*
 * Root screen of the services section. It passes an activity-scoped HomepageViewModel, imported
 * here as ServicesViewModel, to StatefulFragment through provideViewModel. It also builds a
 * ServicesStateAdapter that is bound to this fragment.
 */
package com.dratato.pd.app.post.ui.main.fragment.services

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import stateful.StatefulFragment
import services.ServicesStateAdapter
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageViewModel as ServicesViewModel

/**
 * 供应商类型-方法论与模板-首页
 *
 */
class PostServicesMainFragment : StatefulFragment<ServicesViewModel>(){
    private val viewModel: ServicesViewModel by activityViewModels()
    override fun provideViewModel(): ServicesViewModel {
        return viewModel
    }

    override lateinit var stateAdapter: ServicesStateAdapter

    override fun onInit(savedInstanceState: Bundle?) {
        // Assigned before super.onInit, so the lateinit adapter is already set when base
        // initialization runs.
        stateAdapter = ServicesStateAdapter(this)
        super.onInit(savedInstanceState)
    }

    companion object
}
