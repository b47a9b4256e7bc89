/*
 * Converts nested channel and dictionary view objects into flat database records held in memory,
 * then passes each buffer to a DAO insert as a Completable. It also wraps DAO queries and
 * deletions, and tracks launch timing: once every LaunchTimeKeys value has a stamp from saveTime,
 * ready becomes true. Add methods only append, so callers add, save and then clear a buffer before
 * refilling it; otherwise the next save inserts the old records again.
 */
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
import io.reactivex.Completable
import io.reactivex.Maybe
import app.vo.ChannelKindVO
import app.vo.ChannelPostTypeVO
import app.vo.PostDictVO
import app.vo.PostDictItemVO

class LaunchViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * In-memory buffers filled by the add methods. Only clearChannels and clearDicts empty them.
     */
    private val dicts = mutableListOf<PostDictDO>()
    private val dictItems = mutableListOf<PostDictItemDO>()
    private val channelKinds = mutableListOf<ChannelKindDO>()
    private val channelPostTypes = mutableListOf<ChannelPostTypeDO>()

    /**
     * Set to true only by the timing check. setReady writes value directly, so it must run on the
     * main thread.
     */
    val ready = MutableLiveData<Boolean>()

    /**
     * Holds one stamp per key. A repeated key overwrites the earlier time and does not count
     * twice.
     */
    private var timestamps = mutableMapOf<LaunchTimeKeys, Long>()
    var seenKeys = mutableSetOf<LaunchTimeKeys>()

    fun setReady(ready: Boolean?) {
        this.ready.value = ready
    }

    /**
     * Each save re-runs the readiness check, so every save after completion sets ready to true
     * again. With three keys, ready first fires on the third distinct key.
     */
    fun saveTime(timeEnum: LaunchTimeKeys, time: Long) {
        LogUtils.d("---saveTime---${timeEnum.name}:$time---")
        timestamps[timeEnum] = time
        allTimesRecorded()
    }

    fun allTimesRecorded(): Boolean {
        val allRecorded = LaunchTimeKeys.values().all { timestamps.containsKey(it) }

        if (allRecorded) setReady(true)

        return allRecorded
    }

    fun addPostTypes(list: List<ChannelPostTypeVO>) {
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

    fun addKinds(kindList: List<ChannelKindVO>) {
        kindList.forEach {
            // Nested post types go into their own buffer first. The kind record keeps no list, so
            // the link survives only through each post type's kindId.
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

    /**
     * toTypedArray copies the buffer when this method is called, so records added later are not
     * part of this insert.
     */
    fun saveChannelKinds(): Completable {
        return PostDatabase.getDatabase(app).channelDao()
            .insertKinds(*channelKinds.toTypedArray())
    }

    fun savePostTypes(): Completable {
        return PostDatabase.getDatabase(app).channelDao()
            .insertPostTypes(*channelPostTypes.toTypedArray())
    }

    /**
     * Recursion is depth-first: children and their items are buffered before the parent. For code
     * "001" with child "001002", the child record lands first.
     */
    fun addDicts(dictList: List<PostDictVO>) {
        dictList.forEach {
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

    fun addDictItems(list: List<PostDictItemVO>) {
        dictItems.addAll(list.map {
            PostDictItemDO(
                code = it.code,
                dictCode = it.code.substring(0, it.code.length - 3),
                name = it.name,
                shortName = it.shortName,
                tag = it.tag,
                remark = it.remark,
                sort = it.sort
            )
        })
    }

    fun saveDictItems(): Completable {
        return PostDatabase.getDatabase(app).postDictDao()
            .insertDictItems(*dictItems.toTypedArray())
    }

    fun saveDicts(): Completable {
        return PostDatabase.getDatabase(app).postDictDao().insertDicts(*dicts.toTypedArray())
    }

    /**
     * Templates are inserted straight from the argument, with no buffer.
     */
    fun saveTemplates(templateList: List<PostTemplateDO>): Completable {
        return PostDatabase.getDatabase(app).postDao()
            .insertTemplates(*templateList.toTypedArray())
    }

    /**
     * Each query wrapper forwards one DAO call, and the name does not always match it.
     * observeChannelTypes counts kinds, observeDicts lists post types, and observeTemplateCount
     * returns the full template list.
     */
    fun observeChannelKinds(): Maybe<List<ChannelKindDO>> {
        return PostDatabase.getDatabase(app).channelDao().getAllKinds()
    }

    fun observeChannelTypes(): Maybe<Int> {
        return PostDatabase.getDatabase(app).channelDao().countKinds()
    }

    fun observeDicts(): Maybe<List<ChannelPostTypeDO>> {
        return PostDatabase.getDatabase(app).channelDao().getAllPostTypes()
    }

    fun observeDictItems(): Maybe<Int> {
        return PostDatabase.getDatabase(app).postDictDao().getAuditDicts()
    }

    fun observeTemplates(): Maybe<Int> {
        return PostDatabase.getDatabase(app).postDao().countTemplates()
    }

    fun observeDictsForApp(): Maybe<List<ChannelKindDO>> {
        return PostDatabase.getDatabase(app).channelDao().getAuditKinds()
    }

    fun observeDictItemsForApp(): Maybe<List<ChannelPostTypeDO>> {
        return PostDatabase.getDatabase(app).channelDao().getAuditPostTypes()
    }

    fun observeTemplateCount(): Maybe<List<PostTemplateDO>> {
        return PostDatabase.getDatabase(app).postDao().getAllTemplates()
    }

    fun getDicts(): Maybe<List<PostDictDO>> {
        return PostDatabase.getDatabase(app).postDictDao().getDicts()
    }

    fun getDictItems(): Maybe<List<PostDictItemDO>> {
        return PostDatabase.getDatabase(app).postDictDao().getDictItems()
    }

    /**
     * Clears memory only; rows already inserted stay in the database.
     */
    fun clearChannels() {
        channelKinds.clear()
        channelPostTypes.clear()
    }

    fun clearDicts() {
        dicts.clear()
        dictItems.clear()
    }

    /**
     * deleteChannelTypes removes kinds, while deleteAllChannels removes post types. Neither
     * touches the in-memory buffers.
     */
    fun deleteChannelTypes(): Completable {
        return PostDatabase.getDatabase(app).channelDao().deleteAllKinds()
    }

    fun deleteAllChannels(): Completable {
        return PostDatabase.getDatabase(app).channelDao().deleteAllPostTypes()
    }

    fun deleteAllDicts(): Completable {
        return PostDatabase.getDatabase(app).postDictDao().deleteAllDicts()
    }

    fun deleteDictItems(): Completable {
        return PostDatabase.getDatabase(app).postDictDao().deleteAllDictItems()
    }
}
