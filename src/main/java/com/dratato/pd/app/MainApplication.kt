/*
 * On startup, onCreate stores the application context in the companion, installs
 * BuglyProviderInstaller, sets up crash reporting and turns logging on only in debug builds.
 * Crash-reporting setup needs context to be set first; it reads this process's name from /proc and
 * a channel code from manifest meta-data. The class also gives WorkManager its configuration.
 */
package com.dratato.pd.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import android.util.Log
import androidx.work.Configuration
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.crashreport.CrashReport.UserStrategy
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import startup.BuglyProviderInstaller
import user.SessionHelper
import user.UserManager

class MainApplication : Application(), Configuration.Provider {

    companion object {
        lateinit var context: Context
    }

    /**
     * Reads the first line of the kernel's cmdline file for the pid; any Throwable while reading
     * yields null, and the reader is closed in every case.
     */
    fun readProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline 末尾带 \0，去掉首尾的控制字符和空白
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }

    fun initBugly() {
        // When UserManager is not ready, neither crash reporting nor SessionHelper is initialised.
        if (!UserManager.INSTANCE.isReady()) {
            return
        }
        LogUtils.i("----init----")
        val packageName = context.packageName
        val processName = readProcessName(Process.myPid())
        val strategy = UserStrategy(context)
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // Falls back to "common" when the manifest meta-data has no channelCode key.
        val CHANNEL = applicationInfo.metaData.getString("channelCode", "common")
        // Only the main process, whose name equals the package name, uploads reports. For a
        // process named "com.x:push" this is false. If the name could not be read, upload stays
        // on.
        strategy.setUploadProcess(processName == null || processName == packageName)
        strategy.setAppChannel(CHANNEL)
        strategy.setAppVersion(AppUtils.getAppVersionName())
        strategy.setAppPackageName(AppUtils.getAppPackageName())
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", AppUtils.isAppDebug(), strategy)
        SessionHelper.INSTANCE.init(this)
    }

    /**
     * WorkManager 只输出错误级别的日志
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration
                .Builder()
                .setMinimumLoggingLevel(Log.ERROR)
                .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before initBugly, which reads the lateinit context and would throw if it were
        // unset.
        context = applicationContext
        BuglyProviderInstaller.install(this)
        initBugly()
        // Release builds get no LogUtils output.
        LogUtils.getConfig().setLogSwitch(AppUtils.isAppDebug())
    }
}
