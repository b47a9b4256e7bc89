/*
 * Holds the loaded draft in LiveData and compares it with the form to tell the fragment whether
 * closing needs a save prompt. Drafts are queried per post kind and user, and are restored by
 * parsing their JSON into PostInfoDTO. Text-field values are persisted to SharedPreferences.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.form.TextField
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.PostDraftDO
import app.model2.PostInfoDTO
import io.reactivex.Maybe
import user.UserManager

class PublishEditViewModel2(application: Application) : PostEditViewModel(application) {
    /**
     * Null means no draft is held; the value is filled by setDraft.
     */
    private val draftLiveData = MutableLiveData<PostDraftDO?>()

    // 0: empty, 1: empty with a draft, 2: same as the draft, 3: unsaved changes
    override fun getContentLayoutId(): Int {
        // Emptiness is checked first, so an empty form never reports 2, even when the draft is
        // empty as well.
        if (isContentEmpty()) {
            return if (getDraft() != null) 1 else 0
        }
        // The match is exact JSON string equality: the draft text must equal the serialized full
        // post info (withAll = true), otherwise 3 is returned.
        if (getDraft() != null && getDraft()!!.draft == GsonUtils.toJson(
                getPostInfo(withAll = true)
            )
        ) {
            return 2
        }
        return 3
    }

    fun loadDraftObservable(): Maybe<PostDraftDO> {
        val user = UserManager.currentUser
        // Requires a signed-in user; the !! throws when currentUser is null.
        return PostDatabase.getDatabase(getApplication()).postDao()
            .getDraft(postType.kindEnum.code, user!!.id)
    }

    override fun getDraft(): PostDraftDO? {
        return draftLiveData.value
    }

    fun setDraft(draft: PostDraftDO?) {
        draftLiveData.value = draft
    }

    fun restoreDraft() {
        if (getDraft() == null) {
            return
        }
        // GsonUtils parses the draft JSON as PostInfoDTO, and a null result fails at the !! below.
        val info: PostInfoDTO? = GsonUtils.fromJson(getDraft()?.draft, PostInfoDTO::class.java)
        applyPostInfo(info!!, true)
    }

    fun saveLocalCopies() {
        val sp = SPUtils.getInstance("publish_edit_text")
        // Only enabled TextField modules with a non-blank localCopyKey are saved, and only the
        // first of their items; a module with no items writes nothing.
        getOptionalModules().forEach { item ->
            if (item !is TextField) return@forEach
            if (item.localCopyKey.isBlank() || !isModuleEnabled(item.code)) return@forEach
            (getModuleItems(item.code) as List<String>).firstOrNull()?.let {
                sp.put(item.localCopyKey, it)
            }
        }
    }
}
