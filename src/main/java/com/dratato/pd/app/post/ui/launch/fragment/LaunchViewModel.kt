package com.dratato.pd.app.post.ui.launch.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostDictDO
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import io.reactivex.b
import io.reactivex.l_2
import app.vo.ChannelKind
import app.vo.ChannelPostType
import app.vo.PostDict
import app.vo.PostDictItem

/**
 * Gathers channel and dictionary data into in-memory lists, flattening nested entries, and writes
 * each list to PostDatabase in one batch.
 */
class LaunchViewModel(application: Application) :
    BaseViewModel(application) {

    private val dicts = mutableListOf<PostDictDO>()
    private val dictItems = mutableListOf<PostDictItemDO>()
    private val channelKinds = mutableListOf<ChannelKindDO>()
    private val channelPostTypes = mutableListOf<ChannelPostTypeDO>()

    val ready = MutableLiveData<Boolean>()

    /**
     * Holds one time per LaunchTimeKeys value; saving a key again overwrites its time.
     */
    private var timestamps = mutableMapOf<LaunchTimeKeys, Long>()
    var seenKeys = mutableSetOf<LaunchTimeKeys>()

    fun setReady(ready: Boolean?) {
        this.ready.value = ready
    }

    fun saveTime(timeEnum: LaunchTimeKeys, time: Long) {
        LogUtils.d("---saveTime---${timeEnum.name}:$time---")
        timestamps[timeEnum] = time
        // Rechecked on every save, so ready becomes true on the call that fills the last missing
        // key; nothing here sets it back to false.
        allTimesRecorded()
    }

    fun allTimesRecorded(): Boolean {
        val allRecorded = LaunchTimeKeys.values().all { timestamps.containsKey(it) }

        if (allRecorded) setReady(true)

        return allRecorded
    }

    fun addPostTypes(list: List<ChannelPostType>) {
        channelPostTypes.addAll(list.map {
            ChannelPostTypeDO(
                id = it.id,
                kindId = it.kindId,
                code = it.code,
                name = it.name,
                viewType = it.viewType,
                isAll = it.isAll,
                forAudit = it.forAudit,
                sort = it.sort
            )
        })
    }

    fun addKinds(kindList: List<ChannelKind>) {
        kindList.forEach {
            // Post types nested in each kind are flattened into channelPostTypes; kinds with a
            // null or empty list add none.
            if (!it.postTypeList.isNullOrEmpty()) addPostTypes(it.postTypeList!!)
        }

        channelKinds.addAll(kindList.map {
            ChannelKindDO(
                id = it.id,
                code = it.code,
                name = it.name,
                forAudit = it.forAudit,
                sort = it.sort
            )
        })
    }

    fun saveChannelKinds(): b {
        // The spread passes the whole list as varargs; an empty list passes no rows.
        return PostDatabase.getDatabase(getApp()).channelDao()
            .insertKinds(*channelKinds.toTypedArray())
    }

    fun savePostTypes(): b {
        return PostDatabase.getDatabase(getApp()).channelDao()
            .insertPostTypes(*channelPostTypes.toTypedArray())
    }

    fun addDicts(dictList: List<PostDict>) {
        dictList.forEach {
            // Recursion adds a node's children before the node itself, so deeper dicts come first
            // in dicts; items from every level go to dictItems.
            if (!it.children.isNullOrEmpty()) addDicts(it.children)

            if (!it.items.isNullOrEmpty()) addDictItems(it.items)
        }

        dicts.addAll(dictList.map {
            PostDictDO(
                code = it.code,
                parentCode = if (it.code.length > 3) it.code.substring(0, it.code.length - 3) else "",
                name = it.name,
                iconUrl = it.iconUrl,
                deepCount = it.deepCount,
                remark = it.remark,
                sort = it.sort
            )
        })
    }

    fun addDictItems(list: List<PostDictItem>) {
        dictItems.addAll(list.map {
            PostDictItemDO(
                code = it.code,
                parentCode = it.code.substring(0, it.code.length - 3),
                name = it.name,
                shortName = it.shortName,
                tag = it.tag,
                remark = it.remark,
                sort = it.sort
            )
        })
    }

    fun saveDictItems(): b {
        return PostDatabase.getDatabase(getApp()).postDictDao()
            .insertDictItems(*dictItems.toTypedArray())
    }

    fun saveDicts(): b {
        return PostDatabase.getDatabase(getApp()).postDictDao().insertDicts(*dicts.toTypedArray())
    }

    fun saveTemplates(templateList: List<PostTemplateDO>): b {
        return PostDatabase.getDatabase(getApp()).postDao()
            .insertTemplates(*templateList.toTypedArray())
    }

    fun observeChannelKinds(): l_2 {
        return PostDatabase.getDatabase(getApp()).channelDao().getAllKinds()
    }

    fun observeChannelTypes(): l_2 {
        return PostDatabase.getDatabase(getApp()).channelDao().countKinds()
    }

    fun observeDicts(): l_2 {
        return PostDatabase.getDatabase(getApp()).channelDao().getAllPostTypes()
    }

    fun observeDictItems(): l_2 {
        return PostDatabase.getDatabase(getApp()).postDictDao().getAuditDicts()
    }

    fun observeTemplates(): l_2 {
        return PostDatabase.getDatabase(getApp()).postDao().countTemplates()
    }

    fun observeDictsForApp(): l_2 {
        return PostDatabase.getDatabase(getApplication()).channelDao().getAuditKinds()
    }

    fun observeDictItemsForApp(): l_2 {
        return PostDatabase.getDatabase(getApplication()).channelDao().getAuditPostTypes()
    }

    fun observeTemplateCount(): l_2 {
        return PostDatabase.getDatabase(getApp()).postDao().getAllTemplates()
    }

    /**
     * The add methods only append, so clearing first keeps entries from an earlier load from being
     * saved again.
     */
    fun clearChannels() {
        channelKinds.clear()
        channelPostTypes.clear()
    }

    fun clearDicts() {
        dicts.clear()
        dictItems.clear()
    }

    fun deleteChannelTypes(): b {
        return PostDatabase.getDatabase(getApp()).channelDao().deleteAllKinds()
    }

    fun deleteAllChannels(): b {
        return PostDatabase.getDatabase(getApp()).channelDao().deleteAllPostTypes()
    }

    fun deleteAllDicts(): b {
        return PostDatabase.getDatabase(getApp()).postDictDao().deleteAllDicts()
    }

    fun deleteDictItems(): b {
        return PostDatabase.getDatabase(getApp()).postDictDao().deleteAllDictItems()
    }
}
