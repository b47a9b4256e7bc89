/*
 * Refreshes the app's local base data in the background: it checks the latest app version, then
 * fetches post templates, a dictionary tree, and channel kinds with their post types from
 * RemoteApi, replacing the matching Room tables when a response is not empty. doWork only launches
 * four GlobalScope coroutines and returns success at once, so the work continues after the call
 * returns. Each table refresh chains delete-then-insert through runCompletable, and each finished
 * step stamps a per-type time in the "init_system" SharedPreferences via saveTime. Once the stamps
 * that isDataStale checks are all from today, the tables are read back through runFlowable into
 * ChannelCache, PostDictCache and PostTemplateCache. A sticky ChannelChangeDictEvent is posted
 * when all five reads have landed.
 */
package com.dratato.pd.app.post.logic.worker

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.network.RemoteApi
import app.post.cache.ChannelCache
import app.post.cache.PostDictCache
import app.post.cache.PostTemplateCache
import app.vo.ChannelKindVO
import app.vo.ChannelPostTypeVO
import app.vo.PostDictVO
import app.vo.PostDictItemVO
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonParser
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostDictDO
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import io.reactivex.Completable
import io.reactivex.Maybe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import post.event.ChannelChangeDictEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dratato.pd.app.post.ui.launch.fragment.LaunchTimeKeys as SyncType
import user.UserManager
import java.util.UUID

/**
 * 初始化本地基础数据，频道类型，类目字典，
 */
class InitDataWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams), Observer<Any> {

    private var taskTracker: CompositeDisposable? = null

    /**
     * Live subscriptions, keyed by operationPrefix plus the operation name. A callback removes and
     * disposes its own entry after onSuccess. Starting the same name again while the first run is
     * pending overwrites the earlier entry.
     */
    private val taskMap: MutableMap<String, Disposable> = mutableMapOf()
    private val operationPrefix = UUID.randomUUID().toString()
    private val opKeys = mutableSetOf<String>()
    /**
     * Staging lists filled by cacheDicts and cacheChannelKinds from the network response. They are
     * cleared before each refresh so a rerun does not stage rows twice.
     */
    private val dictList = mutableListOf<PostDictDO>()
    private val dictItemList = mutableListOf<PostDictItemDO>()
    private val channelKindList = mutableListOf<ChannelKindDO>()
    private val channelPostTypeList = mutableListOf<ChannelPostTypeDO>()
    /**
     * Types whose table has been read back into its cache by loadDataFromDB. Because it is a set,
     * repeated reads of one type never push the count past five.
     */
    private var finishedTypes = mutableSetOf<SyncType>()

    /**
     * Set when the template response is blank. isDataStale then skips TEMPLATE_TIME, which this
     * worker does not stamp in that case.
     */
    private var templateEmpty = false

    /**
     * Each call below only launches a coroutine, after zeroing some stamps, so success is returned
     * before any network or database step finishes, and a later failure cannot change the result.
     */
    override fun doWork(): Result {
        LogUtils.d("----InitDataWorker----doWork")
        checkAppVersion()
        initTemplateData()
        initDictData()
        initChannelData()
        return Result.success()
    }

    private val spFileName = "init_system"
    override fun onChanged(value: Any) {
        LogUtils.d("----InitDataWorker----onChanged")
    }

    /**
     * isDataStale's return value is ignored here. The check itself starts loadDataFromDB when
     * every checked stamp is from today. Writing 0L marks the type as not fresh, because 0 counts
     * as missing.
     */
    private fun saveTime(type: SyncType, time: Long) {
        LogUtils.d("---saveTime---${type.name}:${time}---")
        SPUtils.getInstance(spFileName).put(type.name, time)
        isDataStale()
    }

    /**
     * 判断数据是否最新
     */
    private fun isDataStale(): Boolean {
        // True means every checked stamp is nonzero and from today. The flag starts true and flips
        // to false at the first SyncType that fails. Example: DICT_TIME from today but
        // CHANNEL_KIND_TIME zeroed by initChannelData gives false, so no reload happens.
        var isStale = true
        val sp = SPUtils.getInstance(spFileName)
        for (item in SyncType.values()) {
            //模板为空时，不要求模板最新
            if (item == SyncType.TEMPLATE_TIME && templateEmpty) continue

            val time = sp.getLong(item.name, 0L)
            if (time == 0L || !TimeUtils.isToday(time)) {
                isStale = false
                break
            }
        }
        // Reading the tables back is a side effect of the check. Every call that finds all stamps
        // fresh, including later saveTime calls, starts another full load.
        if (isStale) {
            loadDataFromDB()
        }
        return isStale
    }

