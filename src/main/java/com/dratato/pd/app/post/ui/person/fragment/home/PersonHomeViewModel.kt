/*
 * Holds the state of the profile screen and turns user ids written into private MutableLiveData
 * inputs into repository requests. Each public setter writes one input. The matching switchMap
 * result then calls PostRepository to load user detail, follow, unfollow, like or unlike. Because
 * switchMap works through a mediator, the call runs only while someone observes that result. The
 * class also keeps the loaded user, the page and tab position fields, a one-entry share menu, and
 * the tab titles, which depend on ChannelCache.
 */
package com.dratato.pd.app.post.ui.person.fragment.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.post.cache.ChannelCache
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.ChannelType
import ui.popup.PopupMenuItem
import user.UserManager
import app.vo.UserVO

/**
 * 首页页面 ViewModel。
 *
 * 维护时先看 [loadUserDetail] / [addUserFocus] 等请求入口，以及 [userDetail]、[addFocusResult]
 * 等 LiveData 链路，可快速定位关注、点赞与用户详情加载逻辑。
 */
class PersonHomeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each input carries the user id for one kind of request. Writing a value, even the same id
     * again, makes the paired switchMap run its function again.
     */
    private val userIdInput = MutableLiveData<Long>()
    private val addFocusInput = MutableLiveData<Long>()
    private val deleteFocusInput = MutableLiveData<Long>()
    private val addLikesInput = MutableLiveData<Long>()
    private val deleteLikesInput = MutableLiveData<Long>()
    var userInfo: UserVO? = null
    var pageIndex: Int = 1
    var tabCount: Int = 0
    var tabPosition: Int = 0
    var selectedTabIndex: Int = 0
    /**
     * Only the latest id counts. When userIdInput changes, switchMap stops forwarding the previous
     * getUserDetail LiveData and forwards the new one, so an earlier response cannot overwrite a
     * later user.
     */
    val userDetail = Transformations.switchMap(userIdInput) { userId ->
        loadUserDetail(userId)
    }
    /**
     * Built once when the view model is constructed, so the label is read from resources only
     * then. The single entry uses the id "1" and passes null as its second argument.
     */
    private val shareMenuItems = listOf(
        PopupMenuItem(
            "1",
            null,
            getStringOrEmpty(R.string.publish_menu_share)
        )
    )

    /**
     * Each getter returns the last id written to its input, or null if nothing has been written
     * yet.
     */
    fun getAddFocusValue() = addFocusInput.value
    fun getAddLikesValue() = addLikesInput.value
    fun getDeleteFocusValue() = deleteFocusInput.value
    fun getDeleteLikesValue() = deleteLikesInput.value

    private fun loadUserDetail(userId: Long) = PostRepository.getUserDetail(userId)

    /**
     * Follow, unfollow, like and unlike each have their own input and result. A new id on one
     * input replaces only that input's previous request and leaves the other three untouched.
     */
    val addFocusResult = Transformations.switchMap(addFocusInput) { userId ->
        addUserFocus(userId)
    }

    val deleteFocusResult = Transformations.switchMap(deleteFocusInput) { userId ->
        deleteUserFocus(userId)
    }

    val addLikesResult = Transformations.switchMap(addLikesInput) { userId ->
        addUserLikes(userId)
    }

    val deleteLikesResult = Transformations.switchMap(deleteLikesInput) { userId ->
        deleteUserLikes(userId)
    }

    private fun addUserFocus(userId: Long) = PostRepository.followUser(userId)

    private fun addUserLikes(userId: Long) = PostRepository.likeUser(userId)

    private fun deleteUserFocus(userId: Long) = PostRepository.unfollowUser(userId)

    private fun deleteUserLikes(userId: Long) = PostRepository.unlikeUser(userId)

    /**
     * The setters use LiveData.setValue, so they must be called on the main thread.
     */
    fun setUserIdInput(id: Long?) {
        userIdInput.value = id
    }

    fun setAddFocusInput(id: Long?) {
        addFocusInput.value = id
    }

    fun setDeleteFocusInput(id: Long?) {
        deleteFocusInput.value = id
    }

    fun setAddLikesInput(id: Long?) {
        addLikesInput.value = id
    }

    fun setDeleteLikesInput(id: Long?) {
        deleteLikesInput.value = id
    }

    /**
     * 返回当前页面的分享菜单项。
     */
    fun getShareMenuItemsList() = shareMenuItems

    /**
     * 判断当前登录用户是否为资料所属用户。
     */
    fun isCurrentUser() = UserManager.isCurrentUser(userInfo?.id)

    /**
     * 创建资料页默认标签。
     */
    fun createTabs(): List<CustomTabLayout.TabData> {
        // Titles are appended under the same ChannelCache checks and in the same order as the
        // pages in PersonHomePagerAdapter. For example, with a WORK channel and no community
        // channel, the result is profile, post, work: three tabs.
        val tabs = mutableListOf<CustomTabLayout.TabData>()

        tabs.add(
            CustomTabLayout.TabData(
                title = getStringOrEmpty(R.string.person_tab_profile)
            )
        )
        tabs.add(
            CustomTabLayout.TabData(
                title = getStringOrEmpty(R.string.person_tab_post)
            )
        )

        if (ChannelCache.containsKindCode(ChannelType.WORK.code, ChannelType.WORKER.code)) {
            tabs.add(
                CustomTabLayout.TabData(
                    title = getStringOrEmpty(R.string.person_tab_work)
                )
            )
        }
        if (ChannelCache.containsKindCode(ChannelType.COMMUNITY.code)) {
            tabs.add(
                CustomTabLayout.TabData(
                    title = getStringOrEmpty(R.string.person_tab_dynamic)
                )
            )
        }
        // A new list is built on every call, so the tabs reflect the channel cache at the moment
        // of the call.
        return tabs
    }
}
