/*
 * Holds, shared through activityViewModels, whether the flow creates a new post or edits one, and
 * the post being edited.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel
import app.vo.PostInfo

class PublishEditStateViewModel(application: Application) :
    PostTemplateViewModel(application) {

    /**
     * This stays false (edit mode) until setCreate is called, and postData stays null until set.
     */
    private var isCreate: Boolean = false
    private var postData: PostInfo? = null

    fun getPostData(): PostInfo? {
        return postData
    }

    fun isCreate(): Boolean {
        return isCreate
    }

    fun setCreate(create: Boolean) {
        isCreate = create
    }

    fun setPostData(postData: PostInfo?) {
        this.postData = postData
    }

}
