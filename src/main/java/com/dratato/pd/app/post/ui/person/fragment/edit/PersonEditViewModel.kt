/*
 * Holds the state of the personal profile edit screen and turns each edit into a repository call.
 * Each private MutableLiveData acts as a trigger: setting the avatar path, avatar, nickname,
 * location, profile, audit URL or audit item makes the matching switchMap call PostRepository with
 * the new value, and the screen observes the returned result LiveData. Rows come from
 * buildResumeItems, saveItem sends an edited row for text audit, updateResumeItem folds an
 * accepted row into the nickname or profile, and submitProfile and submitLocation copy the pending
 * values into the user stored by UserManager.
 */
package com.dratato.pd.app.post.ui.person.fragment.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.dratato.pd.app.R
import app.model2.LocationInfo
import app.model2.UserDTO
import app.model2.UserProfileDTO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.resume.EditInputType
import app.resume.PersonResumeItem
import app.vo.UserLocationVO
import app.vo.UserProfileVO
import user.UserManager
import java.io.File

class PersonEditViewModel(application: Application) : BaseViewModel(application) {

    private val mediaList = MutableLiveData<MutableList<LocalMedia>>()
    private val avatarPath = MutableLiveData<String?>()
    private val avatarValue = MutableLiveData<String?>()
    private val nicknameValue = MutableLiveData<String?>()
    private val locationValue = MutableLiveData<LocationInfo>()
    private val profileValue = MutableLiveData<UserProfileDTO?>()
    private val auditPhotoUrl = MutableLiveData<String?>()
    private val auditResumeItem = MutableLiveData<PersonResumeItem?>()

    /**
     * switchMap only starts a request while its result is observed, and each new trigger value
     * drops the previous request's LiveData, so only the outcome for the latest value is
     * delivered.
     */
    private val auditPhotoResult = Transformations.switchMap(auditPhotoUrl) {
        auditPhoto(it)
    }
    private val auditResumeResult = Transformations.switchMap(auditResumeItem) {
        auditResume(it)
    }

    private val uploadAvatarResult = Transformations.switchMap(avatarPath) {
        uploadAvatar(it)
    }
    private val saveProfileResult = Transformations.switchMap(profileValue) {
        saveProfile(it)
    }
    private val saveAvatarResult = Transformations.switchMap(avatarValue) {
        saveAvatar(it)
    }
    private val saveNicknameResult = Transformations.switchMap(nicknameValue) {
        saveNickname(it)
    }
    private val saveLocationResult = Transformations.switchMap(locationValue) {
        saveLocation(it)
    }

    fun getSaveAvatarResult() = saveAvatarResult
    fun getSaveLocationResult() = saveLocationResult
    fun getSaveNicknameResult() = saveNicknameResult
    fun getSaveProfileResult() = saveProfileResult
    fun getUploadAvatarResult() = uploadAvatarResult

    /**
     * Handed out through the getters below; this class does not act on them itself.
     */
    private val photoRequestCode = 10002
    private val avatarRequestCode = 10001

    fun submitProfile() {
        val user = UserManager.currentUser() ?: return
        // Each field is copied only when its pending value is non-blank, so a field never edited
        // on this screen keeps its stored value.
        if (!StringUtils.isTrimEmpty(location?.showAddress)) {
            user.location = location?.showAddress
        }
        if (!StringUtils.isTrimEmpty(avatar)) {
            user.avatar = avatar
        }
        if (!StringUtils.isTrimEmpty(nickname)) {
            user.nickname = nickname!!
        }
        if (profile != null) {
            // A JSON round trip turns the DTO into the user's VO type, carrying over fields that
            // map by name.
            user.profile = GsonUtils.fromJson(
                GsonUtils.toJson(profile),
                UserProfileVO::class.java
            )
        }
        // The profile counts as complete once location, avatar and nickname are all set
        val hasLocation = !StringUtils.isTrimEmpty(user.location)
        val hasAvatar = !StringUtils.isTrimEmpty(user.avatar)
        val hasNickname = !StringUtils.isTrimEmpty(user.nickname)
        // For example a user with nickname and avatar but a blank location ends with complete 0,
        // whatever the profile holds.
        user.complete = if (hasLocation && hasAvatar && hasNickname) {
            1
        } else {
            0
        }
        UserManager.saveUser(user)
    }

    fun getMediaListLive() = mediaList
    fun getMediaList() = mediaList.value

    fun setMediaList(mediaList: MutableList<LocalMedia>?) {
        this.mediaList.value = mediaList
    }

    fun pickAvatarFromMedia() {
        // Uses the compressed path of the first picked media; an unset or empty list leaves the
        // avatar path untouched, so no upload is triggered.
        if (getMediaList().isNullOrEmpty()) {
            return
        }
        setAvatarPath(getMediaList()!!.first().compressPath)
    }

    fun setAvatarPath(avatarPath: String?) {
        this.avatarPath.value = avatarPath
    }

    /**
     * These four properties read and write the trigger LiveData directly, so an assignment both
     * records the pending value that submitProfile reads and, while the result is observed, fires
     * the matching save; LiveData requires such assignments on the main thread.
     */
    var avatar: String?
        get() = avatarValue.value
        set(avatar) {
            this.avatarValue.value = avatar
        }

    var nickname: String?
        get() = nicknameValue.value
        set(nickname) {
            this.nicknameValue.value = nickname
        }

    var location: LocationInfo?
        get() = locationValue.value
        set(location) {
            this.locationValue.value = location
        }

    var profile: UserProfileDTO?
        get() = profileValue.value
        set(profile) {
            this.profileValue.value = profile
        }

    fun getAvatarRequestCode() = avatarRequestCode
    fun getPhotoRequestCode() = photoRequestCode

