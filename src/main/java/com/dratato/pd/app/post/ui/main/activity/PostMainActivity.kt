/*
 * Runs the main screen, where a bottom tab bar drives a navigation controller that swaps the
 * fragment shown in the nav host. The activity also keeps the app behind a protocol agreement and
 * offers an update dialog. A selected tab goes to showTab, which navigates and then, 200 ms later,
 * asks the current primary navigation fragment to lazy-load; reselecting a tab asks that fragment
 * to handle a reselect instead. The view model supplies the tab data and a version result, which
 * is compared against the installed version name. onResume, onPause and onAction together decide
 * when the protocol dialog appears and when the cover view is hidden.
 */
package com.dratato.pd.app.post.ui.main.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.main.fragment.more.MoreMainFragment as MoresMainFragment
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment as RefreshableFragment
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment as VersionDialog
import app.protocol.LaunchProtocolDialog as ProtocolDialog
import user.UserManager as UserSession
import viewmodel.PostMainViewModel
import app.binding.MainActivityBinding as ActivityPostMainBinding
import post.event.EventMessage as PublishEvent
import tab.MainTab
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.vo.AppVersionVO as VersionInfo
import app.image.PostListener as DialogCallback
import app.ui.base.BaseActivity

class PostMainActivity : BaseActivity(), DialogCallback {

    private lateinit var binding: ActivityPostMainBinding
    private lateinit var navController: NavController
    /**
     * Created on first access, which happens in setupTabLayout through getTabs, and scoped to this
     * activity.
     */
    private val viewModel by lazy { ViewModelProvider(this)[PostMainViewModel::class.java] }
    private lateinit var tabLayout: CustomTabLayout

    /**
     * Close-transition animation IDs read from the theme in onCreate and applied in finish; they
     * stay 0 when the theme does not provide them.
     */
    private var closeEnterAnimation: Int = 0
    private var closeExitAnimation: Int = 0
    /**
     * Holds the most recently shown protocol dialog so that onPause can dismiss it; each
     * showProtocolDialog call replaces it.
     */
    private var protocolDialog: ProtocolDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = findNavController(R.id.nav_host_fragment_container)
        // The graph is set before setupTabLayout, so tab callbacks that navigate always have a
        // graph to navigate in.
        navController.setGraph(R.navigation.activity_post_main_navigation, Bundle())
        setupTabLayout()
        // 获取windowAnimationStyle对应的资源ID
        val typedArrayS = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        // Falls back to 0 when the theme has no windowAnimationStyle; the array is recycled before
        // the second lookup reuses the theme.
        val animStyleId = typedArrayS.getResourceId(0, 0)
        typedArrayS.recycle()

        // 从动画样式资源中获取关闭时的动画资源ID
        val typedArray = theme.obtainStyledAttributes(animStyleId,
            intArrayOf(android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation))
        // getResourceId returns 0 for a missing attribute, and finish passes those values straight
        // to overridePendingTransition.
        closeEnterAnimation = typedArray.getResourceId(0, 0)
        closeExitAnimation = typedArray.getResourceId(1, 0)
        typedArray.recycle()

