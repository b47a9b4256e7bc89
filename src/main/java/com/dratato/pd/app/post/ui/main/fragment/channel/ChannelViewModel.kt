/*
 * Holds the channel search keyword as LiveData; setSearchTitle writes it with setValue, so it must
 * be called on the main thread.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class ChannelViewModel(application: Application) : BaseViewModel(application) {

    val searchTitle = MutableLiveData<String?>()

    fun setSearchTitle(searchTitle: String?) {
        this.searchTitle.value = searchTitle
    }
}
