/*
 * Runs the launch screen. Startup waits for the user's protocol decision, fills the local
 * template, dictionary and channel tables from bundled asset JSON when they are empty, then loads
 * them into in-memory caches and opens the main screen. Control runs from onResume to the protocol
 * dialog (if not yet agreed), then onAction, then observeCounts, which either imports assets or
 * records refresh times through the view model. Separately, once the view model's ready value
 * turns true, initLiveData starts five loads; each completion adds a key to viewModel.seenKeys and
 * calls navigateWhenReady, which proceeds only when all five keys are present. One Handler carries
 * both the delayed dialog and the delayed navigation.
 */
package com.dratato.pd.app.post.ui.launch.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.EmptyRootBinding
import app.post.cache.ChannelCache
import app.post.cache.PostDictCache
import app.post.cache.PostTemplateCache
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonParser
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import app.protocol.LaunchProtocolDialog
import kotlin.properties.Delegates
import app.image.PostListener
import user.UserManager
import app.vo.ChannelKindVO
import app.vo.PostDictVO

/**
 * 启动页 main fragment
 */
class LaunchMainFragment : BaseFragment(requireFinishOutEvent = true), PostListener {
    /**
     * Scoped to this fragment, so seenKeys survives only as long as the fragment's ViewModelStore.
     */
    private val viewModel: LaunchViewModel by lazy { ViewModelProvider(this).get(LaunchViewModel::class.java) }
    private lateinit var binding: EmptyRootBinding
    /**
     * Set in initView; reading it earlier throws IllegalStateException from Delegates.notNull.
     * navigateWhenReady measures elapsed launch time from it.
     */
    private var startTime: Long by Delegates.notNull()

    /**
     * Kept so onPause can dismiss the dialog; showProtocolDialog replaces it each time it runs.
     */
    private var protocolDialog: LaunchProtocolDialog? = null

    private val handler = Handler()
    /**
     * A single stored instance, so removeCallbacks in onPause can cancel exactly the pending
     * dialog post.
     */
    private val showDialogRunnable = Runnable { this.showProtocolDialog() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.launch_main_fragment, container, false)
        binding = EmptyRootBinding.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        // Observers are attached here, before onResume can trigger any database work that might
        // flip the ready value.
        initLiveData()

        // init google channel
        val ai = requireActivity().packageManager.getApplicationInfo(
            requireActivity().packageName, PackageManager.GET_META_DATA
        )
        // Falls back to "common" when the manifest meta-data lacks the key, which leaves the
        // Google flag untouched.
        val channelCode = ai.metaData.getString("channelCode", "common")
        if (setOf("google").contains(channelCode)) {
            UserManager.setGoogleChannel(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels a dialog still waiting on its 500 ms delay; onResume posts it again if the user
        // has not agreed yet.
        handler.removeCallbacks(showDialogRunnable)
        protocolDialog?.dismiss()
    }

    override fun onDestroy() {
        // Also drops a pending delayed startMainActivity, which would otherwise call
        // requireActivity on a detached fragment and throw.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (UserManager.isAgreed()) {
            observeCounts()
        } else {
            // Delays the dialog by 500 ms; if the fragment pauses first, onPause removes the post.
            handler.postDelayed(showDialogRunnable, 500)
        }
    }