    private fun loadDataFromDB() {
        LogUtils.d("----loadDataFromDB----")
        // The reads run in parallel, except that post types are read only after kinds succeed.
        // Each success fills its cache, records its type and calls notifyAllLoaded. The kind step
        // skips that call because the post-type step follows it.
        runFlowable("getTemplate", queryTemplates(), onSuccess = {
            LogUtils.d("----getTemplate----")
            PostTemplateCache.loadTemplates(it)
            finishedTypes.add(SyncType.TEMPLATE_TIME)
            notifyAllLoaded()
        })
        // The audit flag, which checkAppVersion may set, picks the audit-only kind and post-type
        // queries instead of the full ones. Both branches record the same two types.
        if (UserManager.isAudit()) {
            runFlowable("getChannelKindForAudit", queryChannelKindsForAudit(), onSuccess = {
                LogUtils.d("----getChannelKindForAudit----")
                ChannelCache.loadKinds(it)
                finishedTypes.add(SyncType.CHANNEL_KIND_TIME)
                runFlowable("getChannelPostTypeForAudit", queryChannelPostTypesForAudit(),
                    onSuccess = {
                        LogUtils.d("----getChannelPostTypeForAudit----")
                        ChannelCache.loadPostTypes(it)
                        finishedTypes.add(SyncType.CHANNEL_POST_TYPE_TIME)
                        notifyAllLoaded()
                    })
            })
        } else {
            runFlowable("getChannelKind", queryChannelKinds(), onSuccess = {
                LogUtils.d("----getChannelKind----")
                ChannelCache.loadKinds(it)
                finishedTypes.add(SyncType.CHANNEL_KIND_TIME)
                runFlowable("getChannelPostType", queryChannelPostTypes(),
                    onSuccess = {
                        LogUtils.d("----getChannelPostType----")
                        ChannelCache.loadPostTypes(it)
                        finishedTypes.add(SyncType.CHANNEL_POST_TYPE_TIME)
                        notifyAllLoaded()
                    })
            })
        }
        runFlowable("getDict", queryDicts(), onSuccess = {
            LogUtils.d("----getDict----")
            PostDictCache.loadDicts(it)
            finishedTypes.add(SyncType.DICT_TIME)
            notifyAllLoaded()
        })
        runFlowable("getDictItem", queryDictItems(), onSuccess = {
            LogUtils.d("----getDictItem----")
            PostDictCache.loadItems(it)
            finishedTypes.add(SyncType.DICT_ITEM_TIME)
            notifyAllLoaded()
        })
    }

    /**
     * Five is the number of distinct types loadDataFromDB adds. Once reached, every later success
     * callback posts the sticky event again. A read that never succeeds keeps the event from being
     * posted at all.
     */
    private fun notifyAllLoaded() {
        //所有数据加载完成后，通知更新
        if (finishedTypes.size == 5) {
            EventBus.getDefault().postSticky(ChannelChangeDictEvent())
        }
    }

    /**
     * 比较版本号
     */
    private fun compareVersion(version1: String, version2: String): Int {
        // Parts are compared as integers, not as text, so "1.10" against "1.9" gives -1 because 10
        // > 9.
        val divisions1 = version1.split(".")
        val divisions2 = version2.split(".")
        // The result sign is the reverse of a usual comparator: 1 means version1 is lower and -1
        // means it is higher. For example, "1.2" against "1.3" gives 1. Missing parts of version2
        // count as 0, so "1.2.0" against "1.2" gives 0. Missing parts of version1 also count as 0,
        // so "1.2" against "1.2.1" gives 1. A part that is not a number throws
        // from toInt.
        (0 until maxOf(divisions1.size, divisions2.size)).forEach { index ->
            val s = divisions1.getOrElse(index) { "0" }
            if (s.toInt() < divisions2.getOrElse(index) { "0" }.toInt()) {
                return 1
            }
            if (s.toInt() > divisions2.getOrElse(index) { "0" }.toInt()) {
                return -1
            }
        }
        return 0
    }

