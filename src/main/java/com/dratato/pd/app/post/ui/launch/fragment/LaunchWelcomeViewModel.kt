package com.dratato.pd.app.post.ui.launch.fragment

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

/**
 * 欢迎页的 ViewModel，页面本身不加载数据
 */
class LaunchWelcomeViewModel(application: Application) : BaseViewModel(application)
