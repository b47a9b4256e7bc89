/*
 * Sets up a white launch screen that hosts the launch navigation graph, initializes the user and
 * then queues a one-time background job that receives the channel code from manifest meta-data.
 * onWelcomeStart moves the graph to the main launch fragment, and finish closes the activity
 * without an exit animation.
 */
package com.dratato.pd.app.post.ui.launch.activity

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.worker.InitDataWorker
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.concurrent.TimeUnit
import user.UserManager

class LaunchActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        super.setStatusBarHeight(R.color.white)
        super.setRootBackground(R.color.white)

        super.setNavGraphDefault(R.navigation.activity_launch_navigation)

        setStatusBarColor(R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))

        UserManager.initUser()

        enqueueInitData()
    }

    // Reads the channel code from the activity meta-data and schedules the initial data load.
    fun enqueueInitData() {
        val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        // When the activity's meta-data has no channelCode entry, "common" is sent to the worker
        // instead.
        val channelCode = info.metaData.getString("channelCode", "common")

        LogUtils.e("---channelCode---$channelCode")

        val data: Data = Data.Builder().putString("channelCode", channelCode).build()

        // The job starts with no delay. If the worker asks for a retry, linear backoff waits 10 s,
        // then 20 s, then 30 s and so on. The tag lets other code find or cancel this request.
        val request: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(InitDataWorker::class.java)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .addTag("InitDataWorker")
                .setBackoffCriteria(BackoffPolicy.LINEAR, Duration.ofSeconds(10))
                .setInputData(data)
                .build()

        val weakReference = WeakReference(applicationContext)
        // Enqueuing is fire-and-forget, and nothing here observes the job's outcome.
        WorkManager.getInstance(weakReference.get()!!).enqueue(request)
    }

    // 欢迎页点击“开始使用”后进入启动页，由它加载数据并打开主页
    fun onWelcomeStart() {
        navigateTo(R.id.launchMainFragment)
    }

    override fun finish() {
        super.finish()

        // Passing 0 for both animations right after finish removes the exit transition.
        overridePendingTransition(0, 0)
    }
}