    private fun checkAppVersion() {
        LogUtils.d("----getLastVersion----")
        GlobalScope.launch {
            // The channel code comes from the worker's input data and defaults to "common". The
            // request runs inside the coroutine, not on the worker's thread.
            val version = RemoteApi.getLastVersion(inputData.getString("channelCode") ?: "common")
            // A blank latest version leaves the stored update, version and audit values untouched.
            if (!StringUtils.isTrimEmpty(version.version)) {
                val result1 = compareVersion(AppUtils.getAppVersionName(), version.version)
                val result2 = if (StringUtils.isTrimEmpty(version.minVersion)) 0
                else compareVersion(AppUtils.getAppVersionName(), version.minVersion)
                // Example: for installed 1.2.0, latest "1.3" and minimum "1.2.0", result1 = 1
                // gives needUpdate, while result2 = 0 gives no forced update. A blank minimum
                // never forces an update.
                val needUpdate = result1 > 0
                val forceUpdate = result2 > 0
                UserManager.setNeedUpdate(needUpdate)
                UserManager.setForceUpdate(forceUpdate)
                UserManager.saveVersion(version)
                // An audited value of 0 selects audit mode. The flag is only changed when the
                // installed version equals the latest one, so other installs keep their stored
                // audit state.
                val isAudit = version.audited == 0
                if (result1 == 0 && UserManager.isAudit() != isAudit) {
                    UserManager.setAudit(isAudit)
                }
            }
        }
    }

    /**
     * 基础数据：帖子模板内容
     */
    private fun initTemplateData() {
        LogUtils.d("----initTemplateData----")
        GlobalScope.launch {
            val result = RemoteApi.queryAllTemplates()
            // A blank response keeps the old template rows and leaves TEMPLATE_TIME as it is,
            // relying on templateEmpty to drop that stamp from the freshness check.
            if (StringUtils.isTrimEmpty(result)) {
                templateEmpty = true
                return@launch
            }

            val json = JsonParser.parseString(result).asJsonObject
            val values = mutableListOf<PostTemplateDO>()
            // Each key must parse as an Int post type, or toInt throws. The element's JSON text is
            // base64-decoded, and Kotlin's String(ByteArray) reads the bytes as UTF-8.
            for (key in json.keySet()) {
                var value = json[key].toString()
                value = String(EncodeUtils.base64Decode(value))
                values.add(PostTemplateDO(postType = key.toInt(), template = value))
            }

            // The insert starts only from the delete's success callback, so the table ends up
            // holding just this response. TEMPLATE_TIME is stamped only after the insert succeeds.
            runCompletable("deleteTemplate", deleteTemplates(), onSuccess = {
                runCompletable("saveTemplate", saveTemplates(values), onSuccess = {
                    saveTime(SyncType.TEMPLATE_TIME, System.currentTimeMillis())
                })
            })
        }
    }

    /**
     * 基础数据：字典数据
     */
    private fun initDictData() {
        LogUtils.d("----initDictData----")
        // Zeroing both stamps before the download makes the freshness check fail until both tables
        // are rewritten. No reload is triggered from a half-replaced dictionary table.
        saveTime(SyncType.DICT_TIME, 0L)
        saveTime(SyncType.DICT_ITEM_TIME, 0L)
        GlobalScope.launch {
            val result = RemoteApi.queryAllDictZip()
            if (StringUtils.isTrimEmpty(result)) {
                // An empty response stamps both types as fresh without touching the tables, so the
                // previous rows stay and are the ones reloaded.
                saveTime(SyncType.DICT_TIME, System.currentTimeMillis())
                saveTime(SyncType.DICT_ITEM_TIME, System.currentTimeMillis())
                return@launch
            }

            //解码：base64 json，先转byte
            val decode = EncodeUtils.base64Decode(result)
            val json = String(decode, Charsets.UTF_8)
            val dicts = JsonParser.parseString(json).asJsonArray

            val values = mutableListOf<PostDictVO>()
            dicts.forEach {
                // Each array element becomes one top-level PostDictVO. Nested children and items
                // are flattened afterwards by cacheDicts.
                val temp = GsonUtils.fromJson(it.toString(), PostDictVO::class.java)
                values.add(temp)
            }
            //刷新之前，先删除老数据
            clearDictLists()
            cacheDicts(values)
            // Both deletes finish before either insert starts. The two inserts then run in
            // parallel, each stamping only its own type, so a reload waits for the slower one.
            runCompletable("deleteDict", deleteDicts(), onSuccess = {
                runCompletable("deleteDictItem", deleteDictItems(), onSuccess = {
                    runCompletable("saveDict", saveDicts(), onSuccess = {
                        saveTime(SyncType.DICT_TIME, System.currentTimeMillis())
                    })
                    runCompletable("saveDictItem", saveDictItems(), onSuccess = {
                        saveTime(SyncType.DICT_ITEM_TIME, System.currentTimeMillis())
                    })
                })
            })
        }
    }

