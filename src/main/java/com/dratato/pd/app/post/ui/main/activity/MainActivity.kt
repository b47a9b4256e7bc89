/*
 * Hosts the main screen: a bottom tab bar above a navigation host, with an update prompt and a
 * protocol dialog layered on top. onCreate must set up the binding and navController before
 * setupTabs, because the tab callbacks and the status bar calls read both lateinit fields. Each
 * tab selection goes through onMainTabSelected, which navigates or opens the publish or login
 * screen, then posts a delayed lazy-load to the nav host's current fragment. The protocol dialog
 * is shown on every resume until it is agreed, dismissed on pause, and agreement reported through
 * onAction hides the app cover.
 */
package com.dratato.pd.app.post.ui.main.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.ColorRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.base.BaseActivity
import app.binding.MainActivityBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.more.MoreMainFragment
import app.common.NavigationTab
import post.event.EventMessage
import app.image.PostListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.protocol.LaunchProtocolDialog
import user.UserManager

/**
 * 主界面：承载底部Tab导航，处理用户协议弹窗与新版本提示。
 */
class MainActivity : BaseActivity(), PostListener {

    lateinit var binding: MainActivityBinding
    lateinit var navController: NavController

    /**
     * Assigned only in setupTabs, so calling switchTab before onCreate has run throws.
     */
    lateinit var tabLayout: CustomTabLayout

    private val viewModel: MainTabViewModel by lazy {
        ViewModelProvider(this).get(MainTabViewModel::class.java)
    }

    /**
     * Keeps only the most recently shown protocol dialog, so onPause can dismiss it; each
     * showProtocolDialog call replaces the reference.
     */
    var protocolDialog: LaunchProtocolDialog? = null

    private fun setupTabs() {
        tabLayout = binding.bottomBar
        tabLayout.setTabData(viewModel.buildTabData())

        // The listener is not attached yet, so this first selection of HOME does not go through
        // onMainTabSelected.
        tabLayout.selectTabAt(NavigationTab.HOME.index)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // The tab tag is read as an Int code and mapped with NavigationTab.fromCode; a tab
                // with no tag, or a code that maps to null, is ignored.
                val navigationTab =
                    if (tab != null && tab.tag != null) NavigationTab.fromCode(tab.tag as Int) else null
                if (navigationTab != null) {
                    LogUtils.d("----onTabReselected----" + navigationTab.name)
                    val fragments = supportFragmentManager.fragments
                    // Takes the first fragment of the activity's manager as the NavHostFragment
                    // and forwards the reselect to the destination it currently shows.
                    val primaryNavigationFragment =
                        (fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment
                    if (primaryNavigationFragment is BaseFragment) {
                        primaryNavigationFragment.onReselected()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val navigationTab =
                    if (tab != null && tab.tag != null) NavigationTab.fromCode(tab.tag as Int) else null
                if (navigationTab != null) {
                    LogUtils.d("----onTabSelected----" + navigationTab.name)
                    onMainTabSelected(navigationTab)
                }
            }
        })
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        // When no installed activity can handle the URL, nothing is opened and no error is raised.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun navigateTo(destinationId: Int) {
        navController.navigate(destinationId, Bundle())
    }

