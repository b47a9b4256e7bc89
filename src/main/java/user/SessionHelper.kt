/*
 * Links the session to crash reports and clears session caches.
 */
package user

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport

/**
 * 会话辅助：把当前会话的账号交给崩溃上报，登录前清掉旧会话的缓存
 */
object SessionHelper {

    val INSTANCE: SessionHelper get() = this

    /**
     * 在 Bugly 初始化之后调用，崩溃报告带上当前账号
     */
    fun init(app: Application) {
        CrashReport.setUserId(app, UserManager.getLoginInfo().getCurrentUsername())
    }

    /**
     * 清掉旧会话的用户、位置和令牌缓存，等待新的登录结果
     */
    fun clearSession() {
        // Setting userVO and userLocation to null also removes their stored JSON, while authToken
        // lives only in memory.
        UserManager.userVO = null
        UserManager.userLocation = null
        UserManager.authToken = null
    }
}
