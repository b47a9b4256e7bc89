/*
 * Holds the post type and the loaded sort list for SortDialogFragment. The post type must be set
 * before loadSorts is called. updateSortList refills sortList in place, so anyone holding a
 * reference to it sees the new entries.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.sort

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostSortDO
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import io.reactivex.Maybe

class SortViewModel (application: Application) : BaseViewModel(application) {

    /**
     * 排序列表
     */
    val sortList: MutableList<PostSortDO> = ArrayList()

    /**
     * 发布类型
     */
    private val postTypeLiveData = MutableLiveData<ChannelPostTypeDO>()

    val postType: ChannelPostTypeDO? get() = postTypeLiveData.value

    /**
     * 读取排序
     */
    fun loadSorts(): Maybe<List<PostSortDO>> {
        // Looks up the sorts for the current post type's code in the database and returns them as
        // a Maybe for the caller to subscribe to.
        return PostDatabase.getDatabase(getApplication<Application>())
            .postSortDao()
            .findByType(postType!!.code)
    }

    fun setPostType(data: ChannelPostTypeDO) {
        postTypeLiveData.value = data
    }

    fun updateSortList(list: List<PostSortDO>) {
        sortList.clear()
        sortList.addAll(list)
    }
}
