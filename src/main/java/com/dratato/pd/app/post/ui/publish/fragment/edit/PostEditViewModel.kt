/*
 * A form ViewModel that turns a post template's input modules into a PostInfoDTO and fills those
 * modules back from one. It also checks the form before sending and starts create, update, upload,
 * audit and publish calls through PostRepository. Edit state is held as the module list from the
 * superclass. It is written out by getPostInfo and read back by applyPostInfo, and it can be
 * snapshotted, cached in memory, or stored as a draft in PostDatabase. Each request is started by
 * setting a private LiveData, which a switchMap turns into a repository call. Publishing depends
 * on an audit id that must already have been set.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.common.ChannelType
import app.common.EditComponentType
import app.common.PostStatus
import app.common.util.Pair
import app.form.ChannelModule
import app.form.ImageField
import app.form.NumberField
import app.form.SelectField
import app.form.TimeField
import app.model2.PlaceInfo
import app.model2.PostInfoDTO
import app.post.cache.ChannelCache
import app.post.cache.PostDictCache
import app.publish.SelectDialogItem
import app.publish.module.BaseModuleHolder
import app.location.ModuleRegistry
import user.UserManager
import app.vo.PostInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.PostDraftDO
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import io.reactivex.Completable
import java.io.File
import java.math.BigDecimal
import java.util.Calendar
import java.util.LinkedHashMap
import post.module.AddressModule
import post.module.ChannelSelectModule
import post.module.ImageModule
import post.module.NumberModule
import post.module.NumberRangeModule
import post.module.PostModule
import post.module.SelectModule
import post.module.TextModule
import post.module.TimeModule
import post.module.TimeRangeModule

abstract class PostEditViewModel(application: Application) :
    PublishEditModuleViewModel(application) {

    val requestCode = 40001

    /**
     * JSON of the form as last loaded by applyPostInfo; hasUnsavedChanges compares against it, and
     * while it is blank every check reports changes.
     */
    var snapshotJson = ""
    var editingIndex: Int = -1
    lateinit var photoSelectModuleData: ImageModule
    lateinit var photoSelectModule: ImageField
    var editState: PostInfo? = null
    var selectedIndex: Int = 0
    var channelSelectable: Boolean = false
    var dirty: Boolean = false
    var cacheRestored: Boolean = false
    abstract fun getContentLayoutId(): Int
    var publishFlag: Boolean = false

    /**
     * Returns true only when every required module passes, so a true result means no errors. Each
     * failing slot in module.counts is set to 2 and each passing slot to 0, for the view holders
     * to show per-slot errors.
     */
    val validityError: Boolean
        get() {
            var flag = true
            for (module in getModules()) {

                // A module with no matching form field is treated as required.
                val field = findModuleItem(module.moduleCode)
                // Optional modules never fail, and their error marks are cleared so stale marks
                // from an earlier check don't stay visible.
                if (field != null && !field.required) {
                    for (i in module.counts.indices) {
                        module.counts[i] = 0
                    }
                    continue
                }
                when (module) {
                    is NumberModule -> {
                        if (module.items.isEmpty()) {
                            flag = false
                            module.counts[0] = 2
                        } else {
                            module.counts[0] = 0
                        }
                        // The unit slot (counts[1]) is only checked or cleared when the field
                        // declares a unit dictionary; otherwise counts[1] is left as it was.
                        if (field is NumberField && !StringUtils.isTrimEmpty(field.unitCode) && StringUtils.isTrimEmpty(
                                module.unit
                            )
                        ) {
                            flag = false
                            module.counts[1] = 2
                        } else if (field is NumberField && !StringUtils.isTrimEmpty(field.unitCode)) {
                            module.counts[1] = 0
                        }
                    }

                    is NumberRangeModule -> {
                        // Slot 0 is the lower bound and slot 1 the upper; an empty range fails
                        // both.
                        if (module.items.isEmpty()) {
                            flag = false
                            module.counts[0] = 2
                            module.counts[1] = 2
                        } else if (module.items.size == 2) {
                            if (module.items[0] == null) {
                                flag = false
                                module.counts[0] = 2
                            } else {
                                module.counts[0] = 0
                            }
                            if (module.items[1] == null) {
                                flag = false
                                module.counts[1] = 2
                            } else {
                                module.counts[1] = 0
                            }
                        }
                    }

                    else -> {
                        // Every other module type only needs at least one item; only counts[0] is
                        // used.
                        if (module.items.isNotEmpty())
                            module.counts[0] = 0
                        else {
                            module.counts[0] = 2
                            flag = false
                        }
                    }
                }
            }
            return flag
        }

    /**
     * View holders keyed by module code; saveTemplate clears them because the module list is
     * rebuilt there.
     */
    val moduleViewHolders = mutableMapOf<String, BaseModuleHolder>()
    fun putViewHolder(moduleCode: String, viewHolder: BaseModuleHolder) {
        moduleViewHolders[moduleCode] = viewHolder
    }

     fun getViewHolder(moduleCode: String): BaseModuleHolder? {
        return moduleViewHolders[moduleCode]
    }

    var itemList = mutableListOf<Any>()
    /**
     * Receives the code of a module whose items were replaced from outside the form, as
     * applyRegionChange does, so the UI can redraw it.
     */
    val changedModuleKey = MutableLiveData<String>()

    /**
     * Each request LiveData below is write-only from outside; setting a value fires the matching
     * switchMap, which starts a new repository call and drops the previous one's result stream.
     */
    private val uploadPair = MutableLiveData<Pair<Any?, Any?>>()
    fun setUploadPair(selectedItem: Pair<Any?, Any?>?) {
        uploadPair.value = selectedItem
    }

    private val updateRequest = MutableLiveData<PostInfoDTO>()
    fun setUpdateRequest(model: PostInfoDTO?) {
        updateRequest.value = model
    }

    private val createRequest = MutableLiveData<PostInfoDTO>()
    fun setCreateRequest(model: PostInfoDTO?) {
        createRequest.value = model
    }

    private val auditPostId = MutableLiveData<Long>()
    fun setAuditPostId(selectedId: Long?) {
        auditPostId.value = selectedId
    }

    /**
     * Days value for publishing; setting it starts publishResult, which also reads the audit id,
     * so setAuditPostId must come first.
     */
    private val publishDays = MutableLiveData<Int>()
    fun setPublishDays(time: Int?) {
        publishDays.value = time
    }

    fun isPublishDaysSet(): Boolean = publishDays.value != null

    fun getAuditPostId() = auditPostId.value

    fun getCreateRequest() = createRequest.value

    fun getUploadPair() = uploadPair.value

    /**
     * True when no module holds user input, with the loop stopping at the first input found. A
     * module whose items are all null, such as a number range of [null, null], still counts as
     * empty.
     */
    fun isContentEmpty(): Boolean {

        var flag = true
        for (module in getModules()) {
            // Empty modules are skipped, except a NumberModule that already has a unit chosen.
            if ((module !is NumberModule || StringUtils.isTrimEmpty(module.unit)) && module.items.isEmpty()) {
                continue
            }
            // Only reached by a NumberModule with a unit but no values; the chosen unit alone
            // counts as content.
            if (module.items.isEmpty()) {
                flag = false
                break
            }
            for (item in module.items) {
                if (item != null) {
                    flag = false
                    break
                }
            }
            if (!flag) {
                break
            }
        }
        return flag
    }

    /**
     * Each switchMap below maps a request value to the LiveData returned by its companion helper;
     * observers see only the result of the latest request.
     */
    val createResult: LiveData<Result<Long>> = Transformations.switchMap(createRequest) {
        requestCreate(it)
    }

    val updateResult: LiveData<Result<Unit>> = Transformations.switchMap(updateRequest) {
        requestUpdate(it)
    }

    val uploadResult: LiveData<Result<Any?>> = Transformations.switchMap(uploadPair) {
        requestUpload(it)
    }

    val auditResult: LiveData<Result<Int>> = Transformations.switchMap(auditPostId) {
        requestAudit(it)
    }

    /**
     * Passes this ViewModel so the helper can read the current audit post id when the days value
     * arrives.
     */
    val publishResult: LiveData<Result<Unit>> = Transformations.switchMap(publishDays) {
        requestPublish(this, it)
    }

    /**
     * Reports whether leaving now would lose edits, by comparing the current form JSON with
     * snapshotJson.
     */
    fun hasUnsavedChanges(): Boolean {
        // An offline post is always treated as changed.
        if (getStatus() == PostStatus.OFF_LINE) return true
        if (!StringUtils.isTrimEmpty(snapshotJson)) {
            val newJson = GsonUtils.toJson(getPostInfo())
            // Gson writes whole numbers as "x.0", so both sides are normalised before comparing
            return newJson.replace(".0,",",").replace(".0]","]") != snapshotJson.replace(".0,",",").replace(".0]","]")
        } else {
            // No snapshot means the form was never loaded from a post, so it is assumed to differ.
            return true
        }
    }

    /**
     * Keeps an in-memory copy of the form, including the current user but without the channel
     * selector, for restorePending to apply later.
     */
    fun saveEditJson() {
        cacheInfo = GsonUtils.toJson(getPostInfo(true))
    }

    /**
     * Null when nothing is pending; restorePending sets it back to null after use.
     */
    private var cacheInfo: String? = null

    /**
     * Stores the whole form, channel selection included, as a draft row for the current post type
     * and user. A logged-in user is required, as the !! throws otherwise; the returned Completable
     * does nothing until subscribed.
     */
    fun saveDraft(): Completable {

        val user = UserManager.currentUser!!
        return PostDatabase.getDatabase(getApplication()).postDao().insertDraft(
            PostDraftDO(
                postType.code,
                postType.kindEnum.code,
                GsonUtils.toJson(getPostInfo(withAll = true)),
                user.id
            )
        )
    }

    /**
     * Deletes drafts matching the post type's kind code and the current user; like saveDraft it
     * needs a logged-in user and a subscription.
     */
    fun clearDraft(): Completable {

        val user = UserManager.currentUser!!
        return PostDatabase.getDatabase(getApplication()).postDao().deleteDraft(
            postType.kindEnum.code, user.id
        )
    }

    /**
     * Loads a template, then adds a channel selector module at index 1. Its form field (code
     * "channelSelect") is registered with ModuleRegistry under the template's post type and titled
     * by the channel kind.
     */
    override fun saveTemplate(template: PostTemplateDO) {
        // Holders belong to the old module list, so they are dropped before the modules are
        // rebuilt.
        moduleViewHolders.clear()
        super.saveTemplate(template)
        super.reloadModules()

        val field = ChannelModule()
        field.code = "channelSelect"
        val postTypeByCode = ChannelCache.getPostType(template.postType)
        var module: PostModule? = null
        when (postTypeByCode?.kindEnum) {
            ChannelType.SELL -> {
                field.name = getStringOrEmpty(R.string.publish_channel_sell_select)
            }

            ChannelType.HOUSE -> {
                field.name = getStringOrEmpty(R.string.publish_channel_house_select)
            }

            ChannelType.WORKER -> {
                field.name = getStringOrEmpty(R.string.publish_channel_worker_select)
            }

            ChannelType.COMMUNITY -> {
                field.name = getStringOrEmpty(R.string.publish_channel_community_select)
            }

            ChannelType.WORK -> {
                field.name = getStringOrEmpty(R.string.publish_channel_work_select)
            }

            ChannelType.SERVICE -> {
                field.name = getStringOrEmpty(R.string.publish_channel_service_select)
            }
            ChannelType.CAR -> {
                field.name = getStringOrEmpty(R.string.publish_channel_car_select)
            }
            else -> {
                field.name = getStringOrEmpty(R.string.publish_channel_other_select)
            }
        }
        // The field is registered even when the post type can't be found, but the matching module
        // is only added when it can.
        ModuleRegistry.addModule(template.postType, 1, field)
        // This local shadows the ViewModel's postType; the prefill below deliberately uses
        // this.postType, the type currently being edited.
        val postType = ChannelCache.getPostType(template.postType)
        if (postType != null) {
            module = ChannelSelectModule("channelSelect", postType)
        }
        // When the channel is selectable, the selector starts with the current post type code
        // already chosen.
        if (channelSelectable) {
            module?.items = listOf(this.postType.code.toString())
        }
        if (module != null) {
            addModule(1, module)
        }
    }

    // Nothing to copy into the form while no post is being edited.
    open fun getDraft(): PostDraftDO? = null

    fun isLocked(): Boolean = editState == null

    fun getFromStatus(): PostStatus {
        return PostStatus.fromEditCode(editState?.fromStatus)
    }

    fun getStatus(): PostStatus {
        return PostStatus.fromViewCode(editState?.status)
    }

    /**
     * Builds the DTO sent to the server or stored locally. withValid attaches the current user,
     * and withAll keeps the channel selector module. Modules with no items are left out entirely,
     * so the receiver sees no key for them.
     */
    fun getPostInfo(withValid: Boolean = false,withAll:Boolean = false): PostInfoDTO {

        var title: String = ""
        val region = LinkedHashMap<String, Any>()
        val modules = LinkedHashMap<String, LinkedHashMap<String, Any>>()
        for (module in super.getModules()) {
            if (module.items.isEmpty()) {
                continue
            }
            if (!withAll && module is ChannelSelectModule) {
                continue
            }
            // The address module is flattened into region by reflection: every declared field of
            // its first item becomes a region entry under the field's name. A null field value
            // throws.
            if (module.moduleType == EditComponentType.ADDRESS) {
                val item = module.items.firstOrNull()!!
                val declaredFields = item.javaClass.declaredFields
                for (declaredField in declaredFields) {
                    declaredField.isAccessible = true
                    val name = declaredField.name
                    val value = declaredField[item]
                    region[name] = value!!
                }
            } else {
                // Image items are (url, size array) pairs, split into two parallel arrays;
                // applyPostInfo pairs them again by index.
                if (module is ImageModule) {
                    val pairs = module.items as List<Pair<String, Array<Int>>>
                    val sizes = pairs.map { it.second }.toTypedArray()
                    val urls = pairs.map { it.first }.toTypedArray()
                    modules[module.moduleCode] = linkedMapOf<String, Any>("imageSizes" to sizes, "imageUrls" to urls)
                } else if (module is NumberModule) {
                    val map = LinkedHashMap<String, Any>()
                    map["values"] = module.items.toTypedArray()
                    if (!StringUtils.isTrimEmpty(module.unit)) {
                        map["unitValue"] = module.unit!!
                    }
                    modules[module.moduleCode] = map
                } else {
                    // The title module also supplies the DTO's title, taken from its first item;
                    // it stays empty when that module has no items.
                    if (module.moduleCode == "title") {
                        title = module.items.first() as String
                    }
                    modules[module.moduleCode] = linkedMapOf<String, Any>("values" to module.items.toTypedArray())
                }
            }
        }
        // Id is always 0 here, and status is the edit code derived from editState.
        val postInfoDTO = PostInfoDTO(
            0,
            title,
            getStatus().editCode,
            postType.code,
            modules,
            region,
            if (withValid) UserManager.currentUser else null
        )
        LogUtils.d(GsonUtils.toJson(postInfoDTO))
        return postInfoDTO
    }

    /**
     * Copies new address items into the matching AddressModule, if there is one, and always
     * announces the module code on changedModuleKey. The result is always false.
     */
    fun applyRegionChange(values: AddressModule): Boolean {
        val module = getModuleByCode(values.moduleCode)
        if (module != null && module is AddressModule) {
            module.items = values.items
        }
        changedModuleKey.value = values.moduleCode
        return false
    }

    /**
     * Swaps a local image entry for its uploaded URL while keeping the stored size. moduleCode
     * must name an ImageModule, or the cast throws.
     */
    fun replaceImageUrl(moduleCode: String, oldUrl: String, uploadUrl: String) {
        val module = getModuleByCode(moduleCode) as ImageModule
        if (module.items.isNotEmpty()) {
            val pairs = mutableListOf<Pair<String, Array<Int>>>()
            for (item in module.items as List<Pair<String, Array<Int>>>) {
                if (item.first == oldUrl) {
                    // Every entry equal to oldUrl is replaced, and the new URL is switched from
                    // http to https.
                    pairs.add(Pair(uploadUrl.replace("http://", "https://"), item.second))
                    continue
                }
                pairs.add(item)
            }
            module.items = pairs
        }
    }

    /**
     * Fills the modules from a DTO, the reverse of getPostInfo. A module whose code is missing
     * from the DTO keeps its current items. afterSaveDraft set to true leaves snapshotJson alone,
     * so restoring cached edits still counts as unsaved changes.
     */
    fun applyPostInfo(postInfo: PostInfoDTO, afterSaveDraft: Boolean) {
        for (module in super.getModules()) {
            if (module is AddressModule) {
                // Region is converted to PlaceInfo by a JSON round trip; an empty region leaves
                // the address module as it was.
                if (postInfo.region.isNotEmpty()) {
                    val fromJson =
                        GsonUtils.fromJson(GsonUtils.toJson(postInfo.region), PlaceInfo::class.java)
                    module.items = listOf(fromJson)
                }
                continue
            }
            if (!postInfo.modules.containsKey(module.moduleCode)) continue
            val customs = postInfo.modules[module.moduleCode]!! as LinkedHashMap<String, Any>
            when (module) {

                is ImageModule -> {
                    // A DTO parsed by Gson holds numbers as Double, so sizes arrive as
                    // List<List<Double>> and are converted back to Int arrays.
                    val images = customs["imageUrls"] as List<String>
                    if (images.isNotEmpty()) {
                        val sizes = customs["imageSizes"] as List<List<Double>>
                        val intSizes = mutableListOf<Array<Int>>()
                        for (size in sizes) {
                            intSizes.add(size.map { it.toInt() }.toTypedArray())
                        }
                        val pairs = mutableListOf<Pair<String, Array<Int>>>()
                        var order = 0
                        // URLs and sizes are paired by position, so imageSizes needs at least as
                        // many entries as imageUrls, or the lookup throws.
                        for (url in images) {
                            pairs.add(Pair(url, intSizes[order++]))
                        }
                        module.items = pairs
                    }
                }

                is NumberModule -> {
                    // Only Double entries are kept; any other value in the list is dropped.
                    val values = customs["values"] as List<Any>
                    val numbers = mutableListOf<BigDecimal>()
                    for (item in values) {
                        if (item is Double) {
                            numbers.add(BigDecimal(item.toString()))
                        }
                    }
                    val unit = if (customs.containsKey("unitValue")) {
                        customs["unitValue"] as String
                    } else null
                    val symbol = if (customs.containsKey("currencySymbol")) {
                        customs["currencySymbol"] as String
                    } else null
                    if (numbers.isNotEmpty()) {
                        module.items = numbers
                    }
                    // The saved unit is only accepted when it starts with the field's unitCode, so
                    // a unit from another dictionary is ignored.
                    if (!StringUtils.isTrimEmpty(unit)) {
                        var containsThis = false
                        val formField: NumberField = findModuleItem(module.moduleCode) as NumberField
                        if (unit?.startsWith(formField.unitCode) == true) {
                            containsThis = true
                        }
                        if (containsThis) {
                            module.unit = unit!!
                        }
                    }
                    // The hint is always overwritten and becomes null when the DTO has no
                    // "currencySymbol".
                    module.hint = symbol
                }

                is TextModule -> {
                    val values = customs["values"] as List<String>
                    if (values.isNotEmpty()) {
                        module.items = values
                    }
                }

                is SelectModule -> {

                    val values = customs["values"] as List<String>
                    if (values.isNotEmpty()) {
                        val formField: SelectField = findModuleItem(module.moduleCode) as SelectField
                        // A selection is only applied when its first code starts with the field's
                        // dictCode; a value from another dictionary is ignored.
                        if (values[0].startsWith(formField.dictCode)) {
                            module.items = values
                        }
                    }
                }

                is TimeModule -> {
                    val values = customs["values"] as List<String>
                    if (values.isNotEmpty()) {
                        module.items = values
                    }
                }

                is TimeRangeModule -> {
                    val values = customs["values"] as List<String>
                    if (values.isNotEmpty()) {
                        module.items = values
                    }
                }

                is NumberRangeModule -> {
                    // Non-Double entries become null instead of being dropped, so the lower and
                    // upper positions stay in place.
                    val list = customs["values"] as List<Any>
                    val numbers = mutableListOf<BigDecimal?>()
                    for (item in list) {
                        if (item is Double) {
                            numbers.add(BigDecimal(item.toString()))
                        } else {
                            numbers.add(null)
                        }
                    }
                    // Unlike NumberModule, the range's unit comes from "currencySymbol" and is
                    // always overwritten, even with null.
                    val unit = if (customs.containsKey("currencySymbol")) {
                        customs["currencySymbol"] as String
                    } else null
                    if (numbers.isNotEmpty()) {
                        module.items = numbers
                    }
                    module.unit = unit
                }

                is ChannelSelectModule -> {
                    // The channel is not read from the DTO; it is reset to the current post type
                    // whenever it is selectable.
                    if (channelSelectable) {
                        module.items = listOf(postType.code.toString())
                    }
                }

            }
        }

        if (!afterSaveDraft)
            snapshotJson = GsonUtils.toJson(getPostInfo())
    }

    /**
     * Builds the choices for a selection dialog and ticks the ones already chosen, matching each
     * option code against the module's current items, or its unit for number fields.
     */
    fun buildOptions(moduleCode: String): MutableList<SelectDialogItem> {
        val field = findModuleItem(moduleCode)
        val selected: List<Any?>

        var options = mutableListOf<SelectDialogItem>()
        val isChannel = field is ChannelModule

        if (isChannel) {
            // Channel options are every post type of the same kind as the current one.
            options = ChannelCache.getPostTypesByKindCodes(postType.kindEnum.code).map { postType ->
                    SelectDialogItem(
                        postType.code.toString(), postType.name
                    )
                }.toMutableList()
        } else if (field is SelectField) {
            options = PostDictCache.getItemsByDictCode(field.dictCode).map { dict ->
                    SelectDialogItem(
                        dict.code, dict.name, isMulti = field.isMulti
                    )
                }.toMutableList()
        } else if (field is TimeField) {
            // Only the "YYYY" format produces options; any other time format gives an empty list.
            options = when (field.timeFormat) {

                "YYYY" -> {
                    // The range defaults to 1900 through the current year. Years are listed newest
                    // first, so a maxTime three above minTime gives four items, from maxTime down
                    // to minTime.
                    val minTime = if (field.minTime.isNotBlank()) {
                        field.minTime.toInt()
                    } else 1900
                    var maxTime = if (field.maxTime.isNotBlank()) {
                        field.maxTime.toInt()
                    } else {
                        Calendar.getInstance().get(Calendar.YEAR)
                    }
                    val list = mutableListOf<SelectDialogItem>()
                    // When minTime is above maxTime, no years are listed.
                    if (minTime <= maxTime) {
                        while (true) {
                            list.add(SelectDialogItem(maxTime.toString(), maxTime.toString()))
                            if (maxTime != minTime) {
                                maxTime--
                            } else {
                                break
                            }
                        }
                    }
                    list
                }

                else -> {
                    mutableListOf()
                }
            }
        } else if (field is NumberField) {
            // A number field offers its unit dictionary only when it declares a unitCode.
            if (!StringUtils.isTrimEmpty(field.unitCode)) {
                options = PostDictCache.getItemsByDictCode(field.unitCode).map { dict ->
                        SelectDialogItem(
                            dict.code, dict.name
                        )
                    }.toMutableList()
            }
        }

        selected = if (isChannel) {
            // For channel, select and time fields the module must exist, or the !! throws.
            getModuleItems(moduleCode)!!
        } else if (field is SelectField) {
            getModuleItems(moduleCode)!!
        } else if (field is TimeField) {
            getModuleItems(moduleCode)!!
        } else if (field is NumberField) {
            val module = getModuleByCode(moduleCode) as NumberModule
            if (StringUtils.isTrimEmpty(module.unit)) {
                emptyList()
            } else {
                listOf(module.unit)
            }
        } else {
            emptyList()
        }

        // With nothing selected, the options keep the isChecked value they were built with.
        if (selected.isNotEmpty()) {
            for (option in options) {
                option.isChecked = selected.contains(option.code)
            }
        }

        return options
    }

    /**
     * Applies the copy kept by saveEditJson once, then discards it; it passes true so snapshotJson
     * keeps the earlier baseline.
     */
    fun restorePending() {
        if (cacheInfo != null) {

            val fromJson = GsonUtils.fromJson(
                cacheInfo, PostInfoDTO::class.java
            )
            applyPostInfo(fromJson!!, true)
            cacheInfo = null
        }
    }

    /**
     * Helpers that map each request value to its PostRepository call.
     */
    companion object {

        private fun requestAudit(selectedId: Long) = PostRepository.auditPost(selectedId)

        private fun requestUpdate(model: PostInfoDTO) = PostRepository.updatePost(model.id, model)

        private fun requestCreate(model: PostInfoDTO) = PostRepository.createPost(model)

        /**
         * Only the pair's second value is used here, as a file path string; any other type throws.
         */
        private fun requestUpload(selected: Pair<Any?, Any?>) =
            PostRepository.uploadImage(File(selected.second as String))

        /**
         * The audit post id must already be set, or the !! throws when the days value arrives.
         */
        private fun requestPublish(publishViewModel: PostEditViewModel, integer: Int) =
            PostRepository.publishPost(publishViewModel.getAuditPostId()!!, integer)
    }
}