        setStatusBarColor(R.color.white)
        setStatusBarHeight(binding.statusBar, R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))

        // Each version result delivered to this observer is checked in onVersionChecked, which may
        // show the update dialog.
        viewModel.versionResult.observe(this) { onVersionChecked(it) }

        val appInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        // Reads the channelCode meta-data declared for this activity, with "common" as the default
        // when the key is absent.
        viewModel.setChannelCode(appInfo.metaData.getString("channelCode", "common"))

        // A click on the cover only re-opens the protocol dialog while the agreement is still
        // missing; after that it does nothing.
        binding.appCover.setOnClickListener { onLoginRequiredClick(it) }
    }

    private fun setupTabLayout() {
        tabLayout = binding.bottomBar

        // 设置 Tabs 数据
        tabLayout.setTabData(viewModel.getTabs())

        // 设置默认选中的 Tab（默认选中首页）
        tabLayout.selectTabAt(MainTab.HOME.index)

        // 监听 Tab 切换事件
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab tag is expected to hold the Int index; a missing tag or an index that
                // fromIndex does not map to is ignored.
                val mainTab = (tab?.tag as Int?)?.let { MainTab.fromIndex(it) }
                if (mainTab != null) {
                    LogUtils.d("----onTabSelected----" + mainTab.name)
                    showTab(mainTab)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                val mainTab = (tab?.tag as Int?)?.let { MainTab.fromIndex(it) }
                if (mainTab != null) {
                    LogUtils.d("----onTabReselected----" + mainTab.name)
                    // Assumes the nav host is the first fragment held by supportFragmentManager
                    // and that its primary navigation fragment is the visible tab.
                    val newNavHost = supportFragmentManager.fragments.firstOrNull() as NavHostFragment
                    val newChild = newNavHost.childFragmentManager.primaryNavigationFragment
                    // Only fragments of the RefreshableFragment type react to a reselect.
                    if (newChild is RefreshableFragment) newChild.onReselected()
                }
            }
        })
    }

    /**
     * Because the subscription is sticky, an event posted before this subscriber registers is
     * still delivered; removing it afterwards stops it from being delivered again on a later
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: PublishEvent) {
        // The tag matches the fromTag extra that navigateToPublish sends to login, so only that
        // flow opens the publish screen here.
        if (event.tag != "MainPublish") return
        startActivity(Intent("PostPublishActivity"))
        overridePendingTransition(0, 0)
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun openUri(url: String) {
        Intent(Intent.ACTION_VIEW).let {
            it.data = Uri.parse(url)
            // The intent starts only when some activity resolves it; otherwise the URL is silently
            // ignored.
            if (it.resolveActivity(packageManager) != null) {
                startActivity(it)
            }
        }
    }

    private fun navigateToDestination(@IdRes destinationId: Int) {
        navController.navigate(destinationId, Bundle())
    }

    private fun navigateToPublish() {
        // Logged-out users go to login with fromTag "MainPublish", and the sticky event handler
        // later opens publishing.
        if (UserSession.isLoggedIn()) {
            startActivity(Intent("PostPublishActivity"))
            overridePendingTransition(0, 0)
        } else {
            val intent = Intent("LoginActivity")
            intent.putExtra("fromTag", "MainPublish")
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
    }

    fun selectMainTab(mainTab: MainTab, needRefresh: Boolean) {
        tabLayout.selectTabAt(mainTab.index)

        // Only MORES with needRefresh schedules a refresh; the 200 ms delay gives navigation time
        // to make the new fragment primary.
        if (mainTab == MainTab.MORES && needRefresh) {
            Handler().postDelayed({
                refreshMoresFragment()
            }, 200)
        }
    }

    private fun refreshMoresFragment() {
        val navFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
        // The safe calls make this a no-op when the nav host or its primary fragment is absent.
        val child = navFragment?.childFragmentManager?.primaryNavigationFragment
        if (child is MoresMainFragment) child.onDataRefresh()
    }

    private fun refreshCurrentFragment() {
        val navFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
        val child = navFragment?.childFragmentManager?.primaryNavigationFragment
        if (child is RefreshableFragment) child.onLazyLoad()
    }

    fun showTab(mainTab: MainTab) {
        when (mainTab) {
            MainTab.HOME     -> navigateToDestination(R.id.postPromoteMainFragment)
            MainTab.GOODS    -> navigateToDestination(R.id.postGoodsMainFragment)
            MainTab.WORKS    -> navigateToDestination(R.id.postWorksMainFragment)
            MainTab.HOUSES   -> navigateToDestination(R.id.postHousesMainFragment)
            MainTab.SERVICES -> navigateToDestination(R.id.postServicesMainFragment)
            MainTab.CARS     -> navigateToDestination(R.id.postCarsMainFragment)
            MainTab.MORES    -> navigateToDestination(R.id.moresMainFragment)
            MainTab.PUBLISH  -> navigateToPublish()
        }

        // Every tab, PUBLISH included, schedules this refresh; with PUBLISH there is no
        // navigation, so the current destination is reloaded.
        Handler().postDelayed({
            refreshCurrentFragment()
        }, 200)
    }

    fun showProtocolDialog() {
        val resText = getString(R.string.about_secret)
        // A new dialog is built on each call, so repeated calls replace the reference that onPause
        // dismisses.
        protocolDialog = ProtocolDialog(this, resText, false)
        protocolDialog?.show(supportFragmentManager, "showProtocolDialog")
    }

    fun setStatusBarColor(@ColorRes color: Int) {
        setStatusBarColor(binding.statusBar, color)
    }

    fun showVersionDialog(forced: Boolean, url: String) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.find_new_app_version_message))
        val dialog = VersionDialog()
        dialog.arguments = bundle
        // When forced, the left button is hidden and the dialog cannot be cancelled, so the right
        // button, which opens the URL and exits the app, is the only way out.
        dialog.setShowLeftButton(!forced)
        dialog.setRightButtonTextRes(R.string.find_new_app_version_button)
        dialog.setRightListener(object : DialogCallback {
            override fun onAction(route: String?, data: Any?): Boolean {
                // 打开新版本的下载链接
                openUri(url)
                // 退出app
                AppUtils.exitApp()
                return false
            }
        })
        dialog.isCancelable = !forced
        dialog.show(supportFragmentManager, "showVersionDialog")
    }

    private fun onVersionChecked(ret: Result<VersionInfo?>) {
        if (ret.isSuccess) {
            val info = ret.getOrNull()
            // A failed result, a null result or a blank version leaves the dialog hidden.
            if (info != null && !StringUtils.isTrimEmpty(info.version)) {
                // 当前版本号
                val curVersion = AppUtils.getAppVersionName()
                // 最新版本号
                val newVersion = info.version
                // 最小版本号
                val minVersion = info.minVersion
                // 比较当前版本号和最新版本号
                val curNewRes = viewModel.compareVersion(curVersion, newVersion)
                // 比较当前版本号和最小版本号
                val curMinRes = viewModel.compareVersion(curVersion, minVersion)
                // The dialog is shown only when compareVersion(current, latest) is positive and
                // audited equals 1; it is forced when compareVersion(current, minimum) is also
                // positive.
                if (curNewRes > 0 && info.audited == 1) {
                    showVersionDialog(curMinRes > 0, info.url)
                }
            }
        }
    }

    private fun onLoginRequiredClick(view: View) {
        if (!UserSession.isProtocolAgreed()) {
            showProtocolDialog()
        }
    }

    /**
     * Both protocol routes report true, which marks them handled. Agreeing saves the flag and
     * hides the cover. Cancelling leaves the cover up, so the next onResume shows the dialog
     * again.
     */
    override fun onAction(route: String?, data: Any?): Boolean {
        var handled = false
        if (route == "agreeProtocol") {
            // 同意用户协议
            UserSession.setProtocolAgreed(true)
            binding.appCover.visibility = View.GONE
            handled = true
        } else if (route == "cancelProtocol") {
            // 不同意用户协议
            handled = true
        }
        return handled
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that the theme's close animations replace the default
        // transition.
        overridePendingTransition(closeEnterAnimation, closeExitAnimation)
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on pause, and onResume shows a fresh one if the agreement is
        // still missing.
        if (protocolDialog != null) protocolDialog!!.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dialog keeps coming back until setProtocolAgreed(true) is
        // recorded.
        if (!UserSession.isProtocolAgreed()) {
            showProtocolDialog()
        } else {
            binding.appCover.visibility = View.GONE
        }
    }

}
