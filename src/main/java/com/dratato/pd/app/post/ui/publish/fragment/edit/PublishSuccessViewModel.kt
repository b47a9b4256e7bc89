/*
 * Holds three LiveData values for the success page: title, message and status. Status is private
 * and is read on demand through getStatus rather than observed.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.common.PostStatus
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class PublishSuccessViewModel(application: Application) : BaseViewModel(application) {
    internal val title = MutableLiveData<String>()
    internal val message = MutableLiveData<String>()
    private val status = MutableLiveData<PostStatus>()
    /**
     * Returns null until setStatus has been called.
     */
    internal fun getStatus() = status.value

    /**
     * This and the other setters use setValue, so they must run on the main thread.
     */
    fun setStatus(value: PostStatus) {
        status.value = value
    }

    fun setTitle(value: String) {
        title.value = value
    }

    internal fun setMessage(value: String) {
        message.value = value
    }
}
