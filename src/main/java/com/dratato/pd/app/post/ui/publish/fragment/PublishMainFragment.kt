/*
 * Hosts a view pager whose named pages switch only from code, and chooses between the home page
 * and the locked page from the user's locked flag. When the fragment is ready, it builds the pager
 * and shows the locked page at once if the cached user is locked. It then observes the shared view
 * model's user result and asks the view model to fetch the user by the cached id. Each successful
 * result replaces the cached user in AppManager and switches to the locked or home page, while
 * failed results change nothing.
 */
package com.dratato.pd.app.post.ui.publish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.common.fragment.PagerAdapter
import f3.PublishMainBinding
import q3.LoadingHost
import v4.AppManager

class PublishMainFragment : BaseFragment(false) {

    lateinit var binding: PublishMainBinding
    lateinit var adapter: PagerAdapter

    val viewModel by activityViewModels<PublishViewModel>()

    companion object {
    }

     override fun onFragmentReady(savedInstanceState: Bundle?) {

         // The default is false, so a missing key means no dialog, and requireArguments throws if
         // the fragment has no arguments.
         val isShowChannelDialog=requireArguments().getBoolean("isShowChannelDialog",false)

         val userInfo = AppManager.getUserInfo()


         // This must run before showLockedPage, because switchPage reads the adapter it sets.
         setupViewPager(isShowChannelDialog)

         //userInfo可能为空?
         if (userInfo?.locked == 1) {
                showLockedPage()
            }

        viewModel.userResult().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val userInfo=result.getOrNull()
                AppManager.setUserInfo(userInfo)
                // A success result that holds a null user counts as not locked and leads to the
                // home page.
                if (userInfo?.locked == 1) {
                    showLockedPage()
                } else {
                    showHomePage()
                }
            }
        }

        val userInfo2=AppManager.getUserInfo()

        // The fetched user arrives through the observer registered above, not through a return
        // value.
        viewModel.fetchUser(userInfo2?.id)

        }

    fun setupViewPager(isShowChannelDialog: Boolean) {
        adapter = PagerAdapter(this, isShowChannelDialog)
        binding.viewPager.setAdapter(adapter)
        // Swiping is off, so the page changes only through switchPage.
        binding.viewPager.setUserInputEnabled(false)
    }

    fun showHomePage() {
        KeyboardUtils.hideSoftInput(requireActivity())
        switchPage("home", false)
    }

    fun showLockedPage() {
        switchPage("locked", false)
    }

    fun showProfilePage() {
        switchPage("profile", false)
        (requireActivity() as? LoadingHost)?.showLoading(2131034700)
    }

    /**
     * The adapter learns the selected page name first, then the pager jumps to that page's index,
     * without animation when smoothScroll is false.
     */
    private fun switchPage(page: String, smoothScroll: Boolean) {
        val position = adapter.getPageIndex(page)
        adapter.selectPage(page)
        binding.viewPager.setCurrentItem(position, smoothScroll)
    }

    override fun isHeaderEnabled(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131427712, container, false)
        binding = PublishMainBinding.bind(view)
        return view
    }
}