    /**
     * A logged-out user goes to login tagged "MainPublish"; onEvent reacts to a sticky event with
     * that same tag by opening the publish screen afterwards.
     */
    private fun openPublish() {
        if (UserManager.isLoggedIn()) {
            startActivity(Intent("PostPublishActivity"))
            // Passing 0 for both animations disables the transition animation.
            overridePendingTransition(0, 0)
        } else {
            val intent = Intent("LoginActivity").apply {
                putExtra("fromTag", "MainPublish")
            }
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Selecting the tab runs the attached listener, which does the navigation; with force on MORE,
     * the More fragment's data is also refreshed 200 ms later.
     */
    fun switchTab(mainTab: NavigationTab, force: Boolean) {
        tabLayout!!.selectTabAt(mainTab.index)
        if (mainTab == NavigationTab.MORE) {
            if (force) {
                Handler().postDelayed({ this.refreshMoreFragment() }, 200)
            }
        }
    }

    private fun onMainTabSelected(tab: NavigationTab) {
        when (tab) {
            NavigationTab.HOME -> {
                navigateTo(R.id.postHomepageMainFragment)
            }

            NavigationTab.MORE -> {
                navigateTo(R.id.moreMainFragment)
            }

            NavigationTab.PUBLISH -> {
                openPublish()
            }

            else -> {}
        }

        // Runs after every handled tab, including PUBLISH, which leaves the nav host unchanged, so
        // the fragment already on screen gets onLazyLoad again after 200 ms.
        Handler().postDelayed({ this.refreshCurrentFragment() }, 200)
    }

    private fun showProtocolDialog() {
        val title = getString(R.string.launch_protocol_title)
        protocolDialog = LaunchProtocolDialog(this, title, false)
        protocolDialog!!.show(supportFragmentManager, "showProtocolDialog")
    }

    private fun applyStatusBarColor(@ColorRes color: Int) {
        setStatusBarHeight(binding.statusBar, color)
    }

    private fun showVersionDialog() {
        val version = UserManager.getVersionInfo()
        val title = version.description
        val bundle = Bundle()
        bundle.putString("title", title)
        val dialog = CenterDialogFragment()
        dialog.setArguments(bundle)
        // During a forced update the dialog has no left button and cannot be cancelled, so the
        // right button is the only way out.
        dialog.setShowLeftButton(!UserManager.isForceUpdate())
        dialog.setRightButtonTextRes(R.string.find_new_app_version_button)
        dialog.setRightListener(object : PostListener {
            override fun onAction(key: String?, param: Any?): Boolean {
                // Opens the download URL, then exits the app whether or not a browser was found.
                openUrl(version.url)
                AppUtils.exitApp()
                return false
            }
        })
        dialog.setCancelable(!UserManager.isForceUpdate())
        dialog.show(supportFragmentManager, "showVersionDialog")
    }

    private fun refreshMoreFragment() {
        val moreHostToRefresh =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
        val moreFragmentToRefresh =
            if (moreHostToRefresh?.getChildFragmentManager() != null) moreHostToRefresh.getChildFragmentManager().primaryNavigationFragment else null
        // Only a MoreMainFragment that is the nav host's primary navigation fragment is refreshed;
        // any other destination is left alone.
        if (moreFragmentToRefresh is MoreMainFragment) {
            moreFragmentToRefresh.onDataRefresh()
        }
    }

    private fun refreshCurrentFragment() {
        val currentHostToRefresh =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
        val currentFragmentToRefresh =
            if (currentHostToRefresh?.getChildFragmentManager() != null) currentHostToRefresh.getChildFragmentManager().primaryNavigationFragment else null
        if (currentFragmentToRefresh is BaseFragment) {
            currentFragmentToRefresh.onLazyLoad()
        }
    }

    override fun finish() {
        super.finish()
        // Removes the close animation for this activity as well.
        overridePendingTransition(0, 0)
    }

    /**
     * Returning true marks the protocol keys as handled. After "cancelProtocol" the cover stays
     * visible, and tapping it reopens the dialog.
     */
    override fun onAction(key: String?, param: Any?): Boolean {
        if (key == "agreeProtocol") {
            binding.appCover.setVisibility(View.GONE)
            return true
        } else if (key == "cancelProtocol") {
            return true
        }

        return false
    }

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new instance started while the task is brought to the front is closed at once.
        // Finishing inside onCreate skips onStart and onResume, so the uninitialized binding is
        // never read.
        val isRelaunch: Boolean = (getIntent().getFlags() and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
        if (isRelaunch) {
            finish()
            return
        }
        binding = MainActivityBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())

        navController = findNavController(R.id.nav_host_fragment_container)

        // Sets the main graph with an empty Bundle as the start destination's arguments.
        navController.setGraph(R.navigation.activity_main_navigation, Bundle())

        // 初始化Tab
        setupTabs()

        // 关键：在TypedArray使用完毕后必须调用recycle()以释放内存
        val typedArray =
            this.getTheme().obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        val windowAnimationStyle = typedArray.getResourceId(0, 0)
        typedArray.recycle() // 释放资源

        val themeAttrs = this.getTheme().obtainStyledAttributes(
            windowAnimationStyle, intArrayOf(
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
            )
        )
        themeAttrs.recycle() // 必须调用recycle()

        // Both status bar helpers and the navigation bar use white.
        applyStatusBarColor(R.color.white)
        setStatusBarColor(binding.statusBar, R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))

        // Only prompts when UserManager reports a newer version.
        if (UserManager.hasNewVersion()) {
            showVersionDialog()
        }

        // The cover stays clickable until agreement; each tap reopens the dialog while the
        // protocol is not agreed.
        binding.appCover.setOnClickListener { v: View? ->
            if (!UserManager.isProtocolAgreed()) {
                showProtocolDialog()
            }
        }
    }

    /**
     * Because the event is sticky, a "MainPublish" event posted before this subscriber was
     * registered is still delivered, for example after returning from login.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        if (event.tag == "MainPublish") {
            startActivity(Intent("PostPublishActivity"))
            overridePendingTransition(0, 0)

            // Removing the sticky event stops a later registration from opening the publish screen
            // a second time.
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause pairs with onResume, which shows a fresh dialog.
        if (protocolDialog != null) {
            protocolDialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the dialog returns after each pause until the protocol is
        // agreed.
        if (!UserManager.isProtocolAgreed()) {
            showProtocolDialog()
        } else {
            binding.appCover.visibility = View.GONE
        }
    }
}