    private fun initLiveData() {
        viewModel.ready.observe(viewLifecycleOwner) {
            LogUtils.d("----initLiveData----$it")
            if (it) {
                // Starts a fresh round, so keys from an earlier true emission cannot count toward
                // the five needed for navigation.
                viewModel.seenKeys.clear()
                // 获取模板
                runMaybe(
                    "getTemplate",
                    viewModel.observeTemplateCount()
                ) {
                    LogUtils.d("----getTemplate----")
                    PostTemplateCache.loadTemplates(it)
                    viewModel.seenKeys.add(LaunchTimeKeys.TEMPLATE_TIME)
                    navigateWhenReady()
                }

                // Audit builds read channel data from the app dictionary sources instead of the
                // channel sources; both branches add the same two keys.
                if (UserManager.isAudit()) {
                    // 获取某审核包频道大类
                    runMaybe(
                        "getChannelKindForAudit",
                        viewModel.observeDictsForApp()
                    ) { channelKinds ->
                        LogUtils.d("----getChannelKindForAudit----")
                        // The kind key is added here without calling navigateWhenReady. The nested
                        // post-type load only starts after kinds arrive, and its callback does the
                        // check.
                        ChannelCache.loadKinds(channelKinds)
                        viewModel.seenKeys.add(LaunchTimeKeys.CHANNEL_KIND_TIME)
                        // 获取某审核包频道子类
                        runMaybe(
                            "getChannelPostTypeForAudit",
                            viewModel.observeDictItemsForApp()
                        ) {
                            LogUtils.d("----getChannelPostTypeForAudit----")
                            ChannelCache.loadPostTypes(it)
                            viewModel.seenKeys.add(LaunchTimeKeys.CHANNEL_POST_TYPE_TIME)
                            navigateWhenReady()
                        }
                    }
                } else {
                    // 获取频道大类
                    runMaybe(
                        "getChannelKind",
                        viewModel.observeChannelKinds()
                    ) { channelKinds ->
                        LogUtils.d("----getChannelKind----")
                        ChannelCache.loadKinds(channelKinds)
                        viewModel.seenKeys.add(LaunchTimeKeys.CHANNEL_KIND_TIME)
                        // 获取频道子类
                        runMaybe(
                            "getChannelPostType",
                            viewModel.observeDicts()
                        ) {
                            LogUtils.d("----getChannelPostType----")
                            ChannelCache.loadPostTypes(it)
                            viewModel.seenKeys.add(LaunchTimeKeys.CHANNEL_POST_TYPE_TIME)
                            navigateWhenReady()
                        }
                    }
                }

                // 获取所有的词典
                runMaybe(
                    "getDict",
                    viewModel.getDicts()
                ) {
                    LogUtils.d("----getDict----")
                    PostDictCache.loadDicts(it)
                    viewModel.seenKeys.add(LaunchTimeKeys.DICT_TIME)
                    navigateWhenReady()
                }

                // 获取词典项
                runMaybe(
                    "getDictItem",
                    viewModel.getDictItems()
                ) { postDictItems ->
                    LogUtils.d("----getDictItem----")
                    PostDictCache.loadItems(postDictItems)
                    viewModel.seenKeys.add(LaunchTimeKeys.DICT_ITEM_TIME)
                    navigateWhenReady()
                }

            }
        }
    }

    // 准备好后直接进入主流程
    private fun navigateWhenReady() {
        // Five keys can be added: template, channel kind, channel post type, dict and dict item.
        // Navigation waits until seenKeys reaches that count.
        if (viewModel.seenKeys.size == 5) {
            // 强制关闭 LaunchActivity 和 MainActivity 以外的 Activity
            ActivityUtils.getActivityList()
                .filter { it !is LaunchActivity && it !is MainActivity }
                .forEach {
                    // Finishes every other activity in the stack, so the back stack holds only the
                    // launch and main screens.
                    it.finish()
                }
            // 如果内容准备的速度特别快，此处可设置一定延时时间，使得启动页图片展示效果更好
            val offset = 1000 - (System.currentTimeMillis() - startTime)
            if (offset > 0) {
                handler.postDelayed({
                    startMainActivity()
                }, offset)
            } else {
                startMainActivity()
            }
        }
    }

    private fun startMainActivity() {
        // Starts by an implicit action string, then finishes the launch activity so back does not
        // return to it.
        startActivity(Intent("MainActivity"))
        requireActivity().finish()
    }

    /**
     * Three independent counts. Each either seeds its table from assets or only refreshes its
     * stored times, and the two paths are decided separately per table.
     */
    private fun observeCounts() {
        // 判断模板表是否有数据，如果没有则执行数据插入，如果有则更新记录时间
        runMaybe(
            "countTemplate",
            viewModel.observeTemplates()
        ) {
            // A count of zero means an empty table; only then is the asset file imported.
            if (it == 0) {
                initTemplateFromFile()
            } else {
                viewModel.saveTime(LaunchTimeKeys.TEMPLATE_TIME, System.currentTimeMillis())
            }
        }
        // 判断字典表是否有数据，如果没有则执行数据插入，如果有则更新记录时间
        runMaybe(
            "countDict",
            viewModel.observeDictItems()
        ) {
            if (it == 0) {
                initDictFromFile()
            } else {
                viewModel.saveTime(LaunchTimeKeys.DICT_TIME, System.currentTimeMillis())
                // Dicts and dict items share one count, so both times are stamped together.
                viewModel.saveTime(LaunchTimeKeys.DICT_ITEM_TIME, System.currentTimeMillis())
            }
        }
        // 判断频道表是否有数据，如果没有则执行数据插入，如果有则更新记录时间
        runMaybe(
            "countChannelKind",
            viewModel.observeChannelTypes()
        ) {
            if (it == 0) {
                initChannelFromFile()
            } else {
                viewModel.saveTime(LaunchTimeKeys.CHANNEL_KIND_TIME, System.currentTimeMillis())
                viewModel.saveTime(LaunchTimeKeys.CHANNEL_POST_TYPE_TIME, System.currentTimeMillis())
            }
        }
    }

