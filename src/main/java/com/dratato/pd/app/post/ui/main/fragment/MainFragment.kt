/*
 * Hosts the main screen: a ViewPager that the user cannot swipe, with pages switched only from the
 * bottom tab bar, and a protocol mask over it until the user agrees. Tab selection runs through
 * dispatchTab, which either changes the page through selectTab or starts the publish flow, then
 * tells the current child page after 200 ms. Publishing needs login; without it, the login screen
 * opens tagged "MainPublish", and a sticky LoginEvent with that tag resumes startPublish. A
 * pending post type in the view model decides whether publishing opens the editor directly or the
 * general publish screen.
 */
package com.dratato.pd.app.post.ui.main.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.post.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.login.activity.LoginActivity
import com.dratato.pd.app.post.ui.publish.activity.PostPublishActivity
import com.dratato.pd.app.post.ui.publish.activity.PostPublishEditActivity
import databinding.MainFragmentBinding
import tab.TabType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.FragmentCallback
import activity.BaseActivity
import protocol.ProtocolDialog
import dialog.VersionDialog
import update.VersionEvent
import manager.AppManager
import event.LoginEvent
import event.PostTypeEvent
import event.UpdateEvent
import main.MainPagerAdapter
import main.MainViewModel

/**
 * 主 Fragment — 底部 Tab 切换宿主
 */
class MainFragment : BaseFragment(false), FragmentCallback {

    companion object
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainFragmentBinding

