/*
 * Root screen of the promote section, which hosts its own navigation stack and uses a
 * PromoteViewModel shared across the activity. onCreateView inflates and binds the layout and sets
 * a white status bar. onInit creates the state adapter and then calls navigateBack. navigateBack
 * opens "home" if the stack is empty, or trims the stack down to its root entry, and then steps
 * back one history entry in the current fragment. Back presses, search and channel requests from
 * other code all go through this stack.
 */
package com.dratato.pd.app.post.ui.main.fragment.promote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import navigation.NavigationFragment
import navigation.RefreshableFragment
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import databinding.PostPromoteMainBinding
import history.HistoryFragment
import model.PostType
import promote.PromoteStateAdapter
import promote.PromoteViewModel
import channel.ChannelArgs
import animation.NavAnimation
import statusbar.StatusBarActivity

/**
 * 推广类型-首页
 *
 */
class PostPromoteMainFragment : NavigationFragment<PromoteViewModel>(false) {
    /**
     * Assigned only in onInit, so navigateBack and refreshCurrentFragment must not run before
     * onInit or the lateinit read will throw.
     */
    override lateinit var stateAdapter: PromoteStateAdapter
    private val viewModel: PromoteViewModel by activityViewModels()
    private lateinit var binding: PostPromoteMainBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        LogUtils.d(PostPromoteMainFragment::class.java, "----onCreateView----")
        val view = inflater.inflate(R.layout.post_promote_main_fragment, container, false)
        // Kept so openSearch can post its delayed reload through binding.container.
        binding = PostPromoteMainBinding.bind(view)
        //设置顶部状态栏
        (requireActivity() as? StatusBarActivity)?.setStatusBarColor(R.color.white)
        return view
    }

    override fun onInit(savedInstanceState: Bundle?) {
        stateAdapter = PromoteStateAdapter()
        // On first init the adapter holds no entries, so this call navigates to "home".
        navigateBack()
    }

    /**
     * Back does not pop a single level: it collapses the stack to its root and then refreshes the
     * fragment if it is a RefreshableFragment.
     */
    override fun onBackPressed() {
        navigateBack()
        val fragment = super.currentFragment()
        if (fragment is RefreshableFragment) {
            fragment.refresh()
        }
    }

    override fun isBackPressConsumed(): Boolean {
        return false
    }

    fun openSearch() {
        navigate("search")
        // The reload is posted 200 ms later on the container's queue rather than run right after
        // navigate returns.
        binding.container.postDelayed({
            refreshCurrentFragment()
        }, 200L)
    }

    fun openChannel(postType: PostType) {
        KeyboardUtils.hideSoftInput(requireActivity())
        val args = ChannelArgs(postType)
        navigate("channel", args)
    }

    fun navigateBack() {
        KeyboardUtils.hideSoftInput(requireActivity())
        // For example, with 3 entries the loop pops twice and leaves 1; with 1 entry nothing is
        // popped; with 0 entries "home" is opened instead.
        if (stateAdapter.itemCount() != 0) {
            while (stateAdapter.itemCount() > 1) {
                super.popBackStack(NavAnimation.NULL)
            }
        } else {
            navigate("home")
        }
        // If the root fragment keeps its own history, one step of it is undone, so the root goes
        // back a step as well.
        val fragment = stateAdapter.currentFragment()
        if (fragment is HistoryFragment) {
            if (fragment.hasHistory()) {
                fragment.popHistory()
            }
        }
    }

    /**
     * 刷新当前页面
     */
    private fun refreshCurrentFragment() {
        stateAdapter.currentFragment()?.let {
            if (it is HistoryFragment) {
                it.reload()
            }
        }
    }

    companion object
}