    // 初始化频道内容
    private fun initChannelFromFile() {
        LogUtils.d("----initChannelFromFile----")
        val content = readAssetText("channel.json")
        // 整理回来的内容
        val jsonKindList = JsonParser.parseString(content).asJsonArray
        val kinds = ArrayList<ChannelKindVO>()
        jsonKindList.forEach { kind ->
            kinds.add(GsonUtils.fromJson(kind.toString(), ChannelKindVO::class.java))
        }
        // Replaces the view model's pending kinds before the save calls below read them.
        viewModel.clearChannels()
        viewModel.addKinds(kinds)

        // 保存频道大类时列表
        runCompletable(
            "deleteChannelKind",
            viewModel.deleteChannelTypes()
        ) {
            // Deletes run in sequence (channel types, then all channels) so the saves start only
            // after both tables are cleared.
            runCompletable(
                "deleteChannelPostType",
                viewModel.deleteAllChannels()
            ) {
                // Kind and post-type saves are started side by side, and each stamps only its own
                // time when it completes.
                runCompletable(
                    "saveChannelKind",
                    viewModel.saveChannelKinds()
                ) {
                    viewModel.saveTime(LaunchTimeKeys.CHANNEL_KIND_TIME, System.currentTimeMillis())
                }
                runCompletable(
                    "saveChannelPostType",
                    viewModel.savePostTypes()
                ) {
                    viewModel.saveTime(LaunchTimeKeys.CHANNEL_POST_TYPE_TIME, System.currentTimeMillis())
                }
            }
        }
    }

    // 初始化词典内容
    private fun initDictFromFile() {
        LogUtils.d("----initDictFromFile----")
        val content = readAssetText("dict.json")
        // 整理回来的内容
        val jsonDictList = JsonParser.parseString(content).asJsonArray
        val dicts = ArrayList<PostDictVO>()
        jsonDictList.forEach { dict ->
            dicts.add(GsonUtils.fromJson(dict.toString(), PostDictVO::class.java))
        }
        // Same order as the channel import: replace the staged list, delete dict items, then
        // dicts, then save both.
        viewModel.clearDicts()
        viewModel.addDicts(dicts)

        // 保存词典时列表
        runCompletable(
            "deleteDict",
            viewModel.deleteDictItems()
        ) {
            runCompletable(
                "deleteDictItem",
                viewModel.deleteAllDicts()
            ) {
                runCompletable(
                    "saveDict",
                    viewModel.saveDicts()
                ) {
                    viewModel.saveTime(LaunchTimeKeys.DICT_TIME, System.currentTimeMillis())

                }
                runCompletable(
                    "saveDictItem",
                    viewModel.saveDictItems()
                ) {
                    viewModel.saveTime(LaunchTimeKeys.DICT_ITEM_TIME, System.currentTimeMillis())
                }
            }
        }
    }

    // 初始化模板内容
    private fun initTemplateFromFile() {
        LogUtils.d("----initTemplateFromFile----")
        val content = readAssetText("template.json")

        // template.json must be a JSON object. Each key is a post type number; a non-numeric key
        // makes toInt throw NumberFormatException.
        val jsonTemplateMap = JsonParser.parseString(content).asJsonObject
        // 整理回来的内容
        val templates = ArrayList<PostTemplateDO>()
        jsonTemplateMap.keySet().forEach { key ->
            templates.add(PostTemplateDO(
                postType = key.toInt(),
                template = String(EncodeUtils.base64Decode(jsonTemplateMap.get(key).toString()))
            ))
        }

        // 保存模板
        val saveTemplates = viewModel.saveTemplates(templates)
        // The cache is filled only after the save completes, so the cache and the table get the
        // same list.
        runCompletable(
            "saveTemplate",
            saveTemplates
        ) {
            PostTemplateCache.loadTemplates(templates)
            viewModel.saveTime(LaunchTimeKeys.TEMPLATE_TIME, System.currentTimeMillis())
        }
    }

    private fun showProtocolDialog() {
        val title = getString(R.string.launch_protocol_title)
        // A new dialog instance is built each time, because onPause dismisses the previous one.
        protocolDialog = LaunchProtocolDialog(this, title, false)
        protocolDialog?.show(this.parentFragmentManager, "showProtocolDialog")
    }

    /**
     * Always true for this fragment.
     */
    fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Both agreeing and cancelling continue into observeCounts; any other type returns false so
     * the caller can treat it as unhandled.
     */
    override fun onAction(type: String?, `object`: Any?): Boolean {
        if (type == "agreeProtocol") {
            observeCounts()
            return true
        } else if (type == "cancelProtocol") {
            observeCounts()
            return true
        }
        return false
    }
}
