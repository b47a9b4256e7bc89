/*
 * Inflates the welcome layout and passes a tap on its start button to the hosting LaunchActivity
 * by calling onWelcomeStart. If the fragment has no activity, or is hosted by another activity,
 * the tap does nothing.
 */
package com.dratato.pd.app.post.ui.launch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dratato.pd.app.post.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import databinding.FragmentLaunchWelcomeBinding

class LaunchWelcomeFragment : BaseFragment(false) {

    private val viewModel by lazy { ViewModelProvider(this)[LaunchWelcomeViewModel::class.java] }
    private lateinit var binding: FragmentLaunchWelcomeBinding

    fun isAllowBack(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_launch_welcome, container, false)
        // The binding is assigned here because initView reads startButton from it, and a lateinit
        // binding that has not been assigned throws on access.
        binding = FragmentLaunchWelcomeBinding.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.startButton.setOnClickListener { onStartButtonClick() }
    }

    private fun onStartButtonClick() {
        // The activity is null once the fragment is detached, so let skips the call.
        activity?.let { activity ->
            if (activity is LaunchActivity) {
                activity.onWelcomeStart()
            }
        }
    }
}
