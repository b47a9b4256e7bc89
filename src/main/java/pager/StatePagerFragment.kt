/*
 * Base for bottom-tab fragments: it inflates the shared homepage_main_fragment layout, pushes the
 * "channel" page of the subclass's stack during initView, and passes lazy loading on to the top
 * page.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentStackManager
import com.dratato.pd.app.post.ui.common.fragment.NavigationFragment

/**
 * 底部 Tab 的频道首页：子类给出页面栈和共享的 ViewModel，打开时显示本 Tab 的频道列表
 */
abstract class StatePagerFragment<VM : ViewModel> : NavigationFragment(false) {

    abstract fun getStateAdapter(): ChannelStateAdapter

    abstract fun provideViewModel(): VM

    /**
     * Read on every access, so the stack's state lives in whatever object getStateAdapter returns
     * each time.
     */
    override val fragmentStack: FragmentStackManager
        get() = getStateAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.homepage_main_fragment, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        pushFragment("channel")
    }

    /**
     * If the top page is absent or is not a BaseFragment, nothing happens.
     */
    override fun onLazyLoad() {
        (currentFragment as? BaseFragment)?.onLazyLoad()
    }
}
