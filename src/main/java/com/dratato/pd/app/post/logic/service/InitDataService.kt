/*
 * Android service that pulls the post module's reference data (templates, dictionaries, channels,
 * filters and, on request, the app version) from the server into the local database, then loads
 * part of it into in-memory caches. Each start, when there is network and no sync is running,
 * zeroes the per-group sync times in SharedPreferences and fires LiveData triggers whose switchMap
 * sources call PostRepository. The observers registered in onCreate convert the results and run
 * RxJava delete-then-insert chains through runCompletableOperation, where each step's completion
 * callback starts the next step. Each finished group, and each failed fetch, stamps its sync time
 * through saveLoadTime, which re-runs the isAllDataFresh check. Once every group carries a time
 * from today, loadAllFromDB reads templates, channels and dictionaries back into the caches and
 * posts DataLoadedEvent after all five groups have arrived.
 */
package com.dratato.pd.app.post.logic.service

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonParser
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostDictDO
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO
import com.dratato.pd.app.post.logic.dao.model.PostFilterDO
import com.dratato.pd.app.post.logic.dao.model.PostFilterOptionDO
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import model.ChannelKind
import model.ChannelPostType
import model.Dict
import model.DictItem
import model.PostFilter
import model.PostFilterOption
import model.VersionInfo
import constant.SyncKey
import cache.ChannelCache
import cache.DictCache
import cache.TemplateCache
import org.greenrobot.eventbus.EventBus
import version.VersionUpdateEvent
import app.AppManager
import event.DataLoadedEvent
import template.TemplateManager

class InitDataService : LifecycleService() {

    /**
     * Collects every subscription so onDestroy can dispose of them together; after that dispose,
     * RxJava's CompositeDisposable disposes anything added later straight away.
     */
    private var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Prefixed to every operation key, so keys from this service instance do not collide with keys
     * built by another instance.
     */
    private val sessionId: String = UUID.randomUUID().toString()
    private val runningKeys: MutableSet<String> = mutableSetOf()
    /**
     * Maps a prefixed operation key to its live subscription, so the subscription can be disposed
     * once its first result or completion arrives; a second operation started under the same key
     * replaces the stored entry.
     */
    private val runningOperations: MutableMap<String, Disposable?> = mutableMapOf()
    /**
     * Buffers filled by the collect methods and read only when the matching insert Completable is
     * built, so they must be filled before the delete chain reaches its save step.
     */
    private val dictList = mutableListOf<PostDictDO>()
    private val dictItemList = mutableListOf<PostDictItemDO>()
    private val channelKindList = mutableListOf<ChannelKindDO>()
    private val channelPostTypeList = mutableListOf<ChannelPostTypeDO>()
    /**
     * Name of the SharedPreferences file that holds one epoch-millisecond sync time per SyncKey
     * name, with 0 meaning not yet done in this run.
     */
    private val prefName = "init_system"
    /**
     * Groups whose database rows have reached the caches in the current loadAllFromDB pass;
     * finishLoadingIfDone waits for five entries.
     */
    private var loadedGroups: MutableSet<SyncKey> = mutableSetOf()
    /**
     * Set when a sync starts and cleared only by finishLoadingIfDone, so further start commands
     * are ignored until the cached data has been reloaded.
     */
    private var loading = false
    /**
     * Set when the server returns a blank template payload, so that isAllDataFresh skips the
     * template time for the rest of this run.
     */
    private var templateEmpty = false

    //触发
    private val channelCodeTrigger = MutableLiveData<String?>()
    private val templateTrigger = MutableLiveData<Boolean?>()
    private val dictTrigger = MutableLiveData<Boolean?>()
    private val channelTrigger = MutableLiveData<Boolean?>()
    private val filterTrigger = MutableLiveData<Boolean?>()

    //请求方法
    private val versionData = channelCodeTrigger.switchMap { channelCode: String? ->
        PostRepository.fetchVersion(
            channelCode!!
        )
    }
    /**
     * switchMap starts a fresh repository call each time the trigger is set and drops the previous
     * source, so only the latest request's result reaches the observer; the Boolean value itself
     * is ignored.
     */
    private val templateData = templateTrigger.switchMap { trigger: Boolean? ->
        PostRepository.fetchTemplates()
    }
    private val dictData = dictTrigger.switchMap { trigger: Boolean? ->
        PostRepository.fetchDicts()
    }
    private val channelData = channelTrigger.switchMap { trigger: Boolean? ->
        PostRepository.fetchChannels(
            1
        )
    }
    private val filterData = filterTrigger.switchMap { trigger: Boolean? ->
        PostRepository.fetchFilters()
    }

