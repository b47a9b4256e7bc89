/*
 * Shows a swipe-to-refresh page whose refresh gesture loads nothing and only stops the spinner
 * after one second. The layout is bound in onCreateView, and initView uses that binding to attach
 * the refresh listener, so onCreateView has to run before initView.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.inform

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.binding.SwipeRefreshBinding

class InformFragment : BaseFragment(false) {

    companion object {

        fun create(): InformFragment {
            return InformFragment()
        }

        private fun onRefreshDelayed(fragment: InformFragment) {
            // Handler() uses the calling thread's looper, and the refresh callback runs on the
            // main thread, so the stop 1000 ms later also runs there.
            Handler().postDelayed({ stopRefreshing(fragment)}, 1000)
        }

        private fun stopRefreshing(fragment: InformFragment) {
            fragment.binding.swipeRefresh.isRefreshing = false
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(InformViewModel::class.java)
    }
    private lateinit var binding: SwipeRefreshBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.more_inform_fragment, container, false).apply {
            binding = SwipeRefreshBinding.bind(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // On each resume the user-visible flag is cleared if it was set.
        if (isUserVisible()) {
            this.setUserVisible(false)
        }
    }

    fun isLazyLoad(): Boolean {
        return false
    }

    override fun initView(bundle: Bundle?) {
        binding.swipeRefresh.setOnRefreshListener { onRefreshDelayed(this) }
    }
}
