/*
 * Gives the homepage edit screen a flat set of calls onto one PersonEditViewModel. Each function
 * forwards to a single member of that wrapped instance: it stores an input, starts a step, or
 * returns what a step produced. Nothing is computed here, so results, threading and error handling
 * all come from the wrapped model. Inputs stored through setLocation, addPhotos, setAvatarUrl or
 * submit stay in the wrapped instance, and later calls on this same model read them there.
 */
package com.dratato.pd.app.post.ui.homepage.fragment.edit

import android.app.Application
import app.model2.LocationInfo
import app.resume.PersonResumeItem
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import com.dratato.pd.app.post.ui.person.fragment.edit.PersonEditViewModel
import com.luck.picture.lib.entity.LocalMedia

/**
 * HomepageEditFragment 的状态：与用户主页编辑（PersonEditViewModel）是同一套审核、上传与保存，
 * 这里按本页的叫法取用，只有本页调用的成员。
 */
class HomepageEditViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Built directly here with the same Application, so this model owns the instance. Any state
     * that instance keeps in its own fields lasts as long as this model does.
     */
    private val edit = PersonEditViewModel(application)

    // 定位权限与相册权限各用一个请求码
    fun locationRequestCode() = edit.getPhotoRequestCode()
    fun photoRequestCode() = edit.getAvatarRequestCode()

    // 逆地理编码得到的位置：保存到 user-locations，结果见 itemRemoved()
    fun setLocation(location: LocationInfo) {
        edit.location = location
    }

    fun items() = edit.buildResumeItems()

    // 对话框保存：先送文字审核（auditResult），通过后 updateItem 保存
    fun saveItem(item: PersonResumeItem) = edit.saveItem(item)
    fun selectedItem() = edit.getSelectedItem()
    fun auditResult() = edit.getAuditResumeResult()
    fun pendingItem() = edit.getAuditResumeItem()

    // 昵称走 users/{id}（结果见 industryResult()），其余条目走 user-profiles/{id}（结果见 itemSaved()）
    fun updateItem(item: PersonResumeItem) = edit.updateResumeItem(item)
    fun industryResult() = edit.getSaveNicknameResult()
    fun itemSaved() = edit.getSaveProfileResult()

    // 头像：选图 -> 上传 -> 图片审核 -> 保存
    fun addPhotos(photos: ArrayList<LocalMedia>) = edit.setMediaList(photos)
    fun selectedPhotos() = edit.getMediaListLive()
    fun uploadPhotos() = edit.pickAvatarFromMedia()
    fun avatarUrl() = edit.getUploadAvatarResult()
    fun setAvatarUrl(url: String?) = edit.setAuditPhotoUrl(url)
    fun submitResult() = edit.getAuditPhotoResult()
    fun currentItem() = edit.getAuditPhotoUrl()
    fun submit(avatar: String?) {
        edit.avatar = avatar
    }
    fun profileResult() = edit.getSaveAvatarResult()

    // 位置保存的结果
    fun itemRemoved() = edit.getSaveLocationResult()

    // 保存成功后把新值写进缓存的当前用户，位置另存
    fun resetState() = edit.submitProfile()
    fun clearSelection() = edit.submitLocation()
}
