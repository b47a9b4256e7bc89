/*
 * Base for bottom-tab fragments that inflates homepage_main_fragment, shows the "channel" page of
 * the subclass's stack and passes lazy loading on to the top page. Setup runs through the
 * overridable onInit.
 */
package stateful

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentStackManager
import com.dratato.pd.app.post.ui.common.fragment.NavigationFragment
import pager.ChannelStateAdapter

/**
 * 底部 Tab 的频道首页：子类在 onInit 里给出页面栈，打开时显示本 Tab 的频道列表
 */
abstract class StatefulFragment<VM : ViewModel> : NavigationFragment(false) {

    abstract val stateAdapter: ChannelStateAdapter

    abstract fun provideViewModel(): VM

    override val fragmentStack: FragmentStackManager
        get() = stateAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.homepage_main_fragment, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        onInit(savedInstanceState)
    }

    /**
     * An override that does not call super skips pushing the "channel" page, and the stack stays
     * empty unless the override pushes a page itself.
     */
    open fun onInit(savedInstanceState: Bundle?) {
        pushFragment("channel")
    }

    override fun onLazyLoad() {
        (currentFragment as? BaseFragment)?.onLazyLoad()
    }
}