    private fun clearDictLists() {
        dictList.clear()
        dictItemList.clear()
    }

    /**
     * 基础数据：频道、话题，分为两步：
     * 1. 有多少种typeCode，哪些需要审核
     * 2. 每种typeCode下面有多少话题
     */
    private fun initChannelData() {
        LogUtils.d("----initChannelData----")
        // Same zero-then-stamp scheme as initDictData, applied to the two channel types.
        saveTime(SyncType.CHANNEL_KIND_TIME, 0L)
        saveTime(SyncType.CHANNEL_POST_TYPE_TIME, 0L)
        GlobalScope.launch {
            val channels = RemoteApi.queryAllChannels(1)
            // An empty list stamps both types fresh and keeps the existing rows.
            if (channels.isEmpty()) {
                saveTime(SyncType.CHANNEL_KIND_TIME, System.currentTimeMillis())
                saveTime(SyncType.CHANNEL_POST_TYPE_TIME, System.currentTimeMillis())
                return@launch
            }
            //刷新之前，先删除老数据
            clearChannelLists()
            cacheChannelKinds(channels)
            // Post types are deleted only after kinds are deleted, then both are inserted in
            // parallel. Post-type rows keep the kindId sent by the server.
            runCompletable("deleteChannelKind", deleteChannelKinds(), onSuccess = {
                runCompletable("deleteChannelPostType", deleteChannelPostTypes(), onSuccess = {
                    runCompletable("saveChannelKind", saveChannelKinds(), onSuccess = {
                        saveTime(SyncType.CHANNEL_KIND_TIME, System.currentTimeMillis())
                    })
                    runCompletable("saveChannelPostType", saveChannelPostTypes(), onSuccess = {
                        saveTime(SyncType.CHANNEL_POST_TYPE_TIME, System.currentTimeMillis())
                    })
                })
            })
        }
    }

    private fun clearChannelLists() {
        channelKindList.clear()
        channelPostTypeList.clear()
    }

    /**
     * Flattens the two-level response: each kind's post types go into channelPostTypeList first,
     * then one ChannelKindDO per kind. Kinds with a null or empty list add no post types.
     */
    private fun cacheChannelKinds(entities: List<ChannelKindVO>) {
        entities.forEach {
            if (!it.postTypeList.isNullOrEmpty()) {
                cacheChannelPostTypes(it.postTypeList!!)
            }
        }
        entities.forEach {
            channelKindList.add(
                ChannelKindDO(
                    it.id,
                    it.code,
                    it.name,
                    it.forAudit,
                    it.sort
                )
            )
        }
    }

    private fun cacheChannelPostTypes(entities: List<ChannelPostTypeVO>) {
        entities.forEach {
            channelPostTypeList.add(
                ChannelPostTypeDO(
                    it.id,
                    it.kindId,
                    it.code,
                    it.name,
                    it.viewType,
                    it.isAll,
                    it.forAudit,
                    it.sort
                )
            )
        }
    }

    private fun cacheDictItems(entities: List<PostDictItemVO>) {
        entities.forEach {
            // The category is the code minus its last three characters, e.g. "001002005" gives
            // "001002". A code shorter than three characters makes substring throw.
            val category = it.code.substring(0, it.code.length - 3)
            dictItemList.add(
                PostDictItemDO(
                    it.code,
                    category,
                    it.name,
                    it.shortName,
                    it.tag,
                    it.remark,
                    it.sort
                )
            )
        }
    }

    /**
     * Walks the tree depth first. For each dict, its whole subtree and its items are staged before
     * this level's dicts are added, so parents land in dictList after their descendants.
     */
    private fun cacheDicts(entities: List<PostDictVO>) {
        entities.forEach { dict ->
            if (!dict.children.isNullOrEmpty()) {
                cacheDicts(dict.children!!)
            }
            if (!dict.items.isNullOrEmpty()) {
                cacheDictItems(dict.items!!)
            }
        }
        // The category is the code minus its last three characters, e.g. "001002" gives "001". A
        // code of three characters or fewer gets "".
        entities.forEach { dict ->
            var category =
                if (dict.code.length > 3)
                    dict.code.substring(0, dict.code.length - 3)
                else
                    ""
            dictList.add(
                PostDictDO(
                    dict.code,
                    category,
                    dict.name,
                    dict.iconUrl,
                    dict.deepCount,
                    dict.remark,
                    dict.sort
                )
            )
        }
    }