    /**
     * Last row passed to saveItem, read back only through getSelectedItem.
     */
    private var selectedItem: PersonResumeItem? = null

    /**
     * Rebuilds the rows from the current user on each call, in on-screen order; it requires a
     * logged-in user, since the !! throws otherwise.
     */
    fun buildResumeItems(): List<PersonResumeItem> {
        val list: MutableList<PersonResumeItem> = ArrayList()
        var user = UserManager.currentUser()!!
        list.add(
            PersonResumeItem(
                R.string.person_resume_name,
                user.nickname,
                10
            )
        )
        list.add(
            PersonResumeItem(
                R.string.person_edit_location,
                user.location,
                10,
                EditInputType.TYPE_ADDRESS
            )
        )
        // A user without a profile gets rows with null values, which the view holder shows as
        // empty.
        list.add(
            PersonResumeItem(
                R.string.person_resume_company,
                user.profile?.company,
                18
            )
        )
        list.add(
            PersonResumeItem(
                R.string.person_resume_industry,
                user.profile?.industry,
                18,
                EditInputType.TYPE_INDUSTRY
            )
        )
        list.add(
            PersonResumeItem(
                R.string.person_resume_phone,
                user.profile?.phone,
                18,
                EditInputType.TYPE_PHONE
            )
        )
        list.add(
            PersonResumeItem(
                R.string.person_resume_email,
                user.profile?.email,
                30,
                EditInputType.TYPE_EMAIL
            )
        )
        list.add(
            PersonResumeItem(
                R.string.person_resume_website,
                user.profile?.website,
                30,
                EditInputType.TYPE_WEBSITE
            )
        )
        list.add(
            PersonResumeItem(
                R.string.person_resume_profile,
                user.profile?.profile,
                60,
                hintRes = R.string.person_resume_profile_hint
            )
        )
        return list
    }

    fun getSelectedItem(): PersonResumeItem? {
        return selectedItem
    }

    /**
     * 对话框保存：记下条目（审核不通过时据此重开对话框），再送审核，审核通过后由 updateResumeItem 保存。
     */
    fun saveItem(item: PersonResumeItem) {
        selectedItem = item
        setAuditResumeItem(item)
    }

    fun auditPhoto(url: String?) = PostRepository.auditPhoto(url!!)

    fun getAuditPhotoResult() = auditPhotoResult

    fun setAuditPhotoUrl(auditPhotoUrl: String?) {
        this.auditPhotoUrl.value = auditPhotoUrl
    }

    /**
     * Reads the pending URL without triggering a new audit.
     */
    fun getAuditPhotoUrl() = auditPhotoUrl.value

    // Nothing is audited when the item has no value
    fun auditResume(item: PersonResumeItem?) = item!!.value?.let { PostRepository.auditText(it) }

    fun getAuditResumeResult() = auditResumeResult

    fun setAuditResumeItem(auditResumeItem: PersonResumeItem?) {
        this.auditResumeItem.value = auditResumeItem
    }

    fun getAuditResumeItem() = auditResumeItem.value

    fun updateResumeItem(item: PersonResumeItem) {
        // The name row only sets the pending nickname, which also triggers saveNickname; a blank
        // name is dropped and nothing is saved.
        var user = UserManager.currentUser()!!
        if (item.titleRes == R.string.person_resume_name) {
            if (StringUtils.isTrimEmpty(item.value)) return
            nickname = item.value ?: ""
            return
        }
        // Edits start from the stored profile, or a fresh one when the user has none; a title not
        // matched below leaves it unchanged but profile is still reassigned.
        val userProfile = user.profile ?: UserProfileVO()
        when (item.titleRes) {
            R.string.person_resume_company -> {
                userProfile?.company = item.value
            }

            R.string.person_resume_email -> {
                userProfile?.email = item.value
            }

            R.string.person_resume_industry -> {
                userProfile?.industry = item.value
            }

            R.string.person_resume_phone -> {
                userProfile?.phone = item.value
            }

            R.string.person_resume_profile -> {
                userProfile?.profile = item.value
            }

            R.string.person_resume_website -> {
                userProfile?.website = item.value
            }
        }
        // Assigning profile triggers saveProfile with the whole profile, so one edited field
        // resends every other field as well.
        profile = GsonUtils.fromJson(
            GsonUtils.toJson(userProfile),
            UserProfileDTO::class.java
        )
    }

    fun submitLocation() {
        // The location goes into UserLocationVO through a JSON round trip and is saved locally;
        // the server update happens separately, when location is assigned and saveLocation runs.
        val info = GsonUtils.toJson(location)
        UserManager.saveUserLocation(GsonUtils.fromJson(info, UserLocationVO::class.java))
    }

    companion object {
        /**
         * Builds a File from the local path and uploads it; its result reaches the screen through
         * getUploadAvatarResult.
         */
        fun uploadAvatar(path: String?) = PostRepository.uploadPostFile(File(path!!))

        /**
         * Every save reads the current user's id at call time, so a save fired after logout throws
         * on the !!.
         */
        fun saveProfile(profile: UserProfileDTO?) =
            PostRepository.updateProfile(UserManager.currentUser()!!.id, profile!!)

        /**
         * Sends a UserDTO with only the avatar set; saveNickname does the same with only the
         * nickname.
         */
        fun saveAvatar(avatar: String?) = PostRepository.updateUser(
            UserManager.currentUser()!!.id,
            UserDTO().also { it.avatar = avatar }
        )

        fun saveNickname(nickname: String?) = PostRepository.updateUser(
            UserManager.currentUser()!!.id,
            UserDTO().also { it.nickname = nickname }
        )

        fun saveLocation(location: LocationInfo?) =
            PostRepository.updateLocation(UserManager.currentUser()!!.id, location!!)
    }
}
