package com.dratato.pd.app.post.ui.photo.fragment

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

/**
 * PhotoMainViewModel 是用于管理 PhotoMainFragment 数据的 ViewModel。
 *
 * @param application 应用程序上下文。
 */
class PhotoMainViewModel(application: Application) : BaseViewModel(application) {
    // 照片列表
    val photoUrls = mutableListOf<String>()

    // 是否是发布状态
    var isPublish: Boolean = false

    /**
     * Set in PhotoMainFragment.initView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moduleCode: String
}