    /**
     * Subscribes to a database Completable on the io scheduler and delivers the outcome on the
     * main thread. Both success and error go through finishOperation and call onComplete, so a
     * failed step still moves its chain on to the next step and to the time stamp.
     */
    @Synchronized
    private fun runCompletableOperation(
        key: String?,
        completable: Completable,
        onComplete: () -> Unit
    ) {
        LogUtils.d(InitDataService::class.java, "----runOperation----" + key)
        val operationKey = sessionId + key
        val disposable = completable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    this.finishOperation(operationKey, onComplete)
                },
                { throwable: Throwable ->
                    LogUtils.e(InitDataService::class.java, throwable)
                    // The error is only logged; it does not stop the chain.
                    this.finishOperation(operationKey, onComplete)
                })
        // Registered after subscribe returns; because the result is posted to the main thread, a
        // caller on the main thread has the entry stored before finishOperation looks it up.
        runningOperations.put(operationKey, disposable)
        disposables?.add(disposable)
    }

    /**
     * Runs the continuation before disposing, so the next step of a chain is already subscribed
     * under its own key when this one is released.
     */
    private fun finishOperation(operationKey: String?, onComplete: () -> Unit) {
        runningKeys.remove(operationKey)
        onComplete()
        val disposable = runningOperations.remove(operationKey)
        if (disposable != null) {
            disposable.dispose()
            disposables?.remove(disposable)
        }
    }

    /**
     * Subscribes to a database Flowable and takes only its first value: the callback hands that
     * value to onNext and then disposes the subscription, so later emissions are not delivered.
     */
    @Synchronized
    private fun <T> runObservableOperation(
        key: String?,
        observable: Flowable<T?>,
        onNext: (T?) -> Unit
    ) {
        LogUtils.d(InitDataService::class.java, "----runOperation----" + key)
        val operationKey = sessionId + key
        val disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { value: T? ->
                    runningKeys.remove(operationKey)
                    onNext(value)
                    // Removing the entry here is what turns the stream into a one-shot read.
                    val running = runningOperations.remove(operationKey)
                    if (running != null) {
                        running.dispose()
                        disposables?.remove(running)
                    }
                })
        runningOperations.put(operationKey, disposable)
        disposables?.add(disposable)
    }

    /**
     * Observers are bound to the service lifecycle, so results are delivered only while the
     * service is alive; every observer reads result with !!, so a null emission throws.
     */
    override fun onCreate() {
        LogUtils.d("----onCreate----")
        super.onCreate()

        versionData.observe(this, Observer<Result<Any?>?> { result: Result<Any?>? ->
            if (result!!.isSuccess) {
                // Unchecked casts: the repository result is taken to hold the type expected for
                // each fetch, and a different type throws ClassCastException.
                val version = result.getOrNull() as VersionInfo?
                if (version != null) {
                    initLastVersion(version)
                }
            }
        })
        templateData.observe(this, Observer<Result<Any?>?> { result: Result<Any?>? ->
            if (result!!.isSuccess) {
                val template = result.getOrNull() as String?
                if (template != null) {
                    initTemplateData(template)
                }
            } else {
                // A failed fetch stamps the current time anyway, so the group counts as done for
                // today and does not hold back the freshness check that leads to loadAllFromDB.
                saveLoadTime(
                    SyncKey.TEMPLATE_TIME,
                    System.currentTimeMillis()
                )
            }
        })
        dictData.observe(this, Observer<Result<Any?>?> { result: Result<Any?>? ->
            if (result!!.isSuccess) {
                val dicts = result.getOrNull() as MutableList<Dict?>?
                if (dicts != null) {
                    initDictData(dicts)
                }
            } else {
                saveLoadTime(
                    SyncKey.DICT_TIME,
                    System.currentTimeMillis()
                )
                saveLoadTime(
                    SyncKey.DICT_ITEM_TIME,
                    System.currentTimeMillis()
                )
            }
        })
        channelData.observe(this, Observer<Result<Any?>?> { result: Result<Any?>? ->
            if (result!!.isSuccess) {
                val channelList = result.getOrNull() as MutableList<ChannelKind?>?
                if (channelList != null) {
                    initChannelData(channelList)
                }
            } else {
                saveLoadTime(
                    SyncKey.CHANNEL_KIND_TIME,
                    System.currentTimeMillis()
                )
                saveLoadTime(
                    SyncKey.CHANNEL_POST_TYPE_TIME,
                    System.currentTimeMillis()
                )
            }
        })
        filterData.observe(this, Observer<Result<Any?>?> { result: Result<Any?>? ->
            if (result!!.isSuccess) {
                val filters = result.getOrNull() as MutableList<PostFilter>?
                if (filters != null) {
                    initFilterData(filters)
                }
            } else {
                saveLoadTime(
                    SyncKey.FILTER_TIME,
                    System.currentTimeMillis()
                )
                saveLoadTime(
                    SyncKey.FILTER_OPTION_TIME,
                    System.currentTimeMillis()
                )
            }
        })
    }

    /**
     * Starts a sync only when the network is connected and no previous sync is still loading;
     * otherwise the command only reaches the superclass.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.d("----onStartCommand----")
        // The service is starting, due to a call to startService()
        if (NetworkUtils.isConnected() && !loading) {
            //reset loadTime
            saveLoadTime(SyncKey.TEMPLATE_TIME, 0)
            // Zeroing the times marks every group as not done, so isAllDataFresh reports false
            // until each group stamps a new time.
            saveLoadTime(SyncKey.DICT_TIME, 0)
            saveLoadTime(SyncKey.DICT_ITEM_TIME, 0)
            saveLoadTime(SyncKey.CHANNEL_KIND_TIME, 0)
            saveLoadTime(SyncKey.CHANNEL_POST_TYPE_TIME, 0)
            saveLoadTime(SyncKey.FILTER_TIME, 0)
            saveLoadTime(SyncKey.FILTER_OPTION_TIME, 0)
            // Cleared so the template time is checked again in this run, unless the new payload is
            // blank too.
            templateEmpty = false

            val channelCode = AppManager.channelCode
            LogUtils.i("---channelCode---$channelCode")

            // The version is requested only when the starting intent carries getVersion set to
            // true; the other four fetches run on every sync.
            if (intent != null && intent.getBooleanExtra("getVersion", false)) {
                //send to server
                channelCodeTrigger.setValue(channelCode)
            }

            // send to server
            templateTrigger.setValue(true)
            dictTrigger.setValue(true)
            channelTrigger.setValue(true)
            filterTrigger.setValue(true)

            // Set after the triggers have fired; it is cleared again only once all five groups
            // have been loaded from the database.
            loading = true
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Cancels any database step or read still running; the maps are cleared so nothing refers
        // to the disposed subscriptions.
        disposables?.dispose()
        runningOperations.clear()
        runningKeys.clear()
        super.onDestroy()
    }

    /**
     * Reads the stored data back from the database into TemplateCache, ChannelCache and DictCache.
     * The five reads run in parallel, and each one records its group in loadedGroups and asks
     * finishLoadingIfDone whether all of them have arrived.
     */
    private fun loadAllFromDB() {
        LogUtils.d("----loadDataFromDB----")
        // Starts a new count, so a repeated call needs all five reads again before DataLoadedEvent
        // is posted.
        loadedGroups.clear()
        runObservableOperation(
            "getTemplate",
            this.loadPostTemplates(),
            { allTemplates: MutableList<PostTemplateDO?>? ->
                LogUtils.d("----getTemplate----")
                TemplateCache.cache(allTemplates)
                TemplateManager.refresh()
                loadedGroups.add(SyncKey.TEMPLATE_TIME)

                finishLoadingIfDone()
            })
        // In audit mode the channel kinds and post types come from the audit queries instead of
        // the full ones; either branch adds the same two keys, so the count still reaches five.
        if (AppManager.isAudit) {
            runObservableOperation(
                "getChannelKindForAudit", this.loadChannelKindsForAudit(),
                { kindList: MutableList<ChannelKindDO?>? ->
                    LogUtils.d("----getChannelKindForAudit----")
                    ChannelCache.cacheKinds(kindList)
                    loadedGroups.add(SyncKey.CHANNEL_KIND_TIME)
                    finishLoadingIfDone()
                })
            runObservableOperation(
                "getChannelPostTypeForAudit", this.loadChannelPostTypesForAudit(),
                { postTypeList: MutableList<ChannelPostTypeDO?>? ->
                    LogUtils.d("----getChannelPostTypeForAudit----")
                    ChannelCache.cachePostTypes(postTypeList)
                    loadedGroups.add(SyncKey.CHANNEL_POST_TYPE_TIME)
                    finishLoadingIfDone()
                })
        } else {
            runObservableOperation(
                "getChannelKind", this.loadChannelKinds(),
                { kindList: MutableList<ChannelKindDO?>? ->
                    LogUtils.d("----getChannelKind----")
                    ChannelCache.cacheKinds(kindList)
                    loadedGroups.add(SyncKey.CHANNEL_KIND_TIME)
                    finishLoadingIfDone()
                })
            runObservableOperation(
                "getChannelPostType", this.loadChannelPostTypes(),
                { postTypeList: MutableList<ChannelPostTypeDO?>? ->
                    LogUtils.d("----getChannelPostType----")
                    ChannelCache.cachePostTypes(postTypeList)
                    loadedGroups.add(SyncKey.CHANNEL_POST_TYPE_TIME)
                    finishLoadingIfDone()
                })
        }
        runObservableOperation(
            "getDict", this.loadDicts(),
            { dictList: MutableList<PostDictDO?>? ->
                LogUtils.d("----getDict----")
                DictCache.storeDicts(dictList)
                loadedGroups.add(SyncKey.DICT_TIME)
                finishLoadingIfDone()
            })
        runObservableOperation(
            "getDictItem", this.loadDictItems(),
            { dictItems: MutableList<PostDictItemDO?>? ->
                LogUtils.d("----getDictItem----")
                DictCache.storeDictItems(dictItems)
                loadedGroups.add(SyncKey.DICT_ITEM_TIME)
                finishLoadingIfDone()
            })
    }

    private fun finishLoadingIfDone() {
        // 模板、渠道分类、渠道类型、字典、字典项 5 组数据都已从数据库加载
        if (loadedGroups.size == 5) {
            // Clearing loading here is what lets the next onStartCommand start a new sync.
            loading = false
            EventBus.getDefault().post(DataLoadedEvent())
        }
    }

    /**
     * Getter with a side effect: it checks that each SyncKey time is non-zero and falls on today,
     * and when all of them pass it calls loadAllFromDB. Because saveLoadTime reads it after every
     * write, each write that leaves all groups stamped today starts a reload.
     */
    private val isAllDataFresh: Boolean
        //判断各数据的缓存更新时间是否都在今天,是则从数据库加载全部数据
        get() {
            var needClear = true
            val spUtils = SPUtils.getInstance(prefName)
            for (key in SyncKey.entries) {
                // After a blank template payload, the template time is skipped entirely, whatever
                // value it holds.
                if (key == SyncKey.TEMPLATE_TIME && templateEmpty) {
                    continue
                }
                val loadTime = spUtils.getLong(key.name, 0)
                // One zero or older time is enough to report not fresh; for example, a dictionary
                // time stamped yesterday stops the loop at that key.
                if (loadTime == 0L || !TimeUtils.isToday(loadTime)) {
                    needClear = false
                    break
                }
            }
            if (needClear) {
                this.loadAllFromDB()
            }
            return needClear
        }

    /**
     * Compares dotted versions segment by segment as integers and returns -1, 0 or 1. Example:
     * "1.10.0" against "1.9.3" gives 1, since 10 > 9. A missing segment counts as 0, so "1.2"
     * against "1.2.5" gives -1 and "1.2" against "1.2.0" gives 0. A segment that is not an
     * integer throws NumberFormatException.
     */
    private fun compareVersion(version1: String, version2: String): Int {
        val version1Array = version1.split(".")
        val version2Array = version2.split(".")
        // 循环遍历版本号的每一位
        for (i in 0 until maxOf(version1Array.size, version2Array.size)) {
            val v1 = version1Array.getOrNull(i)?.toInt() ?: 0
            val v2 = version2Array.getOrNull(i)?.toInt() ?: 0
            if (v1 < v2) {
                return -1
            } else if (v1 > v2) {
                return 1
            }
        }
        return 0
    }

    /**
     * Replaces the stored channel kinds and post types: both times are zeroed, the server data is
     * flattened into the buffers, and then the chain deletes all kinds, deletes all post types and
     * inserts both lists in parallel.
     */
    private fun initChannelData(datas: MutableList<ChannelKind?>) {
        LogUtils.d("----initChannelData----")

        saveLoadTime(
            SyncKey.CHANNEL_KIND_TIME,
            0
        )
        saveLoadTime(
            SyncKey.CHANNEL_POST_TYPE_TIME,
            0
        )
        // An empty list stamps both times without touching the database, so whatever rows are
        // already stored stay in place.
        if (datas.isEmpty()) {
            saveLoadTime(
                SyncKey.CHANNEL_KIND_TIME,
                System.currentTimeMillis()
            )
            saveLoadTime(
                SyncKey.CHANNEL_POST_TYPE_TIME,
                System.currentTimeMillis()
            )
            return
        }
        // The buffers are cleared first so rows from an earlier sync in this instance are not
        // inserted twice.
        clearChannelLists()
        collectChannelKinds(datas)
        this.runCompletableOperation(
            "deleteChannelKind", this.deleteAllChannelKinds()
        ) { this.replaceChannelPostTypes() }
    }


    /**
     * Same flow as the channel sync: zero both dictionary times, flatten the nested dictionaries
     * into the buffers, delete all dictionaries, delete all items, then insert both lists in
     * parallel.
     */
    private fun initDictData(datas: MutableList<Dict?>) {
        LogUtils.d("----initDictData----")

        saveLoadTime(SyncKey.DICT_TIME, 0)
        saveLoadTime(SyncKey.DICT_ITEM_TIME, 0)
        if (datas.isEmpty()) {
            saveLoadTime(SyncKey.DICT_TIME, System.currentTimeMillis())
            saveLoadTime(
                SyncKey.DICT_ITEM_TIME,
                System.currentTimeMillis()
            )
            return
        }
        clearDictLists()
        collectDicts(datas)
        this.runCompletableOperation(
            "deleteDict", this.deleteAllDicts()
        ) { this.replaceDictItems() }
    }

    /**
     * Unlike channels and dictionaries, the filter sync keeps no buffers: the list itself is
     * passed down the chain of deleting all options, deleting all filters and then inserting
     * filters and options in parallel.
     */
    private fun initFilterData(filters: MutableList<PostFilter>) {
        LogUtils.d("----initFilterData----")

        saveLoadTime(SyncKey.FILTER_TIME, 0)
        saveLoadTime(
            SyncKey.FILTER_OPTION_TIME,
            0
        )
        if (filters.isEmpty()) {
            saveLoadTime(SyncKey.FILTER_TIME, System.currentTimeMillis())
            saveLoadTime(
                SyncKey.FILTER_OPTION_TIME,
                System.currentTimeMillis()
            )
            return
        }
        this.runCompletableOperation(
            "deletePostFilterOption", this.deleteAllPostFilterOptions()
        ) { this.replacePostFilters(filters) }
    }

    /**
     * A blank server version leaves all version flags untouched. For example, app "2.3.0" against
     * version "2.4" and minVersion "2.3.1" gives -1 twice, so a new version is available and the
     * update is forced; the update event is also posted unless audited is 0.
     */
    private fun initLastVersion(versionInfo: VersionInfo) {
        LogUtils.d("----initLastVersion----")
        if (!StringUtils.isTrimEmpty(versionInfo.version)) {
            // 比较当前应用版本和最新版本
            val result = compareVersion(AppUtils.getAppVersionName(), versionInfo.version)
            // A blank minimum version yields 0, so no forced update is set.
            val result1 = if (StringUtils.isTrimEmpty(versionInfo.minVersion)) 0
            else compareVersion(AppUtils.getAppVersionName(), versionInfo.minVersion)
            // 小于最新版本,提示用户有新版本可用
            AppManager.isNewVersionAvailable = result < 0
            AppManager.isForceUpdate = result1 < 0
            AppManager.saveVersionInfo(versionInfo)
            // An audited value of 0 is read as still under audit; pending audit is set only when
            // the installed version equals the server version.
            val auditing = versionInfo.audited == 0
            AppManager.setPendingAudit(result == 0 && auditing) // 当前版本与服务器一致且正在审核

            // No update prompt is raised while the newer version is under audit.
            if (result < 0 && !auditing) {
                EventBus.getDefault().post(VersionUpdateEvent())
            }
        }
    }

    /**
     * The payload must be a JSON object whose keys are integer template ids; a key that is not an
     * integer throws NumberFormatException while parsing, before any database step runs.
     */
    private fun initTemplateData(datas: String) {
        LogUtils.d("----initTemplateData----")
        saveLoadTime(SyncKey.TEMPLATE_TIME, 0)
        if (StringUtils.isTrimEmpty(datas)) {
            saveLoadTime(
                SyncKey.TEMPLATE_TIME, System.currentTimeMillis()
            )
            // A blank payload leaves the stored templates in place and excludes the template time
            // from the freshness check.
            templateEmpty = true
            return
        }
        val jsonObj = JsonParser.parseString(datas).asJsonObject
        val posts: MutableList<PostTemplateDO> = ArrayList()
        for (key in jsonObj.keySet()) {
            // Stores each value as its serialized JSON text, so {"3":{"a":1}} becomes template 3
            // with content {"a":1}.
            val content = jsonObj[key].toString()
            posts.add(PostTemplateDO(key.toInt(), content))
        }
        // Deleting all templates first turns the insert into a full replace of the stored set.
        this.runCompletableOperation(
            "deleteTemplate", this.deleteAllPostTemplates()
        ) { this.saveTemplates(posts) }
    }

    /**
     * Second step of the channel chain, reached after the kind delete has completed or failed.
     */
    private fun replaceChannelPostTypes() {
        this.runCompletableOperation(
            "deleteChannelPostType",
            this.deleteAllChannelPostTypes(),
            { this.saveChannelKindsAndTypes() })
    }

    private fun replaceDictItems() {
        this.runCompletableOperation(
            "deleteDictItem",
            this.deleteAllDictItems(),
            { this.saveDicts() })
    }

    private fun replacePostFilters(filters: MutableList<PostFilter>) {
        this.runCompletableOperation(
            "deletePostFilter",
            this.deleteAllPostFilters(),
            {
                this.savePostFilters(
                    filters
                )
            })
    }

    /**
     * The two inserts run at the same time, and each stamps its own time when it completes, so
     * either one may be last to make the groups fresh.
     */
    private fun saveChannelKindsAndTypes() {
        // Dao 操作放入异步线程
        this.runCompletableOperation(
            "saveChannelKind",
            this.insertChannelKinds(),
            { this.markChannelKindSaved() })
        // Dao 操作放入异步线程
        this.runCompletableOperation(
            "saveChannelPostType",
            this.insertChannelPostTypes(),
            { this.markChannelPostTypeSaved() })
    }

    private fun markChannelKindSaved() {
        // 更新最后渠道加载完成时间
        saveLoadTime(
            SyncKey.CHANNEL_KIND_TIME, System.currentTimeMillis()
        )
    }

    private fun markChannelPostTypeSaved() {
        saveLoadTime(
            SyncKey.CHANNEL_POST_TYPE_TIME, System.currentTimeMillis()
        )
    }

    /**
     * Final step of the dictionary chain: dictionaries and items are inserted in parallel, each
     * stamping its own time when done.
     */
    private fun saveDicts() {
        // Dao 操作放入异步线程
        this.runCompletableOperation(
            "saveDict",
            this.insertDicts(),
            { this.markDictSaved() })
        // Dao 操作放入异步线程
        this.runCompletableOperation(
            "saveDictItem",
            this.insertDictItems(),
            { this.markDictItemSaved() })
    }

    private fun markDictSaved() {
        // 更新最后字典加载完成时间
        saveLoadTime(SyncKey.DICT_TIME, System.currentTimeMillis())
    }

    private fun markDictItemSaved() {
        saveLoadTime(
            SyncKey.DICT_ITEM_TIME, System.currentTimeMillis()
        )
    }

    /**
     * Links each option to its filter by setting itemId to the filter id and sort to the option's
     * position, for example the third option of filter 7 gets itemId 7 and sort 2. This changes
     * the server objects in place.
     */
    private fun savePostFilters(filters: MutableList<PostFilter>) {
        val options: MutableList<PostFilterOption> = ArrayList()
        for (filter in filters) {
            for (i in filter.options.indices) {
                filter.options[i].itemId = filter.id
                filter.options[i].sort = i
                options.add(filter.options[i])
            }
        }
        // Dao 操作放入异步线程
        this.runCompletableOperation(
            "savePostFilter",
            this.insertPostFilters(filters),
            { this.markPostFilterSaved() })
        // Dao 操作放入异步线程
        this.runCompletableOperation(
            "savePostFilterOption",
            this.insertPostFilterOptions(
                options
            ),
            { this.markPostFilterOptionSaved() })
    }


    /**
     * These mark methods run when their insert finishes, whether or not it succeeded, because
     * runCompletableOperation calls onComplete on error too.
     */
    private fun markPostFilterSaved() {
        saveLoadTime(
            SyncKey.FILTER_TIME, System.currentTimeMillis()
        )
    }

    private fun markPostFilterOptionSaved() {
        saveLoadTime(
            SyncKey.FILTER_OPTION_TIME, System.currentTimeMillis()
        )
    }

    /**
     * Last step of the template chain, run once the delete has completed.
     */
    private fun saveTemplates(posts: MutableList<PostTemplateDO>) {
        // Dao 操作放入异步线程
        this.runCompletableOperation(
            "saveTemplate", this.insertPostTemplates(posts)
        ) { this.markTemplateSaved() }
    }

    private fun markTemplateSaved() {
        saveLoadTime(SyncKey.TEMPLATE_TIME, System.currentTimeMillis())
    }

    /**
     * Writes the time under the key's enum name, then reads isAllDataFresh only for its side
     * effect of starting loadAllFromDB once all groups are stamped today; a null key throws.
     */
    private fun saveLoadTime(key: SyncKey?, time: Long) {
        LogUtils.d("---saveTime---" + key!!.name + ":" + time + "---")
        SPUtils.getInstance(prefName).put(key.name, time)
        this.isAllDataFresh
    }


    //------------------------Dao------------------------
    private fun clearChannelLists() {
        channelKindList.clear()
        channelPostTypeList.clear()
    }

    private fun deleteAllChannelKinds(): Completable {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .deleteAllKinds()
    }

    private fun deleteAllChannelPostTypes(): Completable {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .deleteAllPostTypes()
    }

    /**
     * Walks every kind, collecting its post types into channelPostTypeList, and then maps the
     * kinds themselves into channelKindList; a null element in the list throws.
     */
    private fun collectChannelKinds(channels: MutableList<ChannelKind?>) {
        for (channel in channels) {
            if (channel!!.postTypeList != null && !channel.postTypeList.isEmpty()) {
                collectChannelPostTypes(channel.postTypeList)
            }
        }
        // Kinds are added after all of their post types, in server order.
        val kinds: List<ChannelKindDO?> = channels.map { channel ->
            ChannelKindDO(
                channel!!.id,
                channel.code,
                channel.name,
                channel.forAudit,
                channel.sort,
                channel.preferred
            )
        }.toMutableList()
        channelKindList.addAll(kinds)
    }

    private fun insertChannelKinds(): Completable {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .insertKinds(*channelKindList.toTypedArray())
    }

    /**
     * Copies post types field by field; the kind link comes from each post type's own kindId, not
     * from the kind that was walking it.
     */
    private fun collectChannelPostTypes(postTypes: MutableList<ChannelPostType?>) {
        val types: List<ChannelPostTypeDO?> = postTypes.map { postType ->
            ChannelPostTypeDO(
                postType!!.id,
                postType.kindId,
                postType.code,
                postType.name,
                postType.viewType,
                postType.isAll,
                postType.forAudit,
                postType.isBusiness,
                postType.sort
            )
        }.toMutableList()
        channelPostTypeList.addAll(types)
    }

    private fun insertChannelPostTypes(): Completable {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .insertPostTypes(*channelPostTypeList.toTypedArray())
    }

    private fun clearDictLists() {
        dictList.clear()
        dictItemList.clear()
    }

    private fun deleteAllDicts(): Completable {
        return PostDatabase.getInstance(this.applicationContext).dictDao().deleteAllDicts()
    }

    private fun deleteAllDictItems(): Completable {
        return PostDatabase.getInstance(this.applicationContext).dictDao().deleteAllItems()
    }

    /**
     * Recursive depth-first flattening: children are handled before their parent's level is added,
     * so deeper levels come earlier in dictList, and items are gathered from every level. A null
     * name is stored as an empty string.
     */
    private fun collectDicts(dicts: MutableList<Dict?>) {
        for (dict in dicts) {
            if (dict!!.children != null && !dict.children.isEmpty()) {
                this.collectDicts(dict.children)
            }
            if (dict.items != null && !dict.items.isEmpty()) {
                this.collectDictItems(dict.items)
            }
        }
        // The dictionary type is derived from the code by DictCache.resolveType, not read from the
        // server data.
        val dictDos: List<PostDictDO?> = dicts.map { dict ->
            PostDictDO(
                dict!!.code,
                DictCache.resolveType(dict.code),
                if (dict.name != null) dict.name else "",
                dict.iconUrl,
                dict.deepCount,
                dict.remark,
                dict.sort,
                dict.status
            )
        }.toMutableList()
        dictList.addAll(dictDos)
    }

    private fun insertDicts(): Completable {
        return PostDatabase.getInstance(this.applicationContext).dictDao()
            .insertDicts(*dictList.toTypedArray())
    }

    private fun collectDictItems(items: MutableList<DictItem>) {
        // The parent dictionary code is the item code without its last three characters, so item
        // "SEX001" belongs to "SEX"; a code shorter than three characters throws
        // StringIndexOutOfBoundsException.
        val itemDos: List<PostDictItemDO?> = items.map { item ->
            PostDictItemDO(
                item.code,
                item.code.substring(0, item.code.length - 3),
                if (item.name != null) item.name else "",
                item.shortName,
                item.value,
                item.tag,
                item.remark,
                item.sort,
                item.status
            )
        }.toMutableList()
        dictItemList.addAll(itemDos)
    }

    private fun insertDictItems(): Completable {
        return PostDatabase.getInstance(this.applicationContext).dictDao()
            .insertDictItems(*dictItemList.toTypedArray())
    }

    /**
     * Builds the database rows at the moment the chain reaches this step; the Completable performs
     * only the insert itself.
     */
    private fun insertPostFilters(filters: MutableList<PostFilter>): Completable {
        val filterDos: List<PostFilterDO?> = filters.map { filter ->
            PostFilterDO(
                filter.id,
                filter.type,
                filter.moduleCode,
                filter.moduleName,
                filter.moduleType,
                filter.moduleValue,
                filter.remark,
                filter.showTop,
                filter.isMulti,
                filter.sort
            )
        }.toMutableList()
        return PostDatabase.getInstance(this.applicationContext).filterDao()
            .insertFilters(*filterDos.toTypedArray())
    }

    private fun deleteAllPostFilters(): Completable {
        return PostDatabase.getInstance(this.applicationContext).filterDao().deleteAllFilters()
    }

    /**
     * Options with a blank name are left out, while the rest keep the sort they were given, so
     * options [a, blank, c] are stored with sort 0 and 2.
     */
    private fun insertPostFilterOptions(options: MutableList<PostFilterOption>): Completable {
        val newOptions = ArrayList<PostFilterOption>()
        for (op in options) {
            if (!StringUtils.isTrimEmpty(op!!.optionName)) {
                newOptions.add(op)
            }
        }
        val optionDos: MutableList<PostFilterOptionDO?> = newOptions.map { option ->
            PostFilterOptionDO(
                option!!.itemId,
                option.optionCode,
                option.optionName,
                option.sort
            )
        }.toMutableList()
        return PostDatabase.getInstance(this.applicationContext).filterDao()
            .insertFilterOptions(*optionDos.toTypedArray<PostFilterOptionDO?>())
    }

    private fun deleteAllPostFilterOptions(): Completable {
        return PostDatabase.getInstance(this.applicationContext).filterDao()
            .deleteAllFilterOptions()
    }

    /**
     * Each load method returns the DAO's Flowable as it stands; runObservableOperation reads only
     * its first value.
     */
    private fun loadChannelKinds(): Flowable<MutableList<ChannelKindDO?>?> {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .kinds
    }

    private fun loadChannelKindsForAudit(): Flowable<MutableList<ChannelKindDO?>?> {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .auditKinds
    }

    private fun loadChannelPostTypes(): Flowable<MutableList<ChannelPostTypeDO?>?> {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .postTypes
    }

    private fun loadChannelPostTypesForAudit(): Flowable<MutableList<ChannelPostTypeDO?>?> {
        return PostDatabase.getInstance(this.applicationContext).channelDao()
            .auditPostTypes
    }

    private fun loadDicts(): Flowable<MutableList<PostDictDO?>?> {
        return PostDatabase.getInstance(this.applicationContext).dictDao()
            .dicts
    }

    private fun loadDictItems(): Flowable<MutableList<PostDictItemDO?>?> {
        return PostDatabase.getInstance(this.applicationContext).dictDao()
            .dictItems
    }

    private fun loadPostTemplates(): Flowable<MutableList<PostTemplateDO?>?> {
        return PostDatabase.getInstance(this.applicationContext).templateDao()
            .templates
    }

    private fun deleteAllPostTemplates(): Completable {
        return PostDatabase.getInstance(this.applicationContext).templateDao()
            .deleteAllTemplates()
    }

    /**
     * The templates are spread into the vararg insert, so an empty list produces an insert with no
     * rows.
     */
    private fun insertPostTemplates(templates: MutableList<PostTemplateDO>): Completable {
        return PostDatabase.getInstance(this.applicationContext).templateDao()
            .insertTemplates(*templates.toTypedArray<PostTemplateDO?>())
    }
}
