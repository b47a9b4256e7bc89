/*
 * Reads and writes the search-history table for the current post type, and holds the current
 * search keyword in LiveData. Each history call opens the database through
 * PostDatabase.getDatabase with the application context. Each call also passes postType.code,
 * inherited from PostTemplateViewModel, to scope the query to that type.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.location.MapLocationManager
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel

class SearchHistoryViewModel(application: Application) :
    PostTemplateViewModel(application) {
    val keywordLiveData = MutableLiveData<String>()
    /**
     * Reading this before it is assigned throws, because it is lateinit.
     */
    lateinit var locationUtils: MapLocationManager

    fun findHistory() =
        PostDatabase.getDatabase(getApplication())
            .searchHistoryDao()
            .findByType(postType.code)

    fun addHistory(title: String) =
        PostDatabase.getDatabase(getApplication())
            .searchHistoryDao()
            .insert(
                SearchPostHistoryDO(type = postType.code, keyWord = title)
            )

    fun clearHistory() =
        PostDatabase.getDatabase(getApplication()).searchHistoryDao().deleteByType(postType.code)

    fun deleteKeyword(title: String) =
        PostDatabase.getDatabase(getApplication())
            .searchHistoryDao()
            .deleteByTypeAndKeyword(postType.code, title)

    fun getKeyword(): String? = keywordLiveData.value

    fun setKeyword(keyword: String?) {
        // A LiveData value must be assigned on the main thread. Observers of keywordLiveData
        // receive the new keyword, including null.
        keywordLiveData.value = keyword
    }
}
