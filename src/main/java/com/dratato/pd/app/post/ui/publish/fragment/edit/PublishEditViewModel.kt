/*
 * Copies the current editState into a fresh PostInfoDTO and reapplies it through applyPostInfo
 * without the after-draft step. Nothing happens while the model is locked.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.app.Application
import com.blankj.utilcode.util.GsonUtils
import app.model2.PostInfoDTO

class PublishEditViewModel(application: Application) : PostEditViewModel(application) {

    internal fun saveLocalDraft() {
        if (super.isLocked())
            return
        // The Gson round trip builds new objects, so newPost does not share references with
        // editState.
        val newPost = GsonUtils.fromJson<PostInfoDTO>(
            GsonUtils.toJson(editState),
            PostInfoDTO::class.java
        )
        super.applyPostInfo(newPost, afterSaveDraft = false)
    }

    override fun getContentLayoutId(): Int {
        return 0
    }
}
