/*
 * A view model holding one nullable UserVO for the person screens to share.
 */
package com.dratato.pd.app.post.ui.person.fragment

import android.app.Application
import app.vo.UserVO
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

/**
 * 用户信息
 */
class PersonInfoViewModel(application: Application) : BaseViewModel(application) {

    var userInfo:UserVO? = null

}