    /**
     * Created lazily on first access and scoped to this fragment; it holds the pending post type
     * between publish attempts.
     */
    val viewModel: MainViewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }
    private lateinit var adapter: MainPagerAdapter
    /**
     * Kept so onPause can dismiss it; each showProtocolDialog call replaces it with a new dialog.
     */
    private var protocolDialog: ProtocolDialog? = null

    override fun isLoadingEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        binding = MainFragmentBinding.bind(view)
        return view
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        // The adapter is set up before the bottom bar because the tab callbacks read it.
        setupAdapter()
        setupBottomBar()
        // A tap on the mask reopens the dialog only while the protocol is not yet agreed.
        binding.protocolMask.setOnClickListener {
            if (!AppManager.isProtocolAgreed()) {
                showProtocolDialog()
            }
        }
        if (!NetworkUtils.isConnected()) {
            (requireActivity() as BaseActivity).onNetworkUnavailable()
        }
    }

    /** 设置 ViewPager + 默认首页 */
    private fun setupAdapter() {
        adapter = MainPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // With swiping disabled, the page changes only through selectTab.
        binding.viewPager.isUserInputEnabled = false
        adapter.setCurrent(adapter.itemAt(0))
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so a dialog dismissed in onPause comes back when the
        // user returns before agreeing.
        if (AppManager.isProtocolAgreed()) {
            binding.protocolMask.visibility = View.GONE
            if (NetworkUtils.isConnected()) {
                (requireActivity() as BaseActivity).refresh(false)
            }
        } else {
            showProtocolDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        // The field is not cleared after dismissal, so later pauses call dismiss on the same
        // dialog again.
        if (protocolDialog != null) {
            protocolDialog!!.dismiss()
        }
    }

    /** 接收版本更新事件，强制更新时展示弹窗 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(versionEvent: VersionEvent) {
        // This is sticky, so an event posted before registration is still delivered; it is removed
        // afterwards so it is not delivered again.
        if (AppManager.isForceUpdate()) {
            showVersionDialog()
        }
        EventBus.getDefault().removeStickyEvent(versionEvent)
    }

    /** 接收帖子类型事件，更新底部栏第 4 个 Tab */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(postTypeEvent: PostTypeEvent) {
        // The badge goes on tab position 4 and shows the event's count.
        binding.bottomBar.setTabBadge(4, postTypeEvent.count)
    }

    /** 接收发布事件，设置待发布类型 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(updateEvent: UpdateEvent) {
        // The pending type is set before startPublish; if the user is not logged in it stays
        // pending until the MainPublish login event calls startPublish again.
        viewModel.setPendingPostType(updateEvent.postType)
        startPublish()
        EventBus.getDefault().removeStickyEvent(updateEvent)
    }

    /** 来源为 MainPublish 的登录事件，继续发布流程 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(loginEvent: LoginEvent) {
        // Login events with other tags are left sticky and are not consumed here.
        if ("MainPublish" == loginEvent.fromTag) {
            startPublish()
            EventBus.getDefault().removeStickyEvent(loginEvent)
        }
    }

    fun showVersionDialog() {
        val versionInfo = AppManager.getVersionInfo()
        // The confirm action opens the download URL and then exits the app.
        val dialog = VersionDialog(versionInfo.description, null, null, DialogInterface.OnClickListener { _, _ ->
            openUrl(versionInfo.url)
            AppUtils.exitApp()
        }, null, getString(R.string.update_title))
        // The dialog is cancelable only when the update is not forced; onEvent calls this only for
        // forced updates.
        dialog.isCancelable = !AppManager.isForceUpdate()
        dialog.show(requireActivity().supportFragmentManager, "showVersionDialog")
    }

    /** 打开版本外链页面 */
    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // If no app can handle the URL, nothing starts, but the caller in showVersionDialog still
        // exits the app.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun showProtocolDialog() {
        val tip = getString(R.string.protocol_dialog_tip)
        // Passing this fragment as the FragmentCallback routes the dialog's actions to
        // handleAction.
        protocolDialog = ProtocolDialog(this, tip, false)
        protocolDialog!!.show(requireActivity().supportFragmentManager, "showProtocolDialog")
    }

    /** 协议同意后隐藏协议遮罩 */
    override fun handleAction(action: String, obj: Any?): Boolean {
        // Returns true for "agreeProtocol" and "cancelProtocol" and false for any other action; a
        // cancel leaves the mask visible.
        if ("agreeProtocol" == action) {
            binding.protocolMask.visibility = View.GONE
            return true
        }
        return "cancelProtocol" == action
    }

    fun setupBottomBar() {
        val navTabView = binding.bottomBar
        navTabView.setTabData(viewModel.getTabData())
        navTabView.setCurrentTab(TabType.HOME.index)
        navTabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tabLayout: TabLayout.Tab?) {
                // The tag is cast to Int, so a tab with a non-Int tag throws ClassCastException;
                // an unknown index is ignored.
                val tag = tabLayout?.tag ?: return
                val tabTypeNow = TabType.fromIndex(tag as Int)
                    ?: return
                LogUtils.d("----onTabSelected----" + tabTypeNow.name)
                dispatchTab(tabTypeNow)
                // Selecting HOME also triggers a refresh on the activity.
                if (tabTypeNow == TabType.HOME) {
                    (requireActivity() as BaseActivity).refresh(false)
                }
            }

            override fun onTabUnselected(tabLayout: TabLayout.Tab?) {}

            // Reselecting forwards to the current child page only if it is a BaseFragment.
            override fun onTabReselected(tabLayout: TabLayout.Tab?) {
                val tag = tabLayout?.tag ?: return
                val tabTypeNow = TabType.fromIndex(tag as Int)
                    ?: return
                LogUtils.d("----onTabReselected----" + tabTypeNow.name)
                val f2 = adapter.currentFragment()
                if (f2 is BaseFragment) {
                    f2.onReselected()
                }
            }
        })
    }

    /** 根据 Tab 类型切换到对应 Fragment */
    fun dispatchTab(tabTypeNow: TabType) {
        // PUBLISH starts the publish flow without changing the page; other types do nothing, but
        // the delayed notice below still runs.
        when (tabTypeNow) {
            TabType.HOME -> showHomeTab()
            TabType.PUBLISH -> startPublish()
            TabType.MINE -> showMineTab()
            else -> {}
        }
        // ViewPager 切换后短延迟通知当前子页面
        Handler().postDelayed({
            val f = adapter.currentFragment()
            if (f is BaseFragment) f.onTabShown()
        }, 200)
    }

    fun setBottomBarVisible(visible: Boolean) {
        binding.bottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showHomeTab() {
        selectTab("homepage")
    }

    fun showMineTab() {
        selectTab("mine")
    }

    private fun selectTab(tag: String, smoothScroll: Boolean = false) {
        // The index comes from the adapter's tag lookup; the page moves without smooth scrolling
        // by default.
        val index = adapter.positionOf(tag)
        adapter.selectTag(tag)
        binding.viewPager.setCurrentItem(index, smoothScroll)
    }

    /** 验证登录后进入发布流程 */
    fun startPublish() {
        if (AppManager.isLoggedIn()) {
            // Example: after an UpdateEvent with type X and a logged-in user, this opens the
            // editor for X; with no pending type, the general publish screen opens instead.
            if (viewModel.getPendingPostType() != null) {
                val postTypeDO = viewModel.getPendingPostType()
                publishPostType(postTypeDO!!)
            } else {
                requireActivity().startActivity(Intent(requireContext(), PostPublishActivity::class.java))
                requireActivity().overridePendingTransition(0, 0)
            }
        } else {
            // The "MainPublish" tag matches the check in the LoginEvent handler, which resumes
            // publishing after login.
            val intent = Intent(requireActivity(), LoginActivity::class.java).putExtra("fromTag", "MainPublish")
            requireActivity().startActivity(intent)
            requireActivity().overridePendingTransition(0, 0)
        }
    }

    fun publishPostType(postTypeDO: ChannelPostTypeDO) {
        // The pending type is cleared before the launch, so the next publish attempt goes to the
        // general screen unless a new type is set.
        viewModel.setPendingPostType(null)
        val intent = Intent(requireActivity(), PostPublishEditActivity::class.java)
            .putExtra("isCreate", true)
            .putExtra("postType", postTypeDO.code)
        startActivity(intent)
        requireActivity().overridePendingTransition(0, 0)
    }
}
