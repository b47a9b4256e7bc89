/*
 * Hosts the publish navigation graph and routes to a home or a locked screen according to the
 * user's locked flag. It first acts on the cached UserManager user, then requests fresh details
 * through UserDetailViewModel. Each successful result is saved back to UserManager and triggers
 * navigation again.
 */
package com.dratato.pd.app.post.ui.publish.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.ui.base.NavigationBaseActivity
import user.UserManager

@Suppress("DEPRECATION")
class PostPublishActivity : NavigationBaseActivity() {


    private val viewModel by lazy {
        ViewModelProvider(this).get(UserDetailViewModel::class.java)
    }

    /**
     * 导航到主页
     */
    private fun showHomeFragment() {
        navigateTo(R.id.publishHomeMainFragment)
    }

    /**
     * 导航到锁定页面
     */
    private fun showLockedFragment() {
        navigateTo(R.id.publishLockedFragment)
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations removes the close transition.
        overridePendingTransition(0, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setNavGraphDefault(R.navigation.activity_post_publish_home_navigation)

        setStatusBarHeight(R.color.white)
        setRootBackground(R.color.white)
        setStatusBarColor(R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))

        viewModel.userDetail.observe(this) { result ->

            if (result.isSuccess) {
                val data = result.getOrNull()
                UserManager.saveUser(data)

                // Only a value of exactly 1 locks the user; any other value, including null data,
                // goes to home.
                if (data?.locked == 1) {
                    showLockedFragment()
                } else {
                    showHomeFragment()
                }
            }
        }

        // 设置用户ID以触发用户详情的获取
        val userId = UserManager.currentUser?.id
        viewModel.setUserId(userId)

        // 如果当前用户被锁定，则导航到锁定页面
        if (UserManager.currentUser?.locked == 1) {
            showLockedFragment()
        }
    }
}