    /**
     * The array is copied from the staging list when this helper is called. Callers do that inside
     * the delete callbacks, after cacheChannelKinds has filled the list.
     */
    private fun saveChannelPostTypes() =
        PostDatabase.getDatabase(appContext).channelDao()
            .insertPostTypes(*channelPostTypeList.toTypedArray())

    private fun saveChannelKinds() =
        PostDatabase.getDatabase(appContext).channelDao()
            .insertKinds(*channelKindList.toTypedArray())

    private fun deleteChannelPostTypes() =
        PostDatabase.getDatabase(appContext).channelDao().deleteAllPostTypes()

    private fun deleteChannelKinds() =
        PostDatabase.getDatabase(appContext).channelDao().deleteAllKinds()

    private fun queryChannelKinds() =
        PostDatabase.getDatabase(appContext).channelDao().getAllKinds()

    private fun queryChannelKindsForAudit() =
        PostDatabase.getDatabase(appContext).channelDao().getAuditKinds()

    private fun queryChannelPostTypesForAudit() =
        PostDatabase.getDatabase(appContext).channelDao().getAuditPostTypes()

    private fun queryChannelPostTypes() =
        PostDatabase.getDatabase(appContext).channelDao().getAllPostTypes()

    /**
     * Same copy rule as the channel inserts: the arrays come from dictItemList and dictList at the
     * moment the delete callback builds the insert.
     */
    private fun saveDictItems() =
        PostDatabase.getDatabase(appContext).postDictDao().insertDictItems(*dictItemList.toTypedArray())

    private fun saveDicts() =
        PostDatabase.getDatabase(appContext).postDictDao().insertDicts(*dictList.toTypedArray())

    private fun deleteDictItems() =
        PostDatabase.getDatabase(appContext).postDictDao().deleteAllDictItems()

    private fun deleteDicts() =
        PostDatabase.getDatabase(appContext).postDictDao().deleteAllDicts()

    private fun queryDicts() =
        PostDatabase.getDatabase(appContext).postDictDao().getDicts()

    private fun queryDictItems() =
        PostDatabase.getDatabase(appContext).postDictDao().getDictItems()

    private fun queryTemplates() =
        PostDatabase.getDatabase(appContext).postDao().getAllTemplates()

    private fun deleteTemplates() =
        PostDatabase.getDatabase(appContext).postDao().clearTemplates()

    private fun saveTemplates(values: MutableList<PostTemplateDO>) =
        PostDatabase.getDatabase(appContext).postDao().insertTemplates(*values.toTypedArray())

    /**
     * The method lock and the callback's synchronized blocks share one monitor. A callback
     * arriving on the main thread therefore cannot remove its key before taskMap[key] is set
     * below. onSuccess, and the cache loading it does, runs on the main thread.
     */
    @Synchronized
    private fun <T> runFlowable(name: String, observable: Maybe<T>, onSuccess: (T) -> Unit) {
        LogUtils.d(InitDataWorker::class.java, "----runOperation----${name}")
        val key = operationPrefix + name
        // Only a success consumer is given. A failing query skips onSuccess, leaves its key in
        // taskMap, and its error goes to RxJavaPlugins.onError. A Maybe that completes empty also
        // skips onSuccess.
        val task = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                synchronized(this@InitDataWorker) { opKeys.remove(key) }
                onSuccess.invoke(it)
                //移除任务
                synchronized(this@InitDataWorker) { taskMap.remove(key) }?.let {
                    // A Maybe emits at most once, so this only drops the finished task from the map
                    // and the tracker.
                    it.dispose()
                    taskTracker?.remove(it)
                }
            }
        taskMap[key] = task
        taskTracker?.add(task)
    }

    /**
     * Same locking and cleanup as runFlowable, for Completables. Callers keep steps in order by
     * starting the next runCompletable inside onSuccess.
     */
    @Synchronized
    private fun runCompletable(name: String, observable: Completable, onSuccess: () -> Unit) {
        LogUtils.d(InitDataWorker::class.java, "----runOperation----${name}")
        val key = operationPrefix + name
        val task = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                synchronized(this@InitDataWorker) { opKeys.remove(key) }
                onSuccess.invoke()
                //移除任务
                synchronized(this@InitDataWorker) { taskMap.remove(key) }?.let {
                    // A Completable finishes once, so this only drops the finished task from
                    // taskMap and the tracker.
                    it.dispose()
                    taskTracker?.remove(it)
                }
            }
        taskMap[key] = task
        taskTracker?.add(task)
    }
}
