/*
 * Holds the main screen's tab list and a latest-version lookup keyed by a channel code. Setting
 * the code through setChannelCode makes switchMap run a new repository call for that code, so
 * versionResult has no value until a code is set. getTabs builds tab data from every MainTab
 * entry, and compareVersion orders dotted version strings.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.network.RemoteApi
import app.vo.AppVersionVO
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import tab.MainTab

/**
 * PostMainActivity 的数据：底部 Tab 和按渠道取到的最新版本
 */
class PostMainViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The trigger of versionResult: each value set here starts a new getLastVersion call for that
     * code.
     */
    private val channelCode = MutableLiveData<String>()

    val versionResult: LiveData<Result<AppVersionVO?>> = Transformations.switchMap(channelCode) { code ->
        PostRepository.launchLiveData { RemoteApi.getLastVersion(code) }
    }

    fun setChannelCode(code: String) {
        // Assigning value is LiveData.setValue, so this must be called on the main thread.
        channelCode.value = code
    }

    fun getTabs(): List<CustomTabLayout.TabData> {
        return MainTab.values().map { tab ->
            CustomTabLayout.TabData(
                getStringOrEmpty(tab.nameRes),
                R.style.PostMainIconTabLayoutSelected,
                R.style.PostMainIconTabLayoutUnSelected,
                tab.iconRes,
                tab.iconRes,
                tab.index,
                tab != MainTab.PUBLISH
            )
        }
    }

    /**
     * 按点分的各段数字比较：first 低于 second 时为正，高于时为负，相同为 0
     */
    fun compareVersion(first: String, second: String): Int {
        val a = first.split(".")
        val b = second.split(".")
        // Runs to the longer list; a missing or non-numeric segment counts as 0, so "1.2" and
        // "1.2.0" compare equal.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            // The sign is inverted on purpose: "1.10" vs "1.9" stops at index 1 with x=10, y=9 and
            // returns -1, since first is higher.
            if (x != y) return if (x < y) 1 else -1
        }
        return 0
    }
}
