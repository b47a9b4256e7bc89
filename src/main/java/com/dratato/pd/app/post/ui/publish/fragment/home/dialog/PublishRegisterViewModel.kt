/*
 * Holds the registration dialog's inputs as MutableLiveData and turns each one into a repository
 * request with switchMap, so setting an input starts an upload, audit or save and the matching
 * result LiveData emits its outcome. A request runs only while its result is observed. Input
 * values are kept after their requests finish, and commitProfile merges them into the user held by
 * UserManager.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.dialog

import user.UserManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.vo.UserLocationVO
import app.model2.LocationInfo
import app.model2.UserDTO
import java.io.File

class PublishRegisterViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        /**
         * Each helper wraps one PostRepository call; the save helpers use the current user's id
         * and throw if no user is signed in.
         */
        private fun saveLocation(location: LocationInfo) =
            PostRepository.updateLocation(UserManager.currentUser()!!.id, location)

        private fun saveAvatar(photoUrl: String) =
            PostRepository.updateUser(UserManager.currentUser()!!.id, UserDTO().apply { avatar = photoUrl })

        private fun saveNickname(nickname: String) =
            PostRepository.updateUser(UserManager.currentUser()!!.id, UserDTO().apply { this.nickname = nickname })

        private fun uploadAvatarFile(imagePath: String) =
            PostRepository.uploadPostFile(File(imagePath))

        private fun auditPhoto(imageUrl: String) =
            PostRepository.auditPhoto(imageUrl)

        /**
         * keywords!! throws when the text audit input is set to null.
         */
        private fun auditText(keywords: String?) =
            PostRepository.auditText(keywords!!)
    }

    /**
     * Only photosInput is public, because the dialog observes it directly to start the upload.
     */
    val photosInput = MutableLiveData<List<LocalMedia>>()
    private val locationInput = MutableLiveData<LocationInfo>()
    private val nicknameInput = MutableLiveData<String>()
    private val avatarUrlInput = MutableLiveData<String>()
    private val photoAuditInput = MutableLiveData<String>()
    private val textAuditInput = MutableLiveData<String>()
    private val avatarUploadInput = MutableLiveData<String>()

    /**
     * Each result is a switchMap: on every new input value, the mapped repository LiveData
     * replaces the previous one, so only the latest request's outcome is emitted.
     */
    val avatarUploadResult = Transformations.switchMap(avatarUploadInput) { uploadAvatarFile(it) }
    val saveAvatarResult = Transformations.switchMap(avatarUrlInput) { saveAvatar(it) }
    val saveNicknameResult = Transformations.switchMap(nicknameInput) { saveNickname(it) }
    val saveLocationResult = Transformations.switchMap(locationInput) { saveLocation(it) }
    val photoAuditResult = Transformations.switchMap(photoAuditInput) { auditPhoto(it) }
    val textAuditResult = Transformations.switchMap(textAuditInput) { auditText(it) }

    fun saveLocationProfile() {
        // The location input is copied into a UserLocationVO by a JSON round trip, so fields carry
        // over where their JSON names match.
        UserManager.updateLocation(GsonUtils.fromJson(GsonUtils.toJson(getLocationInput()), UserLocationVO::class.java))
    }

    /**
     * Merges the non-blank inputs into the current user and saves it, and does nothing when there
     * is no user. complete is 1 only when location, avatar and nickname are all non-blank: a
     * stored location and avatar plus a nickname input "Ann" give 1, while a blank avatar gives 0.
     * Because inputs keep their last values, each call also reapplies earlier location and avatar
     * inputs.
     */
    fun commitProfile() {
        val user = UserManager.currentUser() ?: return
        if (!StringUtils.isTrimEmpty(getLocationInput()?.showAddress)) {
            user.location = getLocationInput()?.showAddress
        }
        if (!StringUtils.isTrimEmpty(getAvatarUrlInput())) {
            user.avatar = getAvatarUrlInput()
        }
        if (!StringUtils.isTrimEmpty(getNicknameInput())) {
            user.nickname = getNicknameInput()!!
        }
        user.complete = if (StringUtils.isTrimEmpty(user.location) ||
            StringUtils.isTrimEmpty(user.avatar) ||
            StringUtils.isTrimEmpty(user.nickname)
        ) 0 else 1
        UserManager.saveUser(user)
    }

    fun setLocationInput(location: LocationInfo?) {
        locationInput.value = location
    }

    fun getLocationInput(): LocationInfo? {
        return locationInput.value
    }

    fun setNicknameInput(nickname: String?) {
        nicknameInput.value = nickname
    }

    fun getNicknameInput(): String? {
        return nicknameInput.value
    }

    fun setAvatarUrlInput(photoUrl: String?) {
        avatarUrlInput.value = photoUrl
    }

    fun getAvatarUrlInput(): String? {
        return avatarUrlInput.value
    }

    fun setAvatarUploadInput(imagePath: String?) {
        avatarUploadInput.value = imagePath
    }

    /**
     * Uploads the compressed path of the first picked photo; a null or empty list sends nothing.
     */
    fun uploadFirstPhoto() {
        val photos = getPhotoList()
        if (photos == null || photos.isEmpty()) return
        setAvatarUploadInput(photos.first().compressPath)
    }

    fun setPhotoAuditInput(imageUrl: String?) {
        photoAuditInput.value = imageUrl
    }

    /**
     * The dialog reads this back after a successful audit and uses it as the avatar URL to save.
     */
    fun getPhotoAuditInput(): String? {
        return photoAuditInput.value
    }

    fun setTextAuditInput(keywords: String?) {
        textAuditInput.value = keywords
    }

    /**
     * The dialog reads this back after a successful text audit and uses it as the nickname to
     * save.
     */
    fun getTextAuditInput(): String? {
        return textAuditInput.value
    }

    fun setPhotosInput(photos: List<LocalMedia>?) {
        photosInput.value = photos
    }

    fun getPhotoList(): List<LocalMedia>? {
        return photosInput.value
    }
}
