package com.dratato.pd.app.post.ui.publish.activity

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.vo.UserVO

/**
 * ViewModel for fetching and maintaining user details.
 */
class UserDetailViewModel(application: Application) : BaseViewModel(application) {

    private val userId = MutableLiveData<Long>() // 用户 ID

    // 根据用户 ID 获取用户详细信息
    val userDetail: LiveData<Result<UserVO?>> =
        Transformations.switchMap(userId) { userId ->
            PostRepository.getUserDetail(userId)
        }

    /**
     * 设置用户 ID，并触发获取用户详细信息
     *
     * @param id 用户 ID
     */
    fun setUserId(id: Long?) {
        // setValue must run on the main thread; each call makes switchMap switch to the source for
        // the new id and drop the previous one.
        this.userId.value = id
    }
}
