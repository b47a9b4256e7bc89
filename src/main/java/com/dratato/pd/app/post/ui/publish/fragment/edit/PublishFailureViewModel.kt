/*
 * Holds the failure page title as LiveData so that the fragment view can observe it.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class PublishFailureViewModel(application: Application) : BaseViewModel(application) {
    internal val title = MutableLiveData<String>()

    fun setTitle(value: String) {
        // setValue must be called on the main thread.
        title.value = value
    }
}
