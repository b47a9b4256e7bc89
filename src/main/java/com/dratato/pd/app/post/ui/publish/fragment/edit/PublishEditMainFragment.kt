/*
 * Hosts the whole publish flow in one fragment whose pager switches, by tag, between the create,
 * update, map, success, failure and audit-failure pages. The view models are taken with
 * activityViewModels, so the pages share them, and state set here is visible to those pages. This
 * state covers the create flag, the post data, the post type and region changes. initView reads
 * the fragment arguments and sets the create flag and any post data. It then either opens the
 * update page or hands the post type to the create view model. Swiping is disabled, so the page
 * only changes through the public show and submit methods.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.TabPagerBinding
import app.common.PostStatus
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.publish.fragment.edit.map.MapSearchViewModel
import app.vo.PostInfo
import post.module.AddressModule

class PublishEditMainFragment : BaseFragment(false) {

    /**
     * Bound in onCreateView, so setupViewPager and initView can only run after that.
     */
    private lateinit var binding: TabPagerBinding
    private lateinit var adapter: PublishEditPagerAdapter

    private fun postSuccessMessage(
        fragment: Fragment,
        title: String?,
        message: String?,
        status: PostStatus
    ) {
        // The cast throws for any other fragment type, which is why showSuccess checks with is
        // before scheduling this.
        val success = (fragment as PublishSuccessFragment)
        success.setTitle(title ?: getString(R.string.publish_success))
        success.setResult(
            message ?: getString(R.string.publish_success_message), status
        )
    }

    private fun postFailureMessage(fragment: Fragment, title: String?) {
        (fragment as PublishFailureFragment).setTitle(title ?: getString(R.string.publish_failure))
    }

    fun showPage(tag: String) {
        val index = adapter.indexOfTag(tag)
        adapter.setCurrentFragmentByTag(tag)
        // Passing false jumps straight to the page with no scroll animation.
        binding.viewPager.setCurrentItem(index, false)
    }

    /**
     * Used on the create path, while updateViewModel is used on the edit path.
     */
    val createViewModel: PublishEditViewModel2 by activityViewModels()

    val mapViewModel: MapSearchViewModel by activityViewModels()

    val editViewModel: PublishEditStateViewModel by activityViewModels()

    val updateViewModel: PublishEditViewModel by activityViewModels()

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupViewPager()
        // This must be set before the isCreate check below, which picks the path.
        editViewModel.setCreate(requireArguments().getBoolean("isCreate"));
        // A missing postType argument is read as 0, and cptdo may be null, in which case neither
        // view model gets a post type.
        val cptdo = ChannelCache.getPostType(requireArguments().getInt("postType", 0));
        val postEdit = requireArguments().getString("postEdit");
        // isTrimEmpty treats null and whitespace-only as empty, so JSON is parsed only when a real
        // string was passed.
        if (!StringUtils.isTrimEmpty(postEdit)) {
            editViewModel.setPostData(GsonUtils.fromJson(postEdit, PostInfo::class.java));
        }

        if (!editViewModel.isCreate()) {
            if (null != cptdo) {
                updateViewModel.channelSelectable = true;
                updateViewModel.initPostType(cptdo);
            }
            // The !! throws in edit mode unless post data is already held, either from a non-blank
            // postEdit argument or from earlier use of the shared view model.
            updateViewModel.editState = editViewModel.getPostData()!!;
            showPage("update");
        } else if (null != cptdo) {
            createViewModel.initPostType(cptdo);
        }
    }

    /**
     * 设置 viewpager
     */
    private fun setupViewPager() {
        adapter = PublishEditPagerAdapter(this)
        binding.viewPager.adapter = adapter
        binding.viewPager.setUserInputEnabled(false)
    }

    /**
     * 进入编辑页
     */
    fun submitModule(moduleData: AddressModule) {
        // The region change goes to the view model for the current mode, and then that mode's page
        // is shown again.
        if (editViewModel.isCreate()) {
            createViewModel.applyRegionChange(moduleData)
            showPage("create")
        } else {
            updateViewModel.applyRegionChange(moduleData)
            showPage("update")
        }
    }

    /**
     * 显示修改页
     */
    fun showEditPage() {
        if (editViewModel.isCreate()) {
            showPage("create")
        } else {
            showPage("update")
        }
    }

    /**
     * 显示地图绑定
     */
    fun showMapModule(moduleData: AddressModule) {
        mapViewModel.setModuleData(moduleData)
        // The loading flag is raised before the map page is shown.
        mapViewModel.getLoadingLiveData().value = true
        KeyboardUtils.hideSoftInput(requireActivity())
        showPage("map")
    }

    /**
     * 显示成功面板
     */
    fun showSuccess(title: String? = null, message: String? = null, status: PostStatus) {
        showPage("success")
        // This is read after showPage, so it is the fragment just selected by the "success" tag.
        val fragment = adapter.currentFragment
        if (fragment is PublishSuccessFragment) {
            // The message is applied 100 ms later through a Handler on the calling thread's
            // looper. A null title or message falls back to the string resources.
            Handler().postDelayed({
                postSuccessMessage(
                    fragment, title, message, status
                )
            }, 100)
        }
    }

    /**
     * 显示失败面板
     */
    fun showFailure(title: String? = null) {
        showPage("failure")
        val fragment = adapter.currentFragment
        if (fragment is PublishFailureFragment) {
            // This uses the same 100 ms deferral as showSuccess, with a null title falling back to
            // the failure string.
            Handler().postDelayed({
                postFailureMessage(
                    fragment, title
                )
            }, 100)
        }
    }

    /**
     * 显示审核失败面板
     */
    fun showAuditFailure() {
        showPage("auditFailure")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        LogUtils.d(PublishEditMainFragment::class.java, "----onCreateView----");
        val view = inflater.inflate(R.layout.publish_edit_main_fragment, container, false);
        // The binding wraps the inflated layout, so the view pager can be set up later.
        binding = TabPagerBinding.bind(view);
        return view;
    }
}
