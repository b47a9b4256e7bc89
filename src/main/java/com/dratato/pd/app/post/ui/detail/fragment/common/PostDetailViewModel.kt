/*
 * Shared state for detail view models. post is lateinit and filled by BasePostDetailFragment's
 * observer, so reading it before the first emission throws.
 */
package com.dratato.pd.app.post.ui.detail.fragment.common

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel
import app.vo.PostInfo

open abstract class PostDetailViewModel @JvmOverloads constructor (
    application: Application
): PostTemplateViewModel(application) {
    val postLiveData = MutableLiveData<PostInfo>()

    lateinit var post:PostInfo
}
